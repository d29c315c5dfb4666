/*
 * Stand-in for the CipherLab SDK's reader output settings (see ReaderManager).
 */
package com.cipherlab.barcode.decoderparams;

import com.cipherlab.barcode.decoder.KeyboardEmulationType;
import com.cipherlab.barcode.decoder.OutputEnterChar;
import com.cipherlab.barcode.decoder.OutputEnterWay;

public class ReaderOutputConfiguration {
    public KeyboardEmulationType enableKeyboardEmulation = KeyboardEmulationType.None;
    public OutputEnterWay autoEnterWay = OutputEnterWay.Disable;
    public OutputEnterChar autoEnterChar = OutputEnterChar.None;
}

/*
 * Stand-in for the CipherLab barcode reader SDK (com.cipherlab.barcode), a device SDK that no
 * registry serves. There is no reader on this host: the manager keeps its output configuration,
 * and a soft trigger scans nothing (no decoded-data broadcast follows).
 */
package com.cipherlab.barcode;

import android.content.Context;

import com.cipherlab.barcode.decoderparams.ReaderOutputConfiguration;

public class ReaderManager {
    private final ReaderOutputConfiguration config = new ReaderOutputConfiguration();

    private ReaderManager() {
    }

    public static ReaderManager InitInstance(Context context) {
        return new ReaderManager();
    }

    public void Release() {
    }

    public void SoftScanTrigger() {
    }

    public void Get_ReaderOutputConfiguration(ReaderOutputConfiguration out) {
        out.enableKeyboardEmulation = config.enableKeyboardEmulation;
        out.autoEnterWay = config.autoEnterWay;
        out.autoEnterChar = config.autoEnterChar;
    }

    public void Set_ReaderOutputConfiguration(ReaderOutputConfiguration in) {
        config.enableKeyboardEmulation = in.enableKeyboardEmulation;
        config.autoEnterWay = in.autoEnterWay;
        config.autoEnterChar = in.autoEnterChar;
    }
}

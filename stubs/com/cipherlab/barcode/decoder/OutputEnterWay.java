/*
 * Stand-in for the CipherLab SDK's OutputEnterWay setting (see ReaderManager).
 */
package com.cipherlab.barcode.decoder;

public enum OutputEnterWay {
    Disable
}

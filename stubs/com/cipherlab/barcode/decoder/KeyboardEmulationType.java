/*
 * Stand-in for the CipherLab SDK's KeyboardEmulationType setting (see ReaderManager).
 */
package com.cipherlab.barcode.decoder;

public enum KeyboardEmulationType {
    None, InputMethod
}

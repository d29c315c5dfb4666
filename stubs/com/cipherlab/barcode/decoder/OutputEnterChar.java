/*
 * Stand-in for the CipherLab SDK's OutputEnterChar setting (see ReaderManager).
 */
package com.cipherlab.barcode.decoder;

public enum OutputEnterChar {
    None
}

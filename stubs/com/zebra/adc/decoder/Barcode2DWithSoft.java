package com.zebra.adc.decoder;

import android.content.Context;

/*
 * Stand-in for the Zebra scan engine SDK (com.zebra.adc.decoder), a device's vendor library: there
 * is no scan engine here, so open() reports false and the screen says that infrared scanning is
 * not available.
 */
public class Barcode2DWithSoft {

    public interface ScanCallback {
        /** length is the byte count of the read, 0 for a timeout, -1 when cancelled. */
        void onScanComplete(int symbology, int length, byte[] data);
    }

    private static final Barcode2DWithSoft INSTANCE = new Barcode2DWithSoft();
    private ScanCallback callback;

    public static Barcode2DWithSoft getInstance() {
        return INSTANCE;
    }

    public boolean open(Context context) {
        return false;
    }

    public boolean setParameter(int number, int value) {
        return false;
    }

    public void setScanCallback(ScanCallback callback) {
        this.callback = callback;
    }

    public void scan() {
    }

    public void stopScan() {
    }

    public void close() {
        callback = null;
    }
}

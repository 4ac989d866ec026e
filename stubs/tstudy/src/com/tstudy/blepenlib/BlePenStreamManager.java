// Stand-in for the TSD smart-pen SDK's BlePenStreamManager (com.tstudy.blepenlib). The real SDK
// only works after loadLicense accepts the licence file; the app holds a placeholder licence, so
// this stand-in always refuses it. Everything behind the licence behaves as a pen that cannot be
// used: scans find nothing, connects fail, no dots are streamed and nothing is sent.
package com.tstudy.blepenlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tstudy.blepenlib.callback.BleGattCallback;
import com.tstudy.blepenlib.callback.BlePenStreamCallback;
import com.tstudy.blepenlib.callback.BleScanCallback;
import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.exception.BleException;

import java.util.ArrayList;

public class BlePenStreamManager {
    private static final BlePenStreamManager INSTANCE = new BlePenStreamManager();

    // Callbacks touch views, so they are delivered on the main thread.
    private final Handler main = new Handler(Looper.getMainLooper());

    public static BlePenStreamManager getInstance() {
        return INSTANCE;
    }

    /** The licence check: no licence is ever accepted. */
    public boolean loadLicense(Context context, byte[] license) {
        return false;
    }

    /** Unlicensed: the scan does not start and finds no pen. */
    public void scan(BleScanCallback callback) {
        main.post(() -> {
            callback.onScanStarted(false);
            callback.onScanFinished(new ArrayList<>());
        });
    }

    /** No scan ever runs. */
    public void cancelScan() {
    }

    /** Unlicensed: every connect fails. */
    public void connect(BleDevice device, BleGattCallback gattCallback, BlePenStreamCallback streamCallback) {
        main.post(() -> gattCallback.onConnectFail(device, new BleException("pen SDK licence not loaded")));
    }

    /** No pen is connected, so no dots are streamed. */
    public void startReceiveStroke() {
    }

    public boolean isConnected(BleDevice device) {
        return false;
    }

    /** No pen is connected. */
    public void disconnect(BleDevice device) {
    }
}

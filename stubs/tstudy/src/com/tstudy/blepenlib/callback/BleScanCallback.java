// Stand-in for the TSD pen SDK's scan callback (com.tstudy.blepenlib.callback.BleScanCallback).
package com.tstudy.blepenlib.callback;

import com.tstudy.blepenlib.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {
    public abstract void onScanStarted(boolean success);

    /** Once per pen found. */
    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);

    /** Once per advertisement. */
    public void onLeScan(BleDevice bleDevice) {
    }
}

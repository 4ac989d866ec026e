// Stand-in for the TSD pen SDK's connection callback (com.tstudy.blepenlib.callback.BleGattCallback).
package com.tstudy.blepenlib.callback;

import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.exception.BleException;

/**
 * Connection events for a pen; in these stubs, connect only ever reports onConnectFail.
 */
public abstract class BleGattCallback {
    public abstract void onStartConnect();

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    public abstract void onConnectSuccess(BleDevice bleDevice);

    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device);
}

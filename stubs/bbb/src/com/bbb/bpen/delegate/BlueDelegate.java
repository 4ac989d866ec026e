// Stand-in for the BBB pen SDK's event interface (com.bbb.bpen.delegate.BlueDelegate): everything the
// pen reports. BluetoothLEService delivers these on the main thread.
package com.bbb.bpen.delegate;

import android.bluetooth.BluetoothGatt;

import com.bbb.bpen.model.Pen;
import com.bbb.bpen.model.PointData;

import java.util.List;

public interface BlueDelegate {
    void didDiscoverWithPen(Pen pen, int rssi);

    void didConnect(Pen pen, int status, int newState);

    void didConnectFail(BluetoothGatt gatt, int status, int newState);

    void didDisconnect(Pen pen, int state, int newState);

    void notifyBattery(int battery);

    void notifyRealTimePointData(List<PointData> pointDataList, int extra);

    void unsynchronizedDataWithPercentage(float percentage);

    void notifyBatchPointData(List<PointData> pointDrawArray);

    void notifyContinueToUseFail();

    void notifyContinueToUseSuccess();

    void notifyBoundMobile(String mobile);

    void notifyFirmwareWithNewVersion(String newVersion);

    void notifyDataSynchronizationMode(int mode);

    void notifySyncComplete();

    void notifyModel(String model);

    void notifyCameraState();

    void notifyChargeState(int chargestatus);

    void notifyWrittingBatchPointData(List<PointData> pointDataList);

    void notifyOfflineBatchPointData(List<PointData> pointDataList, int extra);

    void accelerometerDataSendFromPenOnXYZ(float x, float y, float z, int jiaodu);
}

// Stand-in for the TSD pen SDK's data callback (com.tstudy.blepenlib.callback.BlePenStreamCallback):
// dots, battery, offline transfer and pen status of a connected pen.
package com.tstudy.blepenlib.callback;

import com.tstudy.blepenlib.data.CoordinateInfo;

public interface BlePenStreamCallback {
    void onRemainBatteryAndMemory(int batteryPercent, int memoryPercent, int byteNum);

    void onPenFlashInfo(int totleFlashCount, int usedFlashCount);

    void onCoordDraw(CoordinateInfo coordinateInfo);

    void onCoordError(int totalDot, int totalError, int downError, int upError);

    void onStartReceiveOfflineData();

    void onEndReceiveOfflineData();

    void onWarnActiveReport(int code, int statusNum);

    void onVersionNumber(String hardVersion, String softVersion, String syncNum);

    void onPenTimeOrPenOffTime(int statusNum, long time);
}

// Stand-in for the BBB pen SDK's commands (com.bbb.bpen.command.BiBiCommand). No radio: the pens in
// range are the MAC addresses listed, comma-separated, in the JVM system property "bbb.pens"
// (e.g. "AA:BB:CC:DD:EE:01,AA:BB:CC:DD:EE:02"; none when unset). A scan discovers each of them, a
// connect succeeds for one of them and the pen then reports its battery and writes the strokes of
// the "bbb.strokes" file (see StrokeFile) as real-time points. Events reach the app's BlueDelegate
// through the bound BluetoothLEService, on the main thread.
package com.bbb.bpen.command;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.bbb.bpen.model.Pen;
import com.bbb.bpen.model.PointData;
import com.bbb.bpen.service.BluetoothLEService;

import java.util.ArrayList;
import java.util.List;

public class BiBiCommand {
    /** Signal strength reported for every pen found. */
    private static final int RSSI = -60;
    /** The stand-in pen is fully charged. */
    private static final int BATTERY = 100;

    private static boolean scanning;
    private static Pen connected;

    private static List<String> pens() {
        List<String> pens = new ArrayList<>();
        for (String mac : System.getProperty("bbb.pens", "").split(",")) {
            if (!mac.trim().isEmpty()) {
                pens.add(mac.trim());
            }
        }
        return pens;
    }

    /** Finds each pen of "bbb.pens" once; false while the service is not running. */
    public static boolean startScanWithQueue(Context context) {
        BluetoothLEService service = BluetoothLEService.running();
        if (service == null) {
            return false;
        }
        scanning = true;
        for (String mac : pens()) {
            service.send(d -> {
                if (scanning) {
                    d.didDiscoverWithPen(new Pen(mac), RSSI);
                }
            });
        }
        return true;
    }

    public static boolean stopscan(Context context) {
        if (BluetoothLEService.running() == null) {
            return false;
        }
        scanning = false;
        return true;
    }

    /** Connects to a pen of "bbb.pens"; any other address fails. */
    public static void connect(Context context, String mac, boolean autoConnect) {
        BluetoothLEService service = BluetoothLEService.running();
        if (service == null) {
            return;
        }
        if (!pens().contains(mac)) {
            service.send(d -> d.didConnectFail(null, BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED));
            return;
        }
        Pen pen = new Pen(mac);
        connected = pen;
        service.send(d -> {
            if (connected == pen) {
                d.didConnect(pen, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            }
        });
        service.send(d -> {
            if (connected == pen) {
                d.notifyContinueToUseSuccess();
            }
        });
        service.send(d -> {
            if (connected == pen) {
                d.notifyBattery(BATTERY);
            }
        });
        // One batch per stroke; a disconnect stops the rest.
        for (List<PointData> stroke : StrokeFile.read()) {
            service.send(d -> {
                if (connected == pen) {
                    d.notifyRealTimePointData(stroke, 0);
                }
            });
        }
    }

    public static Pen getConnectedPen() {
        return connected;
    }

    public static void disconnect(Context context) {
        Pen pen = connected;
        if (pen == null) {
            return;
        }
        connected = null;
        BluetoothLEService service = BluetoothLEService.running();
        if (service != null) {
            service.send(d -> d.didDisconnect(pen, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
        }
    }

    /** The stand-in pen keeps no offline data, so there is nothing to erase. */
    public static void deleteSynchronizedDataInPen(Context context) {
    }

    /** The stand-in pen never sleeps. */
    public static void setsleeptime(Context context, int minutes) {
    }

    /** The pen reports the mode it is now in. */
    public static void switchSynchronizationMode(Context context, int mode) {
        BluetoothLEService service = BluetoothLEService.running();
        if (service != null) {
            service.send(d -> d.notifyDataSynchronizationMode(mode));
        }
    }
}

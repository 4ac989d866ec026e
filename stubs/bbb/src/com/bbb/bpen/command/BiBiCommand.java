// Stand-in for the BBB pen SDK's commands (com.bbb.bpen.command.BiBiCommand). No radio: the pens in
// range are the MAC addresses listed, comma-separated, in the JVM system property "bbb.pens"
// (e.g. "AA:BB:CC:DD:EE:01,AA:BB:CC:DD:EE:02"; none when unset). A scan discovers each of them but
// the connected one, which no longer advertises; a connect succeeds for one of them and the pen then
// reports its battery and writes the strokes of the "bbb.strokes" file (see StrokeFile) as real-time
// points. Events reach the app's BlueDelegate through the bound BluetoothLEService: scan results on
// the main thread, the pen's own events in order on a thread of their own.
package com.bbb.bpen.command;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.bbb.bpen.delegate.BlueDelegate;
import com.bbb.bpen.model.Pen;
import com.bbb.bpen.model.PointData;
import com.bbb.bpen.service.BluetoothLEService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class BiBiCommand {
    /** Signal strength reported for every pen found. */
    private static final int RSSI = -60;
    /** The stand-in pen is fully charged. */
    private static final int BATTERY = 100;

    private static boolean scanning;
    private static volatile Pen connected;

    private static List<String> pens() {
        List<String> pens = new ArrayList<>();
        for (String mac : System.getProperty("bbb.pens", "").split(",")) {
            if (!mac.trim().isEmpty()) {
                pens.add(mac.trim());
            }
        }
        return pens;
    }

    /** Finds each pen of "bbb.pens" but the connected one once; false while the service is not running. */
    public static boolean startScanWithQueue(Context context) {
        BluetoothLEService service = BluetoothLEService.running();
        if (service == null) {
            return false;
        }
        scanning = true;
        for (String mac : pens()) {
            service.sendScanResult(d -> {
                if (scanning && (connected == null || !connected.getAddress().equals(mac))) {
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
        sendWhileConnected(service, pen, d -> d.didConnect(pen, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
        sendWhileConnected(service, pen, BlueDelegate::notifyContinueToUseSuccess);
        sendWhileConnected(service, pen, d -> d.notifyBattery(BATTERY));
        // One batch per stroke; a disconnect stops the rest.
        for (List<PointData> stroke : StrokeFile.read()) {
            sendWhileConnected(service, pen, d -> d.notifyRealTimePointData(stroke, 0));
        }
    }

    /** Sends the event on its own, dropped if the pen is disconnected before it runs. */
    private static void sendWhileConnected(BluetoothLEService service, Pen pen, Consumer<BlueDelegate> event) {
        service.send(d -> {
            if (connected == pen) {
                event.accept(d);
            }
        });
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

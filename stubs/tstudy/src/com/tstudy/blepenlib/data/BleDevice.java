// Stand-in for the TSD pen SDK's scanned pen (com.tstudy.blepenlib.data.BleDevice): name and MAC.
// The stand-in's scans find no pen, so the only instances are the app's empty placeholders.
package com.tstudy.blepenlib.data;

public class BleDevice {
    private String name;
    private String mac;

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }
}

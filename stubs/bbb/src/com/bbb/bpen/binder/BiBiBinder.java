// Stand-in for the BBB pen SDK's binder (com.bbb.bpen.binder.BiBiBinder): hands the bound
// BluetoothLEService to the app.
package com.bbb.bpen.binder;

import android.os.Binder;

import com.bbb.bpen.service.BluetoothLEService;

public class BiBiBinder extends Binder {
    private final BluetoothLEService service;

    public BiBiBinder(BluetoothLEService service) {
        this.service = service;
    }

    public BluetoothLEService getService() {
        return service;
    }
}

// Stand-in for the BBB pen SDK's service (com.bbb.bpen.service.BluetoothLEService), declared in the
// app's manifest. The app binds it and sets its BlueDelegate; BiBiCommand reaches the pen through the
// running service, and the service delivers the pen's events to the delegate on the main thread.
package com.bbb.bpen.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bbb.bpen.binder.BiBiBinder;
import com.bbb.bpen.delegate.BlueDelegate;

import java.util.function.Consumer;

public class BluetoothLEService extends Service {
    private static BluetoothLEService running;

    private final Handler main = new Handler(Looper.getMainLooper());
    private BlueDelegate delegate;

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public void onDestroy() {
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new BiBiBinder(this);
    }

    public void setblueDelegate(BlueDelegate delegate) {
        this.delegate = delegate;
    }

    /** The created service, or null while none runs. */
    public static BluetoothLEService running() {
        return running;
    }

    /** Posts one pen event to the delegate on the main thread; dropped while no delegate is set. */
    public void send(Consumer<BlueDelegate> event) {
        main.post(() -> {
            if (delegate != null) {
                event.accept(delegate);
            }
        });
    }
}

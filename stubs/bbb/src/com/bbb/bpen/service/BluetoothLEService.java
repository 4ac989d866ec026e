// Stand-in for the BBB pen SDK's service (com.bbb.bpen.service.BluetoothLEService), declared in the
// app's manifest. The app binds it and sets its BlueDelegate; BiBiCommand reaches the pen through the
// running service, and the service delivers the pen's events to the delegate in order on a thread of
// their own, as a pen's Bluetooth callbacks arrive, and scan results on the main thread, as Android's
// LE scanner reports them.
package com.bbb.bpen.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bbb.bpen.binder.BiBiBinder;
import com.bbb.bpen.delegate.BlueDelegate;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class BluetoothLEService extends Service {
    private static BluetoothLEService running;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService pen = Executors.newSingleThreadExecutor();
    private volatile BlueDelegate delegate;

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
        pen.shutdown();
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

    /** Queues one pen event for the delegate on the pen's thread; dropped while no delegate is set. */
    public void send(Consumer<BlueDelegate> event) {
        pen.execute(() -> deliver(event));
    }

    /** Posts one scan result to the delegate on the main thread; dropped while no delegate is set. */
    public void sendScanResult(Consumer<BlueDelegate> event) {
        main.post(() -> deliver(event));
    }

    private void deliver(Consumer<BlueDelegate> event) {
        if (delegate != null) {
            event.accept(delegate);
        }
    }
}

/*
 * Routes uncaught exceptions through one shared instance, obtained with getInstance. init records
 * the current default handler and then puts this instance in its place. From then on every
 * uncaught exception reaches uncaughtException. That method logs a one-line summary only while
 * enabled, then passes the exception to the recorded handler.
 */
package com.syvovik.parent.crashkit;

import android.content.Context;
import android.util.Log;

/**
 * 全局异常捕获：启用时解析并记录崩溃，之后总是交给之前的处理器
 */
public class CrashKit implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashKit";
    private static final CrashKit instance = new CrashKit();

    private Context context;
    private boolean enable = true;
    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashKit() {
    }

    public static CrashKit getInstance() {
        return instance;
    }

    /**
     * Installs this handler in front of the current default one.
     */
    public void init(Context context) {
        this.context = context;
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The flag only controls logging; turning it off never stops the exception from reaching
        // the previous handler.
        if (enable) {
            Log.e(TAG, CrashUtils.parseCrash(e).toString());
        }
        // Null when no default handler existed before init. In that case the exception ends here
        // after logging.
        if (previousHandler != null) {
            previousHandler.uncaughtException(t, e);
        }
    }
}

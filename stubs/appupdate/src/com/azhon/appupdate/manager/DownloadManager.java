// Stand-in for AppUpdate (com.azhon.appupdate): download() fetches the APK over HTTP on a background
// thread into the app's cache dir and shows the progress in a notification. No dialog, no install:
// the version code, description and forced flag are taken and not used.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFY_ID = 1011;

    private final Context context;
    private final String apkUrl;
    private final String apkName;
    private final int smallIcon;
    private final String apkVersionName;

    private DownloadManager(Builder builder) {
        context = builder.activity.getApplicationContext();
        apkUrl = builder.apkUrl;
        apkName = builder.apkName;
        smallIcon = builder.smallIcon;
        apkVersionName = builder.apkVersionName;
    }

    public void download() {
        new Thread(this::run, "appUpdate").start();
    }

    private void run() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder nb;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "AppUpdate",
                    NotificationManager.IMPORTANCE_LOW));
            nb = new Notification.Builder(context, CHANNEL_ID);
        } else {
            nb = new Notification.Builder(context);
        }
        nb.setSmallIcon(smallIcon).setContentTitle(apkName + " " + apkVersionName).setOngoing(true)
                .setProgress(100, 0, true);
        nm.notify(NOTIFY_ID, nb.build());
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File apk = new File(dir, apkName);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            long total = conn.getContentLength();
            long done = 0;
            int shown = -1;
            byte[] buf = new byte[8192];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != shown) {
                        shown = percent;
                        nb.setProgress(100, percent, total <= 0).setContentText(percent + "%");
                        nm.notify(NOTIFY_ID, nb.build());
                    }
                }
            }
            nb.setContentText(apk.getAbsolutePath());
        } catch (Exception e) {
            apk.delete();
            nb.setContentText(e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        nb.setOngoing(false).setProgress(0, 0, false);
        nm.notify(NOTIFY_ID, nb.build());
    }

    public static class Builder {
        final Activity activity;
        String apkUrl;
        String apkName;
        int smallIcon;
        String apkVersionName;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        public Builder smallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder apkVersionCode(int apkVersionCode) {
            return this;
        }

        public Builder apkVersionName(String apkVersionName) {
            this.apkVersionName = apkVersionName;
            return this;
        }

        public Builder apkDescription(String apkDescription) {
            return this;
        }

        public Builder forcedUpgrade(boolean forcedUpgrade) {
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}

// Stand-in for AppUpdate (com.azhon.appupdate): download() does nothing unless apkVersionCode is above
// the app's versionCode; then it shows a plain dialog with the version name and description, whose
// update button fetches the APK over HTTP on a background thread into the app's cache dir and shows
// the progress in a notification, and whose cancel button closes it (a forced upgrade has no cancel
// and cannot be dismissed). No install.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.pm.PackageInfoCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFY_ID = 1011;

    private final Activity activity;
    private final Context context;
    private final String apkUrl;
    private final String apkName;
    private final int smallIcon;
    private final String apkVersionName;
    private final int apkVersionCode;
    private final String apkDescription;
    private final boolean forcedUpgrade;

    private DownloadManager(Builder builder) {
        activity = builder.activity;
        context = builder.activity.getApplicationContext();
        apkUrl = builder.apkUrl;
        apkName = builder.apkName;
        smallIcon = builder.smallIcon;
        apkVersionName = builder.apkVersionName;
        apkVersionCode = builder.apkVersionCode;
        apkDescription = builder.apkDescription;
        forcedUpgrade = builder.forcedUpgrade;
    }

    /**
     * download() here checks none of the builder's values, unlike AppUpdate, whose download() logs
     * an error and does nothing when apkUrl or apkName is empty or apkName does not end in ".apk".
     */
    public void download() {
        try {
            if (apkVersionCode <= PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0))) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle("发现新版" + apkVersionName)
                .setMessage(apkDescription).setCancelable(!forcedUpgrade)
                .setPositiveButton("升级", (d, which) -> new Thread(this::run, "appUpdate").start());
        if (!forcedUpgrade) {
            dialog.setNegativeButton("取消", null);
        }
        dialog.show();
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
        int apkVersionCode;
        String apkDescription;
        boolean forcedUpgrade;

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
            this.apkVersionCode = apkVersionCode;
            return this;
        }

        public Builder apkVersionName(String apkVersionName) {
            this.apkVersionName = apkVersionName;
            return this;
        }

        public Builder apkDescription(String apkDescription) {
            this.apkDescription = apkDescription;
            return this;
        }

        public Builder forcedUpgrade(boolean forcedUpgrade) {
            this.forcedUpgrade = forcedUpgrade;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}

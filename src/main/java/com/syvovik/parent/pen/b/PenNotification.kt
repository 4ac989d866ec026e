/*
 * Builds one foreground notification for the pen service on first request and caches it in this
 * object, so later calls return the same instance whatever context they pass. On Android 8.0 and
 * later it first registers a high-importance channel whose id and name are the same string,
 * because NotificationCompat there posts only through a channel id that already exists.
 */
package com.syvovik.parent.pen.b

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationCompat
import com.syvovik.parent.R

object PenNotification {

    private val channelName = "智慧笔服务"

    private lateinit var notification: Notification

    fun getNotification(context: Context):Notification{
        // The isInitialized check makes creation run once, so later callers skip the channel setup
        // and the label lookup.
        if(!::notification.isInitialized){
            createNotification(context)
        }
        return notification
    }

    private fun createNotification(context: Context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelName,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.setShowBadge(false)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        val packageManager = context.packageManager
        // The title is the app's own label, so it follows the manifest label rather than a fixed
        // string.
        val applicationInfo = packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        val appName = applicationInfo.loadLabel(packageManager).toString()
        notification = NotificationCompat.Builder(context, channelName)
            .setSmallIcon(R.mipmap.jiazhangduan)
            .setContentTitle(appName)
            .setWhen(System.currentTimeMillis())
            .setContentText("智慧笔服务使用中")
            .build()
    }
}

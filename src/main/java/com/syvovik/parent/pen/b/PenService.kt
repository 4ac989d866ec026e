/*
 * Runs pen work as a bound foreground service. onCreate registers it on the default EventBus and
 * starts it in the foreground with the shared pen notification, and onDestroy unregisters it
 * again. Callers bind through the companion's bindService, which creates the service if needed,
 * and reach the running instance by casting the returned binder to PenServiceBinder and calling
 * getService.
 */
package com.syvovik.parent.pen.b

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PenService : Service() {

    override fun onBind(intent: Intent): IBinder? {
        // Each onBind call returns a new binder, but every binder hands back this same service
        // instance.
        return PenServiceBinder()
    }

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        showNotification()
    }

    companion object{
        fun bindService(context: Context,serviceConnection: ServiceConnection){
            //打开服务
            context.bindService(
                Intent(
                    context,
                    PenService::class.java
                ), serviceConnection, Context.BIND_AUTO_CREATE
            )
        }

        fun unBindService(context: Context,serviceConnection: ServiceConnection){
            context.unbindService(serviceConnection)
        }
    }

    private fun showNotification(){
        startForeground(100, PenNotification.getNotification(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the register call in onCreate, so the default EventBus
        // keeps no reference to a destroyed service.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(code:String){

    }


    inner class PenServiceBinder : Binder() {
        fun getService(): PenService {
            return this@PenService
        }
    }

}

/*
 * Sets up process-wide state when the app starts: onCreate fills ResultsHolder with the context,
 * cache directory, content resolver and two paths inside the native library directory, then
 * creates the service connection. startNotificationService uses that connection to bind
 * NotificationService while no service reference is held, and then starts the service.
 */
package net.garnovan.android.image2svg

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import app.BaseApplication
import androidx.core.content.ContextCompat
import connection.AppServiceConnection
import net.garnovan.android.image2svg.service.NotificationService
import app.ui.ResultsHolder

class MainApplication : BaseApplication() {

    var serviceConnection: AppServiceConnection? = null

    var service : NotificationService? = null

    val pingList: ArrayList<Any> = ArrayList()

    fun startNotificationService(intent: Intent) {
        // NotificationService.onDestroy sets service back to null, so a later call binds again.
        // serviceConnection must already be set by onCreate, or the !! throws.
        if (service == null) {
            bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
        }
        // From O on, an intent carrying the start extra goes through startForegroundService, which
        // obliges the service to call startForeground soon afterwards. Every other intent falls
        // through to startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (intent.hasExtra(NotificationService.EXTRA_START_NOTIFICATION)) {
                Log.d("MainApp", "+++ startForegroundService, extra = start")
                ContextCompat.startForegroundService(this, intent)
                return
            }
            Log.d("MainApp", "+++ startService, extra != start")
        }
        startService(intent)
    }

    override fun onCreate() {
        super.onCreate()

        val context = applicationContext
        ResultsHolder.context = context
        ResultsHolder.cacheDir = context.cacheDir
        ResultsHolder.contentResolver = context.contentResolver
        ResultsHolder.preprocessLibraryPath = context.applicationInfo.nativeLibraryDir + "/libpreproces.so"
        ResultsHolder.img2svgLibraryPath = context.applicationInfo.nativeLibraryDir + "/libimg2svg.so"

        serviceConnection = AppServiceConnection(this, 1)
    }
}

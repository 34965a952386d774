/*
 * Publishes the bound service on MainApplication and tells each activity in app.pingList: connect
 * stores the binder's service and passes true with it, disconnect clears app.service and passes
 * false with null.
 */
package connection

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.ui.AppActivity
import binder.ServiceBinder
import net.garnovan.android.image2svg.MainApplication

/**
 * Keeps MainApplication.service and tells every listed activity when the service comes and goes.
 */
class AppServiceConnection(val app: MainApplication, val kind: Int) : ServiceConnection {
	override fun onServiceConnected(name: ComponentName, binder: IBinder) {
		val service = (binder as ServiceBinder).service
		// Stored before the loop, so an activity reading app.service while it is notified already
		// sees the new value.
		app.service = service
		for (activity in app.pingList) {
			(activity as AppActivity).onServiceConnectionChanged(true, service)
		}
	}

	override fun onServiceDisconnected(name: ComponentName) {
		app.service = null
		for (activity in app.pingList) {
			(activity as AppActivity).onServiceConnectionChanged(false, null)
		}
	}
}

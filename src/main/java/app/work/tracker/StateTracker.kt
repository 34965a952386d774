/*
 * Keeps a current state and a set of listeners under one lock. Subclasses supply how to read the
 * state and how to start and stop watching it. update is the single point where new states enter
 * and reach the listeners. ChargingTracker watches the battery broadcast.
 */
package app.work.tracker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import app.work.StateListener

const val TAG = "StateTracker"

/** Tracks a state for its listeners while it has any. */
abstract class StateTracker {
	val lock = Any()
	val listeners = LinkedHashSet<StateListener>()
	var currentState: Any? = null

	abstract fun readState(): Any?
	abstract fun startTracking()
	abstract fun stopTracking()

	fun removeListener(listener: StateListener) {
		synchronized(lock) {
			// Tracking stops only when the last listener leaves. Removing an unknown listener
			// changes nothing.
			if (listeners.remove(listener) && listeners.isEmpty()) stopTracking()
		}
	}

	/** Stores a new state and passes it to every listener. */
	fun update(state: Any?) {
		synchronized(lock) {
			// A state equal to the current one is dropped, so listeners see only changes.
			if (state == currentState) return
			currentState = state
			// Iterates over a copy, so a listener may remove itself during the callback.
			listeners.toList().forEach { it.onStateChanged(state) }
		}
	}
}

/** Whether the device is plugged in, from the battery broadcast. */
class ChargingTracker(val context: Context) : StateTracker() {
	private val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
	private val receiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) = update(charging(intent))
	}

	/**
	 * Registering a null receiver returns the last sticky battery intent without subscribing to
	 * updates.
	 */
	override fun readState() = charging(context.registerReceiver(null, filter))

	override fun startTracking() {
		context.registerReceiver(receiver, filter)
	}

	override fun stopTracking() = context.unregisterReceiver(receiver)

	/**
	 * EXTRA_PLUGGED is 0 when on battery. A missing intent also counts as not charging.
	 */
	private fun charging(intent: Intent?) = (intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0) != 0
}

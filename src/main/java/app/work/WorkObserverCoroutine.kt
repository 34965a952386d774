/*
 * Bridges a state tracker into a producer channel. observe registers a listener under the tracker
 * lock and sends it the current state. It then suspends until the channel closes and unregisters
 * the listener.
 */
package app.work

import androidx.work.Logger

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import app.work.tracker.TAG

class WorkObserverCoroutine(val owner: StateController, val value: ProducerScope<Any?>) {
	suspend fun observe() {
		val scope = value
		val listener = StateListener(owner, scope)
		val tracker = owner.tracker
		synchronized(tracker.lock) {
			// A false result means the listener was already registered, so no state is sent.
			if (tracker.listeners.add(listener)) {
				// The first listener reads the initial state and starts tracking
				if (tracker.listeners.size == 1) {
					tracker.currentState = tracker.readState()
					Logger.get().debug(TAG, "${tracker::class.java.simpleName}: initial state = ${tracker.currentState}")
					tracker.startTracking()
				}
				listener.onStateChanged(tracker.currentState)
			}
		}
		scope.awaitClose { owner.tracker.removeListener(listener) }
	}
}

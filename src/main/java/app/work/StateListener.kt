/*
 * Forwards tracker states into a channel producer. trySend never suspends, so a value sent to a
 * full or closed channel is not delivered.
 */
package app.work

import kotlinx.coroutines.channels.ProducerScope

/** Sends each state of the owner's tracker to the observing scope. */
class StateListener(val owner: StateController, val scope: ProducerScope<Any?>) {
	fun onStateChanged(state: Any?) {
		scope.trySend(state)
	}
}

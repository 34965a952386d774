/*
 * Adapts a plain function to a LiveData Observer, so any (Any?) -> Unit can observe.
 */
package app.ui

import androidx.lifecycle.Observer

/**
 * Hands each value of a LiveData to callback.
 */
class ObserverWrapper(val kind: Int, val callback: (Any?) -> Unit) : Observer<Any?> {
	override fun onChanged(value: Any?) = callback(value)
}

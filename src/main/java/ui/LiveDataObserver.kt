/*
 * Each posted pair is unpacked into callback's two arguments, first then second, on every change.
 */
package ui

import androidx.lifecycle.Observer

/**
 * Hands the (what, total) progress of ResultsHolder.loadProgress to callback.
 */
class LiveDataObserver(val kind: Int, val callback: (Int, Int) -> Unit) : Observer<Pair<Int, Int>> {
	override fun onChanged(value: Pair<Int, Int>) = callback(value.first, value.second)
}

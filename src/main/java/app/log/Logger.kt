/*
 * Wraps android.util.Log so callers pass only the message. Every message is logged at debug level.
 */
package app.log

import android.util.Log

/** Debug messages under one tag. */
class Logger(val tag: String) {
	fun d(msg: String) {
		Log.d(tag, msg)
	}
}

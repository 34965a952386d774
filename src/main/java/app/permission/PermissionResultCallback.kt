/*
 * Logs the result of the notification permission request under the AppActivity tag and does
 * nothing else. The logged value is whatever the contract's parseResult returned.
 */
package app.permission

import android.util.Log
import androidx.activity.result.ActivityResultCallback

/**
 * Receives the answer to the notification permission request.
 */
class PermissionResultCallback(val kind: Int) : ActivityResultCallback<Any?> {
	override fun onActivityResult(granted: Any?) {
		Log.d("AppActivity", "notification permission granted: $granted")
	}
}

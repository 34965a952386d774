/*
 * Handles the two buttons of the notification permission dialog.
 */
package app.ui

import android.Manifest
import android.content.DialogInterface
import androidx.activity.result.ActivityResultLauncher

/**
 * The notification permission dialog: kind 0 (OK) asks for the permission, kind 1 stores "don't
 * ask again".
 */
class DialogClick(val activity: AppActivity, val kind: Int) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		when (kind) {
			// If the launcher is null, the safe call does nothing, so OK leaves the permission
			// unrequested.
			@Suppress("UNCHECKED_CAST")
			0 -> (activity.notificationPermissionLauncher as ActivityResultLauncher<Any>?)?.launch(Manifest.permission.POST_NOTIFICATIONS)
			else -> activity.viewModel.prefs.edit().putBoolean("Pref.NotificationPermDontAskAgain", true).apply()
		}
	}
}

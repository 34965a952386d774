/*
 * Gives screens the app's shared preferences, opened from the default-named file and kept across
 * configuration changes with the ViewModel.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel

class MainViewModel(application: Application) : AndroidViewModel(application) {
	/** The app's settings: "TargetFolder", "PngOptOverwrite", "Pref.NotificationPermDontAskAgain". */
	@JvmField val prefs: SharedPreferences =
		application.getSharedPreferences(application.packageName + "_preferences", Context.MODE_PRIVATE)
}

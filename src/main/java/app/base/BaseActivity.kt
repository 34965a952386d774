package app.base

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

/**
 * The base of the app's activities.
 */
open class BaseActivity : AppCompatActivity() {

	/** The activity's AppCompat delegate; a running activity always has one. */
	fun v(): AppCompatDelegate = delegate
}

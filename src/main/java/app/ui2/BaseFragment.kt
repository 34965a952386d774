/*
 * Base fragment that binds its host activity and a per-class logger in onCreate. It checks the
 * host's application and delegate, logs view destruction and leaves menu items unhandled.
 */
package app.ui2

import android.os.Bundle
import android.view.MenuItem

import androidx.fragment.app.Fragment

import app.log.Logger
import app.logging.LoggerProvider
import app.base.BaseActivity
import app.BaseApplication

open class BaseFragment : Fragment() {

	lateinit var mActivity: BaseActivity
	lateinit var mLogger: Logger

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Throws if the host is not a BaseActivity.
		mActivity = activity as BaseActivity
		// The result is unused; the cast only throws when the application is not a
		// BaseApplication.
		mActivity.application as BaseApplication
		// Fails fast with IllegalStateException when the AppCompat delegate is null.
		checkNotNull(mActivity.delegate)
		mLogger = LoggerProvider.getLogger(this::class.simpleName)
		mActivity.invalidateOptionsMenu()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		mLogger.d("onDestroyView")
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Returning false lets the activity or other fragments handle the item.
		return false
	}
}

/*
 * Handles drawer menu picks by pushing the chosen screen as a fragment over the main content, then
 * closing the drawer.
 */
package app.navigation

import android.view.MenuItem
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.ui.AppActivity
import com.google.android.material.navigation.NavigationView
import net.garnovan.android.pngopt.R
import purchase.PurchaseFragment
import reward.RewardFragment

/** Kind 7: the drawer's items open their screen over the main one, then the drawer closes. */
class NavigationItemSelected(
	val kind: Int,
	val activity: AppActivity,
	val navigationView: NavigationView,
) : NavigationView.OnNavigationItemSelectedListener {
	override fun onNavigationItemSelected(item: MenuItem): Boolean {
		// An unknown item returns false before any transaction, so the drawer stays open and the
		// item is not shown as selected.
		val screen: Fragment = when (item.itemId) {
			R.id.nav_reward -> RewardFragment()
			R.id.nav_purchase -> PurchaseFragment()
			else -> return false
		}
		// add keeps the main screen underneath, and addToBackStack lets back remove the new
		// screen.
		activity.supportFragmentManager.beginTransaction()
			.add(android.R.id.content, screen)
			.addToBackStack(null)
			.commit()
		(activity.binding.second as DrawerLayout).closeDrawers()
		return true
	}
}

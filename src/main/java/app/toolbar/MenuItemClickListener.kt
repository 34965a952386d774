/*
 * Returns false for every item, so each toolbar menu click is reported as not handled.
 */
package app.toolbar

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.ui.AppActivity

/** Kind 18: the toolbar's menu. The layout gives the toolbar none, so nothing is handled. */
class MenuItemClickListener(val activity: AppActivity, val kind: Int) : Toolbar.OnMenuItemClickListener {
	override fun onMenuItemClick(item: MenuItem): Boolean = false
}

/*
 * Opens the navigation drawer from the start edge when the toolbar's navigation button is clicked.
 * It relies on the activity's binding.second being the DrawerLayout, or the cast fails.
 */
package app.toolbar;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.AppActivity;

/**
 * The toolbar's navigation click: opens the drawer.
 */
public final class NavigationClickListener implements View.OnClickListener {

    public final int kind;
    public final AppActivity activity;

    public NavigationClickListener(AppActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((DrawerLayout) activity.binding.second).openDrawer(GravityCompat.START);
    }
}

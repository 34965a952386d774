/*
 * Robolectric tests of ads and billing through MainActivity. Each test starts unpaid with an empty
 * NO_FILL set, then starts the activity. It then inspects the ad container, the controller's
 * preloaded rewarded ad, and the reward and purchase screens opened from the navigation drawer.
 * Unit ids added to NO_FILL make their requests fail. setPaid switches the subscription state that
 * the running activity reacts to, so any change meant for startup must come before start.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import net.garnovan.android.image2svg.Host;
import net.garnovan.android.image2svg.MainActivity;
import net.garnovan.android.pngopt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Banner, rewarded preload and subscription on start; the reward and purchase screens. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * NO_FILL and the paid flag are static, so they are reset here to keep one test from leaking
     * into the next.
     */
    @Before
    public void unpaidWithFill() throws Exception {
        Host.install();
        AdRequest.NO_FILL.clear();
        BillingClient.setPaid(false);
    }

    private MainActivity start() {
        // setup moves the activity through create, start and resume to visible, so the banner and
        // preload have run when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static LinearLayout ads(MainActivity activity) {
        return activity.findViewById(R.id.view_group_ad_container);
    }

    private static String unit(MainActivity activity) {
        // Only meaningful when the container holds the banner as its first child.
        return ((AdView) ads(activity).getChildAt(0)).getAdUnitId();
    }

    private static int[] drawerState(DrawerLayout drawer) {
        // A one-slot array lets the anonymous listener record the latest state for the caller.
        int[] state = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        return state;
    }

    /** Picks a drawer item with the drawer open; checks the drawer starts closing; returns the screen's root. */
    private static View open(MainActivity activity, int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        DrawerLayout drawer = (DrawerLayout) nav.getParent();
        // Opened without animation, so the drawer is already open and the pick can start it
        // closing.
        drawer.openDrawer(GravityCompat.START, false);
        int[] state = drawerState(drawer);
        nav.getMenu().performIdentifierAction(item, 0);
        // Idling runs the posted fragment transaction and drawer work before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);
        // Takes fragment 0, so it assumes the opened screen is the only fragment.
        return activity.getSupportFragmentManager().getFragments().get(0).requireView();
    }

    @Test
    public void unpaidStartShowsBannerAndPreloadsOnce() {
        MainActivity activity = start();
        assertEquals(1, ads(activity).getChildCount());
        assertEquals(activity.getString(R.string.ad_unit_banner), unit(activity));
        assertEquals(View.VISIBLE, ads(activity).getVisibility());
        // The preload is kept so the test can prove later that paying and unpaying reload nothing.
        Object preloaded = activity.adController.rewardedAd;
        assertTrue(preloaded != null);

        // Subscribing hides the ads; ending it shows the same banner again, and nothing reloads.
        BillingClient.setPaid(true);
        assertEquals(View.GONE, ads(activity).getVisibility());
        BillingClient.setPaid(false);
        assertEquals(View.VISIBLE, ads(activity).getVisibility());
        assertEquals(1, ads(activity).getChildCount());
        // assertSame checks that it is the very same ad object, not just that one exists.
        assertSame(preloaded, activity.adController.rewardedAd);
    }

    @Test
    public void toolbarButtonOpensTheDrawer() {
        MainActivity activity = start();
        int[] state = drawerState((DrawerLayout) activity.binding.root);
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Clicks each ImageButton child, which includes the toolbar's navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);
    }

    @Test
    public void paidStartShowsNoBanner() {
        BillingClient.setPaid(true);
        MainActivity activity = start();
        // With payment known at start, no banner is added.
        assertEquals(0, ads(activity).getChildCount());
        assertEquals(View.GONE, ads(activity).getVisibility());
    }

    @Test
    public void failingLoaderHandsOnToTheNext() {
        AdRequest.NO_FILL.add(string(R.string.ad_unit_banner));
        // The second loader has no rewarded unit, so the preload ends with none.
        AdRequest.NO_FILL.add(string(R.string.ad_unit_rewarded));
        MainActivity activity = start();
        // The fallback unit shows that the next loader served the banner.
        assertEquals(activity.getString(R.string.ad_unit_banner_fallback), unit(activity));
        assertNull(activity.adController.rewardedAd);
    }

    @Test
    public void rewardScreenRetriesThenShowsTheAd() {
        // With the rewarded unit refused, both the preload and the screen's own load fail, which
        // leaves the button on retry.
        AdRequest.NO_FILL.add(string(R.string.ad_unit_rewarded));
        MainActivity activity = start();
        View screen = open(activity, R.id.nav_reward);
        TextView button = screen.findViewById(R.id.action_button);
        assertEquals(activity.getString(R.string.retry), button.getText().toString());
        assertTrue(button.isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar).getVisibility());

        // Clearing NO_FILL lets the retry tap's load succeed, so the same button then offers the
        // video.
        AdRequest.NO_FILL.clear();
        button.performClick();
        assertEquals(activity.getString(R.string.reward_watch_video), button.getText().toString());
        // Watching earns the reward and closes the screen.
        button.performClick();
        // Idling lets the back-stack pop run before the fragment list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void purchaseScreenListsByTitleAndOpensTheMarket() {
        MainActivity activity = start();
        LinearLayout list = (LinearLayout) open(activity, R.id.nav_purchase);
        // Month comes before year, which shows the title sort, as "m" precedes "y".
        assertEquals("Remove ads for a month", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Remove ads for a year", ((TextView) list.getChildAt(1)).getText().toString());

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The first row's product id arrives as the link's sku parameter.
        assertEquals("ads_free_month", intent.getData().getQueryParameter("sku"));
    }
}

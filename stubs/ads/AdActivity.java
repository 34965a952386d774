// Stand-in for the ad SDK's full-screen ad activity.
package ads;

import android.app.Activity;

public class AdActivity extends Activity {
}

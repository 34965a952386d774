// Stand-in for the ad SDK's Open Measurement (OMID) session manager.
package ads;

import android.view.View;

public class OmidManager {
    public final JsonData iab;
    public final String sessionId;
    // 0 = created, 2 = started.
    public int state;

    public OmidManager(JsonData iab, String sessionId) {
        this.iab = iab;
        this.sessionId = sessionId;
    }

    // Starts measuring adView (null = the session's own web view). OMID rejects a session
    // without a partner name.
    public void start(View adView) {
        if (iab.getString("partner").isEmpty()) {
            throw new IllegalArgumentException("Partner name is null or empty");
        }
        state = 2;
    }
}

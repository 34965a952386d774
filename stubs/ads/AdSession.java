// Stand-in for the ad SDK's ad session.
package ads;

import android.view.View;

import listener.AdListener;

public class AdSession {
    public final String id;
    public AdListener listener;
    // The view the ad is shown in, until released.
    public View container;
    public OmidManager omidManager;
    public String adId;
    public String viewNetworkPassFilter;
    public boolean closed;

    public AdSession(String id, AdListener listener) {
        this.id = id;
        this.listener = listener;
    }

    public void close() {
        closed = true;
    }
}

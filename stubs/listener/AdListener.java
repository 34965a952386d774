// Stand-in for the ad SDK's listener an app gives for one ad.
package listener;

import ads.AdSession;

public interface AdListener {
    void onLoaded(AdSession session);

    void onClosed(AdSession session);
}

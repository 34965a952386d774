// Stands in for Google Mobile Ads' banner view: loads at once from the stand-in SDK's fill rule.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId = "";
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        if (AdRequest.fills(adUnitId)) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailedToLoad(LoadAdError.NO_FILL);
        }
    }

    /**
     * An empty body here, whereas Google Mobile Ads' destroy frees the banner's resources.
     */
    public void destroy() {
    }
}

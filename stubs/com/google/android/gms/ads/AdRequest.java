// Stands in for Google Mobile Ads' AdRequest. The stand-in SDK has no network: an ad unit fills
// unless its id is empty or listed in NO_FILL.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public final class AdRequest {

    /** Test hook: ad unit ids that get no ad. */
    public static final Set<String> NO_FILL = new HashSet<>();

    public static boolean fills(String adUnitId) {
        return !adUnitId.isEmpty() && !NO_FILL.contains(adUnitId);
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stands in for Google Mobile Ads' LoadAdError.
package com.google.android.gms.ads;

public final class LoadAdError {

    public static final LoadAdError NO_FILL = new LoadAdError();

    /**
     * A fixed code here, whatever went wrong.
     */
    public int getCode() {
        return 3;
    }
}

// Stands in for the image-loading library (Glide): the entry point.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {

    /**
     * Glide keeps one Glide instance, while this stub makes a new one on each call.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(new Glide(), context);
    }
}

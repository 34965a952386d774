// Stands in for the image-loading library (Glide): the per-context request manager.
package com.bumptech.glide;

import android.content.Context;

public final class RequestManager {

    public final Glide glide;
    public final Context context;

    RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }
}

// Stands in for the image-loading library (Glide): the per-context request manager.
package com.bumptech.glide;

import android.content.Context;

public final class RequestManager {

    public final Glide b;
    public final Context c;

    RequestManager(Glide b, Context c) {
        this.b = b;
        this.c = c;
    }
}

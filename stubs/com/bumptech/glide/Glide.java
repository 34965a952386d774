// Stands in for the image-loading library (Glide): the entry point, holding the app context.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {

    public final Context context;

    Glide(Context context) {
        this.context = context;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(new Glide(context.getApplicationContext()), context);
    }
}

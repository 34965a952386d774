// Stands in for the image-loading library (Glide): a request that decodes a Uri into a target,
// synchronously, with no cache or queue.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import requests.BaseOptions;
import targets.ImageTarget;

public class RequestBuilder extends BaseOptions {

    /** The context the request resolves its Uri with. */
    public final Context context;
    /** The resource class the view receives. */
    public final Class<?> transcodeClass;
    public Uri uri;

    /**
     * The glide and manager arguments are ignored.
     */
    public RequestBuilder(Glide glide, RequestManager manager, Class<?> transcodeClass, Context context) {
        this.transcodeClass = transcodeClass;
        this.context = context;
    }

    public RequestBuilder load(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** A Uri that cannot be opened or decoded leaves the view unchanged. */
    public void into(ImageTarget target, BaseOptions options) {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            Log.w("Glide", "Load failed for " + uri, e);
            return;
        }
        if (bitmap == null) {
            Log.w("Glide", "Cannot decode " + uri);
            return;
        }
        ImageView view = target.view;
        int w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        // Glide waits for the view's size before decoding; here a view not yet laid out gets the
        // full-size bitmap untransformed.
        if (options.transform != null && w > 0 && h > 0) {
            float factor = options.downsample.factor(bitmap.getWidth(), bitmap.getHeight(), w, h);
            bitmap = options.transform.apply(bitmap, factor, w, h);
        }
        target.set(bitmap);
    }
}

// Stands in for the image-loading library (Glide): scales the whole image by the mode's factor.
package scaling;

import android.graphics.Bitmap;

import requests.BaseOptions;

public class FitCenterTransform implements BaseOptions.Transform {

    @Override
    public Bitmap apply(Bitmap src, float factor, int w, int h) {
        // w and h are ignored; Glide scales from them.
        if (factor == 1f) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * factor)),
                Math.max(1, Math.round(src.getHeight() * factor)), true);
    }
}

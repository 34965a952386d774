// Stands in for the image-loading library (Glide): scales to fill w x h and crops the centre.
package scaling;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import requests.BaseOptions;

public class CenterCropTransform implements BaseOptions.Transform {

    @Override
    public Bitmap apply(Bitmap src, float factor, int w, int h) {
        if (src.getWidth() == w && src.getHeight() == h) {
            return src;
        }
        Matrix m = new Matrix();
        // Scales by the caller's factor; Glide's centre crop derives it from the sizes.
        m.setScale(factor, factor);
        m.postTranslate((w - src.getWidth() * factor) / 2f, (h - src.getHeight() * factor) / 2f);
        Bitmap out = Bitmap.createBitmap(w, h, src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}

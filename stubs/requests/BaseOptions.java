// Stands in for the image-loading library (Glide): request options.
package requests;

import android.content.res.Resources;
import android.graphics.Bitmap;

import cache.CacheKey;
import scaling.DownsampleMode;

public class BaseOptions implements Cloneable {

    /** Scales src (by factor, the mode's scale) for a w x h view. */
    public interface Transform {
        Bitmap apply(Bitmap src, float factor, int w, int h);
    }

    public int fields;
    public boolean transformationAllowed = true;
    public boolean scaleOnlyOrNoTransform;
    public Resources.Theme theme;
    public CacheKey signature;
    public DownsampleMode downsample;
    public Transform transform;

    public static boolean isSet(int fields, int flag) {
        return (fields & flag) != 0;
    }

    public BaseOptions theme(Resources.Theme theme) {
        this.theme = theme;
        return this;
    }

    public BaseOptions signature(CacheKey signature) {
        // No null check and no SIGNATURE flag set, both of which Glide's signature() has.
        this.signature = signature;
        return this;
    }

    public BaseOptions optionalTransform(DownsampleMode downsample, Transform transform) {
        this.downsample = downsample;
        this.transform = transform;
        fields |= 2048; // transformation set
        return this;
    }

    @Override
    public BaseOptions clone() {
        try {
            // A shallow copy; Glide's clone also copies its options and transformation maps.
            return (BaseOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

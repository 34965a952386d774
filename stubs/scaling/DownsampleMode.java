// Stands in for the image-loading library (Glide): how far an image is scaled for its view.
package scaling;

public enum DownsampleMode {
    /** Fills the view; the overflow is cropped. */
    CENTER_CROP,
    /** Fits inside the view, never enlarged. */
    CENTER_INSIDE,
    /** Fits inside the view. */
    FIT_CENTER;

    public float factor(int srcW, int srcH, int w, int h) {
        float sw = (float) w / srcW;
        float sh = (float) h / srcH;
        switch (this) {
            case CENTER_CROP:
                return Math.max(sw, sh);
            case CENTER_INSIDE:
                return Math.min(1f, Math.min(sw, sh));
            default:
                return Math.min(sw, sh);
        }
    }
}

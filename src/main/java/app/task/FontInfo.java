package app.task;

import android.net.Uri;

/** One font a font provider returned: its file, weight, slant and result code (0 = found). */
public final class FontInfo {
    public final Uri uri;
    public final int weight;
    public final boolean italic;
    public final int resultCode;

    public FontInfo(Uri uri, int weight, boolean italic, int resultCode) {
        this.uri = uri;
        this.weight = weight;
        this.italic = italic;
        this.resultCode = resultCode;
    }
}

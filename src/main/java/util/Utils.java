/*
 * Helpers for provider-reported sizes and for short size labels.
 */
package util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    /**
     * The size the provider reports for uri, or 0 when it reports none.
     */
    public static long queryLength(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            // A missing row and a null SIZE column both fall through to 0, so 0 also means
            // unknown.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        }
        return 0;
    }

    /**
     * Bytes as a short text: "512 B", "1.5 KB", "2.0 MB".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double value = bytes / 1024.0;
        String unit = "KB";
        // Trace: 1536 gives 1.5 KB, 1048576 gives 1.0 MB, and larger sizes stay in MB, such as
        // 2048.0 MB.
        if (value >= 1024) {
            value /= 1024;
            unit = "MB";
        }
        // Locale.US keeps a dot as the decimal separator on every device.
        return String.format(Locale.US, "%.1f %s", value, unit);
    }
}

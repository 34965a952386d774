/*
 * Returns a typeface for a key, either from a 16-entry cache or by fetching the font through
 * FontsContractCompat and building it with TypefaceCompat. A fetched typeface is cached under its
 * key only when it is built successfully. Each call yields a TypefaceResult that holds either the
 * typeface or an int status code. The static pool has no core threads, at most one thread and an
 * unbounded queue, so work submitted to it runs one task at a time, and its idle thread ends after
 * 10 seconds.
 */
package app.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.provider.FontsContractCompat.FontInfo;

import collection.BoundedCache;
import collection.SimpleMap;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TypefaceLoader {
    public static final ThreadPoolExecutor fetchExecutor;
    public static final Object fetchLock;
    public static final SimpleMap requestCache;
    public static final BoundedCache typefaceCache;

    static {
        BoundedCache cache = new BoundedCache(16);
        typefaceCache = cache;
        FetchThreadFactory factory = new FetchThreadFactory();

        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(), factory);
        executor.allowCoreThreadTimeOut(true);

        fetchExecutor = executor;
        fetchLock = new Object();
        requestCache = new SimpleMap();
    }

    /**
     * A cache hit returns at once, with no fetch.
     */
    public static TypefaceResult getTypeface(String key, Context context, FontRequest entry, int index) {
        Typeface typeface = (Typeface) typefaceCache.get(key);
        if (typeface != null) {
            return new TypefaceResult(typeface);
        }

        try {
            FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, entry);

            int code = result.getStatusCode();
            FontInfo[] payload = result.getFonts();
            int status;

            // A non-zero fetch status maps to -2 when it is 1 and to -3 otherwise. A successful
            // fetch with no fonts gives status 1.
            if (code != 0) {
                status = code == 1 ? -2 : -3;
            } else {
                if (payload != null && payload.length != 0) {
                    // The first non-zero font result decides the status.
                    status = 0;
                    for (FontInfo item : payload) {
                        int resultCode = item.getResultCode();
                        if (resultCode != 0) {
                            // For example, per-font result codes [0, 3, -1] give status 3. Codes
                            // [0, -5] give -3.
                            if (resultCode < 0) {
                                status = -3;
                            } else {
                                status = resultCode;
                            }
                            break;
                        }
                    }
                } else {
                    status = 1;
                }
            }

            if (status != 0) {
                return new TypefaceResult(status);
            }

            // index is passed through to TypefaceCompat. A null typeface gives -3 and is not
            // cached.
            Typeface fontFile = TypefaceCompat.createFromFontInfo(context, null, payload, index);
            if (fontFile != null) {
                typefaceCache.put(key, fontFile);
                return new TypefaceResult(fontFile);
            }
            return new TypefaceResult(-3);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing font provider package gives status -1.
            return new TypefaceResult(-1);
        }
    }

}

// Stand-in for the ad SDK's signal helpers.
package ads;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public final class Signals {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static JsonData durationSignals(long durationMs) {
        return new JsonData(new JSONObject(Map.of("session_duration", durationMs)));
    }

    // GZIP, then Base64 without line breaks.
    public static String compress(byte[] bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}

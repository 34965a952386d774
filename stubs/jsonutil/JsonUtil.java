// Stand-in for the ad SDK's JSON helpers.
package jsonutil;

import java.util.Iterator;

import org.json.JSONException;

import ads.JsonData;

public final class JsonUtil {
    // A new object with the keys of all sources; a later source wins on equal keys.
    public static JsonData merge(JsonData... sources) {
        JsonData merged = new JsonData();
        for (JsonData source : sources) {
            synchronized (source.json) {
                for (Iterator<String> keys = source.json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    put(merged, key, source.json.opt(key));
                }
            }
        }
        return merged;
    }

    public static void putInt(int value, JsonData data, String key) {
        put(data, key, value);
    }

    public static void putBoolean(JsonData data, String key, boolean value) {
        put(data, key, value);
    }

    private static void put(JsonData data, String key, Object value) {
        try {
            data.json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

// Stand-in for the ad SDK's JSON wrapper: a JSONObject whose reads never throw.
package ads;

import org.json.JSONObject;

public class JsonData {
    public final JSONObject json;

    public JsonData() {
        this(new JSONObject());
    }

    public JsonData(JSONObject json) {
        this.json = json;
    }

    public void removeKeys(String[] keys) {
        synchronized (json) {
            for (String key : keys) json.remove(key);
        }
    }

    public Object opt(String key) {
        return json.opt(key);
    }

    // A missing or non-object value reads as an empty object.
    public JsonData getObject(String key) {
        JSONObject value = json.optJSONObject(key);
        return value == null ? new JsonData() : new JsonData(value);
    }

    public String getString(String key) {
        return json.optString(key);
    }

    public boolean isEmpty() {
        return json.length() == 0;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

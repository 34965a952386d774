// Stand-in for the ad SDK's device information and its two slowly gathered signal sources.
package ads;

import android.os.Build;

import java.util.Map;

import org.json.JSONObject;

public class DeviceInfo {
    public final Source firstSource = new Source();
    public final Source secondSource = new Source();

    // A fresh object on each call, so callers may remove keys.
    public JsonData getDeviceSignals() {
        return new JsonData(new JSONObject(Map.of("os_name", "android", "manufacturer", Build.MANUFACTURER,
                "model", Build.MODEL, "device_api", Build.VERSION.SDK_INT)));
    }

    public JsonData getFirstSignals() {
        return firstSource.data;
    }

    public JsonData getSecondSignals() {
        return secondSource.data;
    }

    public static class Source {
        public volatile boolean ready;
        public volatile JsonData data = new JsonData();

        // Stores the gathered signals and wakes tasks waiting for them.
        public synchronized void set(JsonData signals) {
            data = signals;
            ready = true;
            notifyAll();
        }
    }
}

// Stand-in for the ad SDK's logger.
package log;

import android.util.Log;

public class Logger {
    // level 0 = error; toLogcat false keeps the entry out of logcat.
    public static void log(int kind, int level, String message, boolean toLogcat) {
        if (toLogcat) Log.println(level == 0 ? Log.ERROR : Log.DEBUG, "AdSdk", message);
    }
}

// Stands in for the image-loading library (Glide): thread assertions.
package threading;

import android.os.Looper;

public final class ThreadChecks {

    private ThreadChecks() {
    }

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}

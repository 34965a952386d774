/*
 * Static helpers: iterableOf views an array as a fixed-size list backed by it, and checkNotNull
 * throws on null.
 */
package common;

import java.util.Arrays;

public final class Helpers {

    private Helpers() {
    }

    public static Iterable iterableOf(Object[] values) {
        return Arrays.asList(values);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }
}

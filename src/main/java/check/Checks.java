/*
 * Two small helpers: a null check whose message names the value, and a null-tolerant equality in
 * which two nulls are equal.
 */
package check;

import java.util.Objects;

public final class Checks {
    public static void checkNotNull(Object value, String name) {
        if (value == null) throw new NullPointerException(name + " must not be null");
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}

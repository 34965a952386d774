package lists;

import java.util.Collection;

public final class ListValues {

    private ListValues() {
    }

    /**
     * Adds every element of values to destination; returns whether destination changed.
     */
    public static boolean addAll(Collection destination, Iterable values) {
        boolean changed = false;
        for (Object value : values) {
            changed |= destination.add(value);
        }
        return changed;
    }
}

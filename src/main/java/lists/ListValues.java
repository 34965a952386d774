/*
 * Bulk-add helpers for a plain collection or for the list inside a MutableLiveData.
 */
package lists;

import androidx.lifecycle.MutableLiveData;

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
            // |= keeps true once any add reports a change; a set given only elements it already
            // holds returns false.
            changed |= destination.add(value);
        }
        return changed;
    }

    /**
     * Adds every element of values to the list that live holds, then posts the list to its
     * observers.
     */
    public static void addAll(MutableLiveData live, Iterable values) {
        Collection list = (Collection) live.getValue();
        addAll(list, values);
        // The same list object is posted back, so observers are notified of the in-place change.
        live.postValue(list);
    }
}

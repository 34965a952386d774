/*
 * Wraps a LinkedHashMap in access order to make a size-bounded cache.
 */
package collection;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map of at most maxSize entries; adding one more drops the least recently used. */
public class BoundedCache<K, V> {
    private final LinkedHashMap<K, V> map;

    public BoundedCache(int maxSize) {
        // The true flag orders entries by access, so get counts as a use. removeEldestEntry runs
        // after each put. With maxSize 2, putting a third key drops the key least recently read or
        // written.
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    /**
     * Synchronized because a get in access order reorders the map.
     */
    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }
}

package collection;

import java.util.HashMap;

/** A plain map (TypefaceLoader keeps pending requests in one). */
public class SimpleMap<K, V> extends HashMap<K, V> {
}

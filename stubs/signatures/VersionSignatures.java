// Stands in for the image-loading library (Glide): version keys by package name.
package signatures;

import java.util.concurrent.ConcurrentHashMap;

import cache.CacheKey;

public final class VersionSignatures {

    /**
     * Nothing here fills the map, unlike Glide's obtain.
     */
    public static final ConcurrentHashMap<String, CacheKey> PACKAGE_KEYS = new ConcurrentHashMap<>();

    private VersionSignatures() {
    }
}

// Stands in for the image-loading library (Glide): a key of the app version.
package signatures;

import cache.CacheKey;

/**
 * Equal only by identity, unlike Glide keys.
 */
public final class VersionKey implements CacheKey {

    public final String version;

    public VersionKey(String version) {
        this.version = version;
    }
}

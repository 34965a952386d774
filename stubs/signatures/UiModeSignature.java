// Stands in for the image-loading library (Glide): a key of the night mode and an app version key.
package signatures;

import cache.CacheKey;

/**
 * Compares by identity; Glide keys compare by value.
 */
public final class UiModeSignature implements CacheKey {

    public final int nightMode;
    public final CacheKey versionKey;

    public UiModeSignature(int nightMode, CacheKey versionKey) {
        this.nightMode = nightMode;
        this.versionKey = versionKey;
    }
}

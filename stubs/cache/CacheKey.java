// Stands in for the image-loading library (Glide): a key that names a cached image.
package cache;

public interface CacheKey {
}

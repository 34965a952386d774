package markers;

/**
 * Marks a collection type (an iterator here) that Kotlin maps to a read-only one.
 */
public interface MappedMarker {
}

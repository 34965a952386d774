/*
 * Subclasses decide through getName how their display name is obtained.
 */
package storage;

/**
 * A file the user picked, wherever it is stored.
 */
public abstract class FileEntry {

    public abstract String getName();
}

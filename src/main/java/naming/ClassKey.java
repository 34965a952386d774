/*
 * Wraps a QualifiedName's text so keys compare and hash by that string alone, which suits them to
 * maps and sets.
 */
package naming;

/**
 * A key for a qualified name; keys of equal names are equal.
 */
public final class ClassKey {

    public final String name;

    private ClassKey(String name) {
        this.name = name;
    }

    public static ClassKey of(QualifiedName name) {
        return new ClassKey(name.value);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false.
        return other instanceof ClassKey && name.equals(((ClassKey) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * Immutable text wrapper; it has no equals override, so two instances with the same text are still
 * unequal.
 */
package naming;

/**
 * A name qualified by its group, such as the MIME type "image/png".
 */
public final class QualifiedName {

    public final String value;

    public QualifiedName(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}

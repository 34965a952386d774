/*
 * Constants for the six readable image MIME types and the default output type. DEFAULT_NAME is its
 * own instance with the same text as FIRST_SUPPORTED, so == between them is false; compare their
 * value strings or their ClassKey.of results.
 */
package registry;

import naming.QualifiedName;

/**
 * The image types the app reads, and the type it writes by default.
 */
public final class KnownNames {

    public static final QualifiedName FIRST_SUPPORTED = new QualifiedName("image/png");
    public static final QualifiedName SECOND_SUPPORTED = new QualifiedName("image/jpeg");
    public static final QualifiedName THIRD_SUPPORTED = new QualifiedName("image/webp");
    public static final QualifiedName FOURTH_SUPPORTED = new QualifiedName("image/gif");
    public static final QualifiedName FIFTH_SUPPORTED = new QualifiedName("image/bmp");
    public static final QualifiedName SIXTH_SUPPORTED = new QualifiedName("image/heif");
    public static final QualifiedName DEFAULT_NAME = new QualifiedName("image/png");

    private KnownNames() {
    }
}

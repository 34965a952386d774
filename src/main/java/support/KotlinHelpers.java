/*
 * Java-callable wrappers over Kotlin's Intrinsics checks for null parameters, null expressions and
 * unset lateinit properties, plus null-aware equality, an array iterator and an ImageView loader.
 */
package support;

import android.net.Uri;
import android.widget.ImageView;

import iteration.ElementIterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin runtime checks the Java sources call, and the small helpers beside them.
 */
public final class KotlinHelpers {

    private KotlinHelpers() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls count as equal; otherwise first.equals(second) decides.
        return Intrinsics.areEqual(first, second);
    }

    public static ElementIterator arrayIterator(Object[] array) {
        return new ElementIterator(array);
    }

    /**
     * Shows the image at uri in imageView; an empty uri clears the view.
     */
    public static void loadInto(String uri, ImageView imageView) {
        // uri itself must not be null; an empty string passes null, which clears the image, and
        // any other text is parsed as given.
        imageView.setImageURI(uri.isEmpty() ? null : Uri.parse(uri));
    }
}

/*
 * Carries the outcome of a typeface load. The Typeface constructor always sets result to 0. The
 * int constructor always leaves typeface null.
 */
package app.task;

import android.graphics.Typeface;

/** A loaded typeface (result 0), or no typeface and the status why. */
public final class TypefaceResult {
    public final Typeface typeface;
    public final int result;

    public TypefaceResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }

    public TypefaceResult(int result) {
        this.typeface = null;
        this.result = result;
    }
}

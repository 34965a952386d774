/*
 * Implementations receive the loaded Typeface through this single method.
 */
package text;

import android.graphics.Typeface;

/** Styles text with a typeface once it is loaded. */
public interface TextStyler {
    void applyTypeface(Typeface typeface);
}

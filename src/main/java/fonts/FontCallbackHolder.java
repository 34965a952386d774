/*
 * The field is volatile, so a target that one thread clears or replaces is seen by other threads.
 */
package fonts;

import text.TextStyler;

/** Holds the styler a font is being loaded for; target is null once there is none. */
public class FontCallbackHolder {
    public volatile TextStyler target;

    public FontCallbackHolder(TextStyler target) {
        this.target = target;
    }
}

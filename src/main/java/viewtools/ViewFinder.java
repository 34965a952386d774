/*
 * Looks through root's direct children in order, searches each subtree with findViewById, and
 * returns the first match.
 */
package viewtools;

import android.view.View;
import android.view.ViewGroup;

public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * The view with id below one of root's children, as view binding looks it up; null when there
     * is none.
     */
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        // root's own id is never tested, only its children's subtrees, so root itself is never
        // returned.
        for (int index = 0; index < group.getChildCount(); index++) {
            View view = group.getChildAt(index).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}

/*
 * Holds the views of the content layout so that screens reach them without lookups. Every field is
 * set once in the constructor and never changes. The status buttons are reached through a nested
 * LayoutBinding, not through direct fields.
 */
package app.databinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LayoutBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

/**
 * The binding of app_content: the save button, the save-to button, the overwrite checkbox, the
 * status binding, the list, the save-to text and the save-to row.
 */
public final class AppContentBinding {

    public final LinearLayout root;
    public final MaterialButton button;
    public final MaterialButton buttonSaveTo;
    public final MaterialCheckBox checkbox;
    /**
     * first and second of this binding are the processed and processing buttons, as
     * LayoutBinding.bind sets them.
     */
    public final LayoutBinding layoutStatus;
    public final RecyclerView recyclerView;
    public final MaterialTextView textViewSaveTo;
    public final LinearLayout viewGroupSaveTo;

    /**
     * No argument is checked, so a null passed here surfaces only when that field is used.
     */
    public AppContentBinding(LinearLayout root, MaterialButton button, MaterialButton buttonSaveTo, MaterialCheckBox checkbox,
                             LayoutBinding layoutStatus, RecyclerView recyclerView, MaterialTextView textViewSaveTo,
                             LinearLayout viewGroupSaveTo) {
        this.root = root;
        this.button = button;
        this.buttonSaveTo = buttonSaveTo;
        this.checkbox = checkbox;
        this.layoutStatus = layoutStatus;
        this.recyclerView = recyclerView;
        this.textViewSaveTo = textViewSaveTo;
        this.viewGroupSaveTo = viewGroupSaveTo;
    }
}

/*
 * Holds the views of one adapter_item row as final fields, so code that fills the row reaches each
 * view directly instead of searching for it. The constructor only stores the twelve references it
 * receives and does no lookup or null check, so the caller must have found every view beforehand.
 * A binding then points at those same views for its whole life.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

/**
 * The binding of adapter_item.
 */
public final class AdapterItemBinding {

    public final LinearLayout root;
    public final AppCompatImageButton buttonDelete;
    public final AppCompatImageView imageView;
    public final AppCompatImageView imageViewStatus;
    public final MaterialTextView textViewInputSize;
    public final MaterialTextView textViewName;
    public final MaterialTextView textViewOutputSaved;
    public final MaterialTextView textViewOutputSavedLabel;
    public final MaterialTextView textViewOutputSize;
    public final MaterialTextView textViewSaveTo;
    public final LinearLayout viewGroupSaveTo;
    public final LinearLayout viewGroupSizeSaved;

    /**
     * Parameters follow the field order, and several share a type, so swapping two
     * MaterialTextView or LinearLayout arguments still compiles but binds the wrong view.
     */
    public AdapterItemBinding(LinearLayout root, AppCompatImageButton buttonDelete, AppCompatImageView imageView,
                              AppCompatImageView imageViewStatus, MaterialTextView textViewInputSize,
                              MaterialTextView textViewName, MaterialTextView textViewOutputSaved,
                              MaterialTextView textViewOutputSavedLabel, MaterialTextView textViewOutputSize,
                              MaterialTextView textViewSaveTo, LinearLayout viewGroupSaveTo,
                              LinearLayout viewGroupSizeSaved) {
        this.root = root;
        this.buttonDelete = buttonDelete;
        this.imageView = imageView;
        this.imageViewStatus = imageViewStatus;
        this.textViewInputSize = textViewInputSize;
        this.textViewName = textViewName;
        this.textViewOutputSaved = textViewOutputSaved;
        this.textViewOutputSavedLabel = textViewOutputSavedLabel;
        this.textViewOutputSize = textViewOutputSize;
        this.textViewSaveTo = textViewSaveTo;
        this.viewGroupSaveTo = viewGroupSaveTo;
        this.viewGroupSizeSaved = viewGroupSizeSaved;
    }
}

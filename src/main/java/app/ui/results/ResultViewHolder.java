/*
 * Holds the row binding, stored twice, and wires clicks: a tap anywhere on the row goes through
 * ItemClickListener kind 0 to the item action, and the delete button goes through kind 1 to the
 * delete action.
 */
package app.ui.results;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import databinding.AdapterItemBinding;

public final class ResultViewHolder extends RecyclerView.ViewHolder {

    public final AdapterItemBinding binding;
    public final AdapterItemBinding resultBinding;

    public ResultViewHolder(AdapterItemBinding layout, IndexAction onItemClicked, IndexAction onItemDeleteClicked) {
        super(layout.root);

        View layoutRef = layout.root;

        this.binding = layout;
        View.OnClickListener clickListenerRef = new ItemClickListener(0, onItemClicked, this);
        layoutRef.setOnClickListener(clickListenerRef);

        clickListenerRef = new ItemClickListener(1, onItemDeleteClicked, this);
        layout.buttonDelete.setOnClickListener(clickListenerRef);

        this.resultBinding = layout;

        // The adapter never changes the visibility of these two views, so they stay visible on
        // every bind.
        layout.viewGroupSizeSaved.setVisibility(0);
        layout.textViewInputSize.setVisibility(0);
    }
}

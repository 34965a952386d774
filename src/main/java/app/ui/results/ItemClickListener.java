/*
 * A view click listener whose behaviour depends on kind. Kinds 0 and 1 pass the holder's current
 * adapter position to a Function1, the row and delete-button handlers that ResultViewHolder wires
 * up. Any other kind opens a market page from a PurchaseFragment. The payload and holder fields
 * are untyped and are cast per kind, so the constructor arguments must match the kind they are
 * used with.
 */
package app.ui.results;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import platform.ActivityHelpers;

import purchase.PurchaseFragment;

import support.KotlinHelpers;

public final class ItemClickListener implements View.OnClickListener {

    public final int kind;
    public final Object payload;
    public final Object holder;

    public ItemClickListener(int kind,
                             Object callback,
                             Object viewHolder) {
        this.kind = kind;
        this.payload = callback;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        int numValue = this.kind;
        Object dataRef = this.holder;
        Object targetRef = this.payload;
        switch (numValue) {
            case 0: {
                Function1 callbackRef = (Function1) targetRef;
                RecyclerView.ViewHolder viewHolderRef = (ResultViewHolder) dataRef;
                KotlinHelpers.checkNotNullParameter(callbackRef, "$onPosClicked");
                KotlinHelpers.checkNotNullParameter(viewHolderRef, "this$0");
                // getAdapterPosition is read at click time, not at bind time, so a recycled row
                // reports its current position; it can be -1, which IndexAction tolerates.
                callbackRef.invoke(viewHolderRef.getAdapterPosition());

            }
            break;
            case 1: {
                Function1 callbackRef = (Function1) targetRef;
                RecyclerView.ViewHolder viewHolderRef = (ResultViewHolder) dataRef;
                KotlinHelpers.checkNotNullParameter(callbackRef, "$onPosDeleteClicked");
                KotlinHelpers.checkNotNullParameter(viewHolderRef, "this$0");
                callbackRef.invoke(viewHolderRef.getAdapterPosition());

            }
            break;
            default: {
                // Here payload is the fragment and holder is the string passed to openInMarket;
                // the fragment's market config must be set, otherwise throwUninitialized reports
                // it, and the throw null after it raises a NullPointerException if that helper
                // returns.
                PurchaseFragment dialogRef = (PurchaseFragment) targetRef;
                String stringRef = (String) dataRef;
                KotlinHelpers.checkNotNullParameter(dialogRef, "this$0");
                if (dialogRef.config.market == null) {
                    KotlinHelpers.throwUninitialized("market");
                    throw null;
                } else {
                    FragmentActivity activity = dialogRef.requireActivity();
                    KotlinHelpers.checkNotNullExpressionValue(activity, "requireActivity(...)");
                    ActivityHelpers.openInMarket(activity, stringRef);

                }
            }
            break;
        }
    }
}

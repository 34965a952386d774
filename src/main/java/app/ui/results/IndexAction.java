/*
 * A Function1 that receives an adapter position, looks up the item at that position in its
 * ResultAdapter, and passes both to the adapter's callbacks: kind 0 goes to the click callback and
 * any other kind goes to the delete callback.
 */
package app.ui.results;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import support.KotlinHelpers;

public final class IndexAction implements Function1 {

    public final int kind;
    public final ResultAdapter owner;

    public IndexAction(ResultAdapter adapter, int kind) {
        this.kind = kind;
        this.owner = adapter;
    }

    @Override
    public final Object invoke(Object ref) {
        switch (this.kind) {
            case 0: {
                int posValue = (Integer) ref;
                ResultAdapter self = this.owner;
                KotlinHelpers.checkNotNullParameter(self, "this$0");

                // Positions come from the view holder and may be stale, or -1
                // (RecyclerView.NO_POSITION), after the list changes; in that case items.get
                // throws and the click is dropped instead of crashing.
                try {
                    self.onItemClicked.invoke(posValue, self.items.get(posValue));

                } catch (IndexOutOfBoundsException ex) {
                    // ignored
                }

                return Unit.INSTANCE;
            }
            default: {
                int pos = (Integer) ref;
                ResultAdapter source = this.owner;
                KotlinHelpers.checkNotNullParameter(source, "this$0");

                try {
                    source.onItemDeleteClicked.invoke(pos, source.items.get(pos));
                } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                    // ignored
                }
                return Unit.INSTANCE;
            }
        }
    }
}

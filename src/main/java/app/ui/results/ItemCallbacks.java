/*
 * Holds three unrelated two-argument lambdas chosen by kind: kind 0 and the default kind accept
 * their arguments and do nothing, while kind 1 compares two ProductDetails by title.
 */
package app.ui.results;

import com.android.billingclient.api.ProductDetails;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.model.ResultItem;

import support.KotlinHelpers;

public final class ItemCallbacks implements Function2 {

    public final int kind;

    public ItemCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                ((Integer) first).intValue();
                ResultItem itemRef = (ResultItem) second;
                KotlinHelpers.checkNotNullParameter(itemRef, "<unused var>");
                return Unit.INSTANCE;
            }
            // Comparator body: returns the String.compareTo result of the first title against the
            // second, so a negative value sorts the first product earlier; for example, titles
            // "Basic" and "Pro" give 'B' minus 'P', which is -14.
            case 1: {
                ProductDetails dataRef = (ProductDetails) first;
                ProductDetails extraRef = (ProductDetails) second;
                KotlinHelpers.checkNotNullParameter(dataRef, "pd1");
                KotlinHelpers.checkNotNullParameter(extraRef, "pd2");
                String title = extraRef.getTitle();
                KotlinHelpers.checkNotNullExpressionValue(title, "getTitle(...)");
                return Integer.valueOf(dataRef.getTitle().compareTo(title));
            }
            default: {
                ((Boolean) first).booleanValue();
                String value = (String) second;
                KotlinHelpers.checkNotNullParameter(value, "<unused var>");
                return Unit.INSTANCE;
            }
        }

    }
}

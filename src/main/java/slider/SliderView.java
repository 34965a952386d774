/*
 * A View that keeps a value range and two tick-mark drawables given at construction and returns
 * them through getters. The fields are final, so changing the range means building a new view.
 * Nothing here checks that minValue lies below maxValue or that either drawable is non-null.
 */
package slider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/** A slider over [minValue, maxValue] that may draw tick marks. */
public class SliderView extends View {
    private final float minValue;
    private final float maxValue;
    private final Drawable activeTickMarkDrawable;
    private final Drawable inactiveTickMarkDrawable;

    public SliderView(Context context, float minValue, float maxValue, Drawable activeTickMarkDrawable, Drawable inactiveTickMarkDrawable) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.activeTickMarkDrawable = activeTickMarkDrawable;
        this.inactiveTickMarkDrawable = inactiveTickMarkDrawable;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public Drawable getActiveTickMarkDrawable() {
        return activeTickMarkDrawable;
    }

    public Drawable getInactiveTickMarkDrawable() {
        return inactiveTickMarkDrawable;
    }
}

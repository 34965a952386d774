/*
 * Adapts the androidx result contract so subclasses receive a BaseActivity instead of a plain
 * Context. The two final Context overrides cast the context and forward it to the BaseActivity
 * overloads. Subclasses must implement createIntent. The default getSynchronousResult returns
 * null, so the registry launches the intent every time.
 */
package app.activity.contract;

import android.content.Context;
import android.content.Intent;

import app.base.BaseActivity;

/**
 * A contract the activity result registry accepts. The registry passes the launching activity as
 * the context, and the contracts are written against it.
 */
public abstract class ActivityResultContract extends androidx.activity.result.contract.ActivityResultContract<Object, Object> {

    public abstract Intent createIntent(BaseActivity context, Object input);

    /**
     * The result when it is known without launching; null means the intent must be launched.
     */
    public SynchronousResult getSynchronousResult(BaseActivity context, Object input) {
        return null;
    }

    @Override
    public final Intent createIntent(Context context, Object input) {
        // The cast throws ClassCastException if the registry passes a context that is not a
        // BaseActivity.
        return createIntent((BaseActivity) context, input);
    }

    @Override
    public final SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        return getSynchronousResult((BaseActivity) context, input);
    }
}

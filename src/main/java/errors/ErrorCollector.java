/*
 * Listeners run in insertion order only when notifyChanged is called; editing errors alone
 * notifies nobody.
 */
package errors;

import java.util.ArrayList;
import java.util.List;

/** Collects errors and tells its listeners when the list changes. */
public class ErrorCollector {
    public final List<Throwable> errors = new ArrayList<>();
    public final List<Runnable> listeners = new ArrayList<>();

    public void notifyChanged() {
        for (Runnable listener : listeners) listener.run();
    }
}

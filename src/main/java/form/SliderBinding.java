/*
 * The collector is a public mutable field, so it may be replaced after construction.
 */
package form;

import errors.ErrorCollector;

/** Binds a slider to a form; errors go to the collector when there is one. */
public class SliderBinding {
    public ErrorCollector errorCollector;

    public SliderBinding(ErrorCollector errorCollector) {
        this.errorCollector = errorCollector;
    }
}

/*
 * One-method contract taking the work's token together with its runtime arguments.
 */
package processing;

import runtime.RuntimeArgs;

/** Does one piece of work described by a token. */
public interface Processor {
    void process(WorkToken token, RuntimeArgs args);
}

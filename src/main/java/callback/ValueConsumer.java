/*
 * A single-method callback that receives one value of type T and can be written as a lambda.
 */
package callback;

/** Receives one value. */
public interface ValueConsumer<T> {
    void accept(T value);
}

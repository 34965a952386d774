/*
 * Single abstract method, so Java and Kotlin lambdas can implement it.
 */
package function;

/** Called with one value. */
public interface Callback<T> {
    void invoke(T value);
}

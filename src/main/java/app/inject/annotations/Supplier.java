/*
 * Single-method interface that produces a value of type T on demand.
 */
package app.inject.annotations;

public interface Supplier<T> {

    T get();

}

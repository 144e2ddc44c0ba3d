/*
 * Single-method callback interface that takes one value and returns nothing.
 */
package app.inject.annotations;

public interface Consumer2<T> {

    void accept(T value);

}

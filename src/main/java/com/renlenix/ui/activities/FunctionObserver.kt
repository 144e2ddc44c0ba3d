/*
 * Adapts a one-argument lambda into a LiveData Observer whose onChanged passes each value straight
 * to the lambda.
 */
package com.renlenix.ui.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a single-parameter lambda as a LiveData [Observer].
 */
internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Equality and hashCode follow the wrapped lambda, so two wrappers of the same lambda count as
     * the same observer.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun onChanged(value: Any?) {
        function(value)
    }
    override fun hashCode(): Int = function.hashCode()
}

package com.renlenix.ui.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a single-parameter lambda as a LiveData [Observer].
 */
// Observer that forwards to a function and compares equal by that function
internal class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Equal to any observer adapter wrapping the same function, so removal by a fresh wrapper
     * finds the registered one.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    /**
     * Must agree with equals.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}

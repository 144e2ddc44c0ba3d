package com.renlenix.ui.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a Kotlin function to a LiveData [Observer].
 */
internal class LiveDataObserverWrapper<T>(
    private val function: (T?) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    
    override fun onChanged(t: T) {
        function(t)
    }
    
    // Two wrappers are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        return when {
            // A plain Observer never matches. The other object must also expose a function
            // delegate.
            other !is Observer<*> -> false
            other !is FunctionAdapter -> false
            else -> getFunctionDelegate() == other.getFunctionDelegate()
        }
    }
    
    /**
     * Hashing on the same function as equals keeps a new wrapper around one function
     * interchangeable with an earlier one in lookups.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}

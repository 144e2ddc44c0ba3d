/*
 * Wraps a Kotlin function as a LiveData Observer that forwards each changed value to it.
 */
package com.renlenix.ui.fragments.main.chats

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ChatsLiveDataObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode both rest on the wrapped function, so two wrappers of the same
        // function count as the same observer.
        return if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}

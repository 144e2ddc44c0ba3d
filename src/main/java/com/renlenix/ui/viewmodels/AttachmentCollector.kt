/*
 * Forwards Boolean emissions to the model's isLoading live data and drops values of any other
 * type.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector

class AttachmentCollector(private val model: SBMailViewModel
                          ) : FlowCollector<Any?>
{
    override suspend fun emit(isLoading: Any?)
    {
        if (isLoading is Boolean)
            model.isLoading.postValue(isLoading)
    }
}

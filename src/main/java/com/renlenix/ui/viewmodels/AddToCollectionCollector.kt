/*
 * Wraps each emitted value in a UiEvent and posts it to the view model's _uiState, using an action
 * tag chosen by existingCollection.
 */
package com.renlenix.ui.viewmodels

import app.collection.data.CloudAttachmentActionData
import events.UiEvent
import kotlinx.coroutines.flow.FlowCollector

class AddToCollectionCollector(
    private val existingCollection: Boolean,
    private val model: CollectionDriveViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // True posts ADD_TO_ELEMENT_EXIST_COLLECTION and false posts ADD_ITEM; both branches use
        // the same event code and pass the value through unchanged, including null.
        if (existingCollection) {
            model._uiState.postValue(
                UiEvent(
                    536870947,
                    CloudAttachmentActionData("ADD_TO_ELEMENT_EXIST_COLLECTION", value)
                )
            )
        } else model._uiState.postValue(
            UiEvent(
                536870947,
                CloudAttachmentActionData("ADD_ITEM", value)
            )
        )
    }
}

/*
 * Handles results of the lookup by sbcode, type code and category name. Null is ignored, errors go
 * to onRequestFailure, and items are posted to the images LiveData.
 */
package com.renlenix.ui.viewmodels

import app.collection.data.GetCollectionItemsData
import kotlinx.coroutines.flow.FlowCollector

class MoreElementsFallbackCollector(private val model: CollectionDriveViewModel) :
    FlowCollector<GetCollectionItemsData?> {
    override suspend fun emit(value: GetCollectionItemsData?) {
        handleResult(value)
    }

    suspend fun handleResult(d: GetCollectionItemsData?) {
        if (d == null) return
        if (d.errorData != null) {
            model.onRequestFailure(d.errorData)
            return
        }
        model.getImagesLiveData().postValue(d.items)
    }
}

/*
 * Collects the flow from the view model's add-from-cloud use case for the given ids, page and
 * collection, and sends each emission to AddToCollectionCollector.
 */
package com.renlenix.ui.viewmodels

class AddAttachmentToCollectionCoroutine(
    private val model: CollectionDriveViewModel,
    private val ids: List<String>,
    private val page: Int?,
    private val collectionId: String,
    private val existingCollection: Boolean
) {
    suspend operator fun invoke() {
        // Suspends until the flow completes; existingCollection only selects which action tag the
        // collector posts.
        model.addAttachmentToCollectionFromCloudUseCase
            .addAttachmentToCollectionFromCloud(ids, page, collectionId)
            .collect(AddToCollectionCollector(existingCollection, model))
    }
}

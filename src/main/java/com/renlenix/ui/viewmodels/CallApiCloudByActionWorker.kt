/*
 * Maps an action string to one view-model call. Three of the actions pass only value, and REN_ITEM
 * passes both id and value.
 */
package com.renlenix.ui.viewmodels

class CallApiCloudByActionWorker(
    private val action: String,
    private val model: CollectionDriveViewModel,
    private val id: String,
    private val value: String
) {
    suspend operator fun invoke() {
        // An unrecognised action matches no branch and returns without doing anything.
        when(action) {
            "DEL_COLLECTION" -> model.deleteCollection(value)
            "ADD_TO_ELEMENT_EXIST_COLLECTION" -> model.addSelectedToCollection(value)
            "REN_ITEM" -> model.renameAttachment(id, value)
            "DEL_ITEM" -> model.deleteAttachments(value)
        }
    }
}

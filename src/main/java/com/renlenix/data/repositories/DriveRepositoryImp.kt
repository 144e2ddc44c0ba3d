package com.renlenix.data.repositories

import api.SearchApi
import app.collection.data.DeleteCollectionData
import app.collection.data.GetCollectionItemsData
import app.collection.data.GetNameAndNumItemAllCollectionData
import app.collection.data.RemoveAttachmentData
import app.collection.data.RenameAttachmentData
import app.error.ErrorData
import app.messages.ErrorResponse
import callback.ResultCallback
import com.renlenix.api.core.ServiceApiClient
import com.renlenix.database.reposositories.DriveRepository
import com.renlenix.desktop.comms.v2API.compat.CommsApiBase
import javax.inject.Inject

/**
 * The Drive for the use cases: collection and item changes go to the server as cloud actions
 * (the server syncs the drive after each), and the collections and their items are read from the
 * drive stored on the device.
 */
class DriveRepositoryImp @Inject constructor(
    private val api: ServiceApiClient,
    private val databaseRepository: DriveRepository
) : SearchApi {

    private fun toErrorData(error: ErrorResponse) = ErrorData(error.code, error.message, error.payload)

    /** Creates the collection with this name; the reply, or the error, goes to the callback. */
    override suspend fun createCollection(name: String, callback: ResultCallback) {
        api.callbackApi.cloudCollectionAction(
            name, CommsApiBase.ADD_COLLECTION,
            { res -> callback.onResult(res) },
            { error -> callback.onResult(toErrorData(error)) }
        )
    }

    /** Deletes the collection with this name. */
    override suspend fun deleteCollection(name: String, callback: ResultCallback) {
        api.callbackApi.cloudCollectionAction(
            name, CommsApiBase.DEL_COLLECTION,
            { callback.onResult(DeleteCollectionData(true)) },
            { error -> callback.onResult(DeleteCollectionData(false, toErrorData(error))) }
        )
    }

    /**
     * Takes the items out of the collection, one request each. One result is reported
     * once every request has its reply: success when none failed, else the first error.
     */
    override suspend fun removeAttachmentsFromCollection(ids: List<String>, collection: String?, callback: ResultCallback) {
        forEachItem(ids, collection, CommsApiBase.DEL_ITEM, null) { errors ->
            callback.onResult(if (errors.isEmpty()) RemoveAttachmentData(true) else RemoveAttachmentData(false, errors[0]))
        }
    }

    /**
     * Adds the items to the collection, which the server creates when it is new. One
     * result is reported once every item has its reply: true when none failed, else false. page
     * (the page the items were picked on) is not sent.
     */
    override suspend fun addAttachmentsToCollection(ids: List<String>, page: Int?, collection: String?, callback: ResultCallback) {
        forEachItem(ids, collection, CommsApiBase.ADD_ITEM, null) { errors ->
            callback.onResult(errors.isEmpty())
        }
    }

    /** The items of the collection with this name, as the stored drive holds them. */
    override suspend fun getCloudByCollection(collection: String, callback: ResultCallback) {
        callback.onResult(getCollectionItems(collection))
    }

    /** Renames the attachment of the collection to newName. */
    override suspend fun renameAttachment(collection: String, attachment: String, newName: String?, callback: ResultCallback) {
        api.callbackApi.cloudAttachmentAction(
            attachment, collection, CommsApiBase.REN_ITEM, newName,
            { callback.onResult(RenameAttachmentData(true)) },
            { error -> callback.onResult(RenameAttachmentData(false, toErrorData(error))) }
        )
    }

    /** Takes the items out of the collection, as removeAttachmentsFromCollection does. */
    override suspend fun deleteAttachmentsFromCollection(ids: List<String>, collection: String?, callback: ResultCallback) {
        removeAttachmentsFromCollection(ids, collection, callback)
    }

    /** Asks the server to sync the drive changed since lastSyncTime (a sync time, or null for all). */
    override suspend fun syncCloud(lastSyncTime: String?, callback: ResultCallback) {
        api.callbackApi.syncCloud(
            lastSyncTime,
            { res -> callback.onResult(res) },
            { error -> callback.onResult(toErrorData(error)) }
        )
    }

    /** The stored items of the collection, from position offset on. */
    override suspend fun getCollectionItemsFrom(collection: String, offset: Int, callback: ResultCallback) {
        val items = databaseRepository.getItemsByCollectionName(collection)
        callback.onResult(GetCollectionItemsData(items.drop(offset)))
    }

    override suspend fun getCollectionItems(collection: String): GetCollectionItemsData =
        GetCollectionItemsData(databaseRepository.getItemsByCollectionName(collection))

    /** Each collection as its name with its item count, e.g. "Photos (12)". */
    override suspend fun getNameAndNumItemAllCollections(): GetNameAndNumItemAllCollectionData =
        GetNameAndNumItemAllCollectionData(databaseRepository.getCollectionItems())

    /** Revokes the shared link of the item; the reply, or the error, goes to the callback. */
    override suspend fun revokeAttachment(attachment: String, callback: ResultCallback) {
        api.callbackApi.cloudAttachmentAction(
            attachment, null, CommsApiBase.REVOKE_ITEM, null,
            { res -> callback.onResult(res) },
            { error -> callback.onResult(toErrorData(error)) }
        )
    }

    /**
     * Sends the action for each item and calls done once with the errors, in reply order, when the
     * last reply is in; an empty list calls done at once.
     */
    private fun forEachItem(ids: List<String>, collection: String?, action: String, newName: String?, done: (List<ErrorData>) -> Unit) {
        if (ids.isEmpty()) {
            done(emptyList())
            return
        }
        var left = ids.size
        val errors = ArrayList<ErrorData>()
        val lock = Any()
        fun settle(error: ErrorData?) {
            val finished = synchronized(lock) {
                if (error != null) errors.add(error)
                left--
                left == 0
            }
            if (finished) done(errors)
        }
        for (id in ids) {
            api.callbackApi.cloudAttachmentAction(id, collection, action, newName, { settle(null) }, { error -> settle(toErrorData(error)) })
        }
    }
}

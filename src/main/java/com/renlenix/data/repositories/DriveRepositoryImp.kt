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
    override suspend fun searchByQuery(text: String, timerEntity: ResultCallback) {
        api.callbackApi.cloudCollectionAction(
            text, CommsApiBase.ADD_COLLECTION,
            { res -> timerEntity.onResult(res) },
            { error -> timerEntity.onResult(toErrorData(error)) }
        )
    }

    /** Deletes the collection with this name. */
    override suspend fun searchByTag(identifier: String, notes: ResultCallback) {
        api.callbackApi.cloudCollectionAction(
            identifier, CommsApiBase.DEL_COLLECTION,
            { notes.onResult(DeleteCollectionData(true)) },
            { error -> notes.onResult(DeleteCollectionData(false, toErrorData(error))) }
        )
    }

    /**
     * Takes the items out of the collection (state), one request each. One result is reported
     * once every request has its reply: success when none failed, else the first error.
     */
    override suspend fun searchByIds(ids: List<String>, state: String?, reason: ResultCallback) {
        forEachItem(ids, state, CommsApiBase.DEL_ITEM, null) { errors ->
            reason.onResult(if (errors.isEmpty()) RemoveAttachmentData(true) else RemoveAttachmentData(false, errors[0]))
        }
    }

    /**
     * Adds the items to the collection named offset, which the server creates when it is new. One
     * result is reported once every item has its reply: true when none failed, else false. query
     * (the page the items were picked on) is not sent.
     */
    override suspend fun searchPaged(ids: List<String>, query: Int?, offset: String?, reason: ResultCallback) {
        forEachItem(ids, offset, CommsApiBase.ADD_ITEM, null) { errors ->
            reason.onResult(errors.isEmpty())
        }
    }

    /** The items of the collection with this name, as the stored drive holds them. */
    override suspend fun searchByArtist(audioKey: String, calendar: ResultCallback) {
        calendar.onResult(fetchResultPage(audioKey))
    }

    /** Renames the item (source) of the collection (audioKey) to query. */
    override suspend fun searchInAlbum(audioKey: String, source: String, query: String?, callback: ResultCallback) {
        api.callbackApi.cloudAttachmentAction(
            source, audioKey, CommsApiBase.REN_ITEM, query,
            { callback.onResult(RenameAttachmentData(true)) },
            { error -> callback.onResult(RenameAttachmentData(false, toErrorData(error))) }
        )
    }

    /** Takes the items out of the collection, as searchByIds does. */
    override suspend fun searchByGenres(regionCode: List<String>, context: String?, offset: ResultCallback) {
        searchByIds(regionCode, context, offset)
    }

    /** Asks the server to sync the drive changed since typeFilter (a sync time, or null for all). */
    override suspend fun suggestQueries(typeFilter: String?, result: ResultCallback) {
        api.callbackApi.syncCloud(
            typeFilter,
            { res -> result.onResult(res) },
            { error -> result.onResult(toErrorData(error)) }
        )
    }

    /** The stored items of the collection token, from position offset on. */
    override suspend fun searchAtOffset(token: String, offset: Int, result: ResultCallback) {
        val items = databaseRepository.getItemsByCollectionName(token)
        result.onResult(GetCollectionItemsData(items.drop(offset)))
    }

    override suspend fun fetchResultPage(accountId: String): GetCollectionItemsData =
        GetCollectionItemsData(databaseRepository.getItemsByCollectionName(accountId))

    /** Each collection as its name with its item count, e.g. "Photos (12)". */
    override suspend fun fetchResultList(): GetNameAndNumItemAllCollectionData =
        GetNameAndNumItemAllCollectionData(databaseRepository.getCollectionItems())

    /** Revokes the shared link of the item; the reply, or the error, goes to the callback. */
    override suspend fun searchByKeyword(accountId: String, actionId: ResultCallback) {
        api.callbackApi.cloudAttachmentAction(
            accountId, null, CommsApiBase.REVOKE_ITEM, null,
            { res -> actionId.onResult(res) },
            { error -> actionId.onResult(toErrorData(error)) }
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

/*
 * Declares suspend operations on named collections and their attachments. Most report through a
 * trailing ResultCallback, but getCollectionItems and getNameAndNumItemAllCollections return their
 * data directly, so callers of those two get the value from the suspend call itself.
 */
package api

import app.collection.data.GetCollectionItemsData
import app.collection.data.GetNameAndNumItemAllCollectionData
import callback.ResultCallback

interface SearchApi {
    suspend fun createCollection(name: String, callback: ResultCallback)
    suspend fun deleteCollection(
        name: String,
        callback: ResultCallback
    )

    /**
     * collection may be null here and in deleteAttachmentsFromCollection, while createCollection,
     * deleteCollection and getCloudByCollection need a non-null name.
     */
    suspend fun removeAttachmentsFromCollection(ids: List<String>, collection: String?, callback: ResultCallback)
    /**
     * In this call page is a nullable Int while collection is a nullable String.
     */
    suspend fun addAttachmentsToCollection(ids: List<String>, page: Int?, collection: String?, callback: ResultCallback)
    suspend fun getCloudByCollection(collection: String, callback: ResultCallback)
    /**
     * Only newName may be null; collection and attachment are required.
     */
    suspend fun renameAttachment(collection: String, attachment: String, newName: String?, callback: ResultCallback)
    suspend fun deleteAttachmentsFromCollection(ids: List<String>, collection: String?, callback: ResultCallback)
    suspend fun syncCloud(
        lastSyncTime: String?,
        callback: ResultCallback
    )

    /**
     * Here offset is a non-null Int.
     */
    suspend fun getCollectionItemsFrom(collection: String, offset: Int, callback: ResultCallback)
    suspend fun getCollectionItems(collection: String): GetCollectionItemsData
    suspend fun getNameAndNumItemAllCollections(): GetNameAndNumItemAllCollectionData
    suspend fun revokeAttachment(attachment: String, callback: ResultCallback)
}

package api

import app.collection.data.GetCollectionItemsData
import app.collection.data.GetNameAndNumItemAllCollectionData
import callback.ResultCallback

interface SearchApi {
    suspend fun searchByQuery(text: String, timerEntity: ResultCallback)
    suspend fun searchByTag(
        identifier: String,
        notes: ResultCallback
    )

    suspend fun searchByIds(ids: List<String>, state: String?, reason: ResultCallback)
    /**
     * In this call query is a nullable Int while offset is a nullable String.
     */
    suspend fun searchPaged(ids: List<String>, query: Int?, offset: String?, reason: ResultCallback)
    suspend fun searchByArtist(audioKey: String, calendar: ResultCallback)
    suspend fun searchInAlbum(audioKey: String, source: String, query: String?, callback: ResultCallback)
    suspend fun searchByGenres(regionCode: List<String>, context: String?, offset: ResultCallback)
    suspend fun suggestQueries(
        typeFilter: String?,
        result: ResultCallback
    )

    /**
     * Here offset is a non-null Int, unlike in searchPaged.
     */
    suspend fun searchAtOffset(token: String, offset: Int, result: ResultCallback)
    /**
     * These two return their data directly instead of using a ResultCallback, so the caller
     * suspends until the data is available.
     */
    suspend fun fetchResultPage(accountId: String): GetCollectionItemsData
    suspend fun fetchResultList(): GetNameAndNumItemAllCollectionData
    suspend fun searchByKeyword(accountId: String, actionId: ResultCallback)
}

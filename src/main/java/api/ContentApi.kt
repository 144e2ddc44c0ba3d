package api

import app.messages.FileInfo
import callback.ResultCallback

interface ContentApi {
    suspend fun fetchContent(source: ResultCallback)
    suspend fun fetchContentById(mediaUri: String, sourceId: ResultCallback)
    suspend fun deleteContent(
        contentId: String,
        versionId: ResultCallback
    )

    /**
     * Uploads the whole FileInfo list in one call. sessionId is the callback, not an id.
     */
    suspend fun uploadTracks(
        subtitleFiles: List<FileInfo>,
        sessionId: ResultCallback
    )

    suspend fun listContent(weatherId: ResultCallback)
    suspend fun previewContent(threadId: String, source: ResultCallback)
    /**
     * offset is an Int, and the three Strings after it are positional.
     */
    suspend fun fetchContentPage(offset: Int, chain: String, value: String, namespace: ResultCallback)
    suspend fun archiveContent(contentId: String, contentType: ResultCallback)
    suspend fun refreshContent(categoryId: ResultCallback)
    suspend fun restoreContent(sessionId: String, leaseId: ResultCallback)
}

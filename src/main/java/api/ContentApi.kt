package api

import app.messages.FileInfo
import callback.ResultCallback

interface ContentApi {
    suspend fun getSecurityToken(callback: ResultCallback)
    suspend fun search(term: String, callback: ResultCallback)
    suspend fun getContactChatAudit(
        user: String,
        callback: ResultCallback
    )

    /**
     * Asks for the upload credentials of the whole FileInfo list in one call.
     */
    suspend fun getMultipleS3Credentials(
        files: List<FileInfo>,
        callback: ResultCallback
    )

    suspend fun checkOnIxnoLin(callback: ResultCallback)
    suspend fun getLinkPreview(url: String, callback: ResultCallback)
    /**
     * size is an Int, and the two Strings after it are positional.
     */
    suspend fun getS3Credentials(size: Int, mimeType: String, md5: String, callback: ResultCallback)
    suspend fun markChatAsOpen(sbcode: String, callback: ResultCallback)
    suspend fun refreshContent(categoryId: ResultCallback)
    suspend fun getTopology(emailHash: String, callback: ResultCallback)
}

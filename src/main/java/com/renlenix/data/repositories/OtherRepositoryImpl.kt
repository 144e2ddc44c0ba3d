package com.renlenix.data.repositories

import api.ContentApi
import app.error.ErrorData
import app.messages.DatacenterRouting
import app.messages.DetailList
import app.messages.ErrorResponse
import app.messages.FileInfo
import app.messages.LinkPreview2
import app.messages.ManagedEntitiesMessage
import app.messages.Token
import app.messages.UploadRequest
import app.model.CheckOnIxnoLinData
import app.model.GetLinkPreviewData
import app.model.GetMultipleS3CredentialsData
import app.model.GetS3CredentialsData
import app.model.GetSecurityTokenData
import app.model.GetTopologyData
import app.model.SearchData
import app.model.ValidateLicenseData
import app.model2.Group
import callback.ResultCallback
import com.renlenix.api.core.ServiceApiClient
import com.renlenix.data.modelData.finalEntities.UserProfile
import javax.inject.Inject

/**
 * Adapts the remaining requests of api.callbackApi to ContentApi: security token, search, the
 * contact chat audit, upload credentials, link previews, chat read marks, the licence check and
 * the backend topology. A reply of an unexpected type reaches the callback as null; a failure as
 * the operation's data carrying ErrorData.
 */
class OtherRepositoryImpl @Inject constructor(private val api: ServiceApiClient) : ContentApi {

    override suspend fun fetchContent(source: ResultCallback) {
        api.callbackApi.getSecurityToken(
            { r -> source.onResult((r as? Token)?.let { GetSecurityTokenData(it.token) }) },
            { e -> source.onResult(GetSecurityTokenData("", errorOf(e))) }
        )
    }

    override suspend fun fetchContentById(mediaUri: String, sourceId: ResultCallback) {
        api.callbackApi.search(
            mediaUri,
            { r -> sourceId.onResult((r as? ManagedEntitiesMessage)?.let { toSearchData(it) }) },
            { e -> sourceId.onResult(SearchData(errorData = errorOf(e))) }
        )
    }

    /** The audit reply is handed over as it came, or the ErrorData of the failure. */
    override suspend fun deleteContent(contentId: String, versionId: ResultCallback) {
        api.callbackApi.getContactChatAudit(
            contentId,
            { r -> versionId.onResult(r) },
            { e -> versionId.onResult(errorOf(e)) }
        )
    }

    override suspend fun uploadTracks(subtitleFiles: List<FileInfo>, sessionId: ResultCallback) {
        api.callbackApi.getMultipleS3Credentials(
            subtitleFiles,
            { r -> sessionId.onResult((r as? DetailList)?.let { GetMultipleS3CredentialsData(it.details) }) },
            { e -> sessionId.onResult(GetMultipleS3CredentialsData(errorData = errorOf(e))) }
        )
    }

    override suspend fun listContent(weatherId: ResultCallback) {
        api.callbackApi.checkOnIxnoLin(
            { weatherId.onResult(CheckOnIxnoLinData(true)) },
            { e -> weatherId.onResult(CheckOnIxnoLinData(false, errorOf(e))) }
        )
    }

    override suspend fun previewContent(threadId: String, source: ResultCallback) {
        api.callbackApi.getLinkPreview(
            threadId,
            { r -> source.onResult((r as? LinkPreview2)?.let { toLinkPreview(it) }) },
            { e -> source.onResult(GetLinkPreviewData(errorData = errorOf(e))) }
        )
    }

    /** offset is the file size, chain its MIME type and value its MD5. */
    override suspend fun fetchContentPage(offset: Int, chain: String, value: String, namespace: ResultCallback) {
        api.callbackApi.getS3Credentials(
            offset, chain, value,
            { r -> namespace.onResult((r as? UploadRequest)?.let { GetS3CredentialsData(it.attributes, it.inputs, it.s3id) }) },
            { e -> namespace.onResult(GetS3CredentialsData(errorData = errorOf(e))) }
        )
    }

    /** Marks the chat as read; the reply is handed over as it came. */
    override suspend fun archiveContent(contentId: String, contentType: ResultCallback) {
        api.callbackApi.markChatAsOpen(
            contentId, null,
            { r -> contentType.onResult(r) },
            { e -> contentType.onResult(errorOf(e)) }
        )
    }

    override suspend fun refreshContent(categoryId: ResultCallback) {
        api.callbackApi.validateLicense(
            { categoryId.onResult(ValidateLicenseData(true)) },
            { e -> categoryId.onResult(ValidateLicenseData(false, errorOf(e))) }
        )
    }

    override suspend fun restoreContent(sessionId: String, leaseId: ResultCallback) {
        api.callbackApi.getTopology(
            sessionId,
            { r -> leaseId.onResult((r as? DatacenterRouting)?.let { GetTopologyData(it) }) },
            { e -> leaseId.onResult(GetTopologyData(errorData = errorOf(e))) }
        )
    }

    private fun errorOf(error: ErrorResponse) = ErrorData(error.code, error.message, error.payload)

    private fun toLinkPreview(p: LinkPreview2) = GetLinkPreviewData(
        title = p.title.orEmpty(),
        description = p.description.orEmpty(),
        image = p.image.orEmpty(),
        url = p.url.orEmpty(),
        imageX = p.imageX,
        imageY = p.imageY,
        imageSize = p.imageSize,
        imageType = p.imageType.orEmpty(),
        icon = p.icon.orEmpty(),
        iconX = p.iconX,
        iconY = p.iconY,
        iconSize = p.iconSize,
        iconType = p.iconType.orEmpty(),
        siteName = p.siteName.orEmpty()
    )

    private fun toSearchData(m: ManagedEntitiesMessage) = SearchData(
        users = m.users?.map { UserProfile().fromProfile(it) },
        groups = m.groups?.map {
            Group(it.sbcode, it.type, it.name, it.description, it.profilePicId, it.isIntercomsAllowed, it.isPublic, it.adminIds, it.profileHash)
        },
        gpsTrackers = m.gpsTrackers?.map { UserProfile().fromProfile(it) },
        ipWebcams = m.ipWebcams?.map { UserProfile().fromProfile(it) }
    )
}

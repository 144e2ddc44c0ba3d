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

    override suspend fun getSecurityToken(callback: ResultCallback) {
        api.callbackApi.getSecurityToken(
            { r -> callback.onResult((r as? Token)?.let { GetSecurityTokenData(it.token) }) },
            { e -> callback.onResult(GetSecurityTokenData("", errorOf(e))) }
        )
    }

    override suspend fun search(term: String, callback: ResultCallback) {
        api.callbackApi.search(
            term,
            { r -> callback.onResult((r as? ManagedEntitiesMessage)?.let { toSearchData(it) }) },
            { e -> callback.onResult(SearchData(errorData = errorOf(e))) }
        )
    }

    /** The audit reply is handed over as it came, or the ErrorData of the failure. */
    override suspend fun getContactChatAudit(user: String, callback: ResultCallback) {
        api.callbackApi.getContactChatAudit(
            user,
            { r -> callback.onResult(r) },
            { e -> callback.onResult(errorOf(e)) }
        )
    }

    override suspend fun getMultipleS3Credentials(files: List<FileInfo>, callback: ResultCallback) {
        api.callbackApi.getMultipleS3Credentials(
            files,
            { r -> callback.onResult((r as? DetailList)?.let { GetMultipleS3CredentialsData(it.details) }) },
            { e -> callback.onResult(GetMultipleS3CredentialsData(errorData = errorOf(e))) }
        )
    }

    override suspend fun checkOnIxnoLin(callback: ResultCallback) {
        api.callbackApi.checkOnIxnoLin(
            { callback.onResult(CheckOnIxnoLinData(true)) },
            { e -> callback.onResult(CheckOnIxnoLinData(false, errorOf(e))) }
        )
    }

    override suspend fun getLinkPreview(url: String, callback: ResultCallback) {
        api.callbackApi.getLinkPreview(
            url,
            { r -> callback.onResult((r as? LinkPreview2)?.let { toLinkPreview(it) }) },
            { e -> callback.onResult(GetLinkPreviewData(errorData = errorOf(e))) }
        )
    }

    /** size is the file size, mimeType its MIME type and md5 its MD5. */
    override suspend fun getS3Credentials(size: Int, mimeType: String, md5: String, callback: ResultCallback) {
        api.callbackApi.getS3Credentials(
            size, mimeType, md5,
            { r -> callback.onResult((r as? UploadRequest)?.let { GetS3CredentialsData(it.attributes, it.inputs, it.s3id) }) },
            { e -> callback.onResult(GetS3CredentialsData(errorData = errorOf(e))) }
        )
    }

    /** Marks the chat as read; the reply is handed over as it came. */
    override suspend fun markChatAsOpen(sbcode: String, callback: ResultCallback) {
        api.callbackApi.markChatAsOpen(
            sbcode, null,
            { r -> callback.onResult(r) },
            { e -> callback.onResult(errorOf(e)) }
        )
    }

    override suspend fun refreshContent(categoryId: ResultCallback) {
        api.callbackApi.validateLicense(
            { categoryId.onResult(ValidateLicenseData(true)) },
            { e -> categoryId.onResult(ValidateLicenseData(false, errorOf(e))) }
        )
    }

    override suspend fun getTopology(emailHash: String, callback: ResultCallback) {
        api.callbackApi.getTopology(
            emailHash,
            { r -> callback.onResult((r as? DatacenterRouting)?.let { GetTopologyData(it) }) },
            { e -> callback.onResult(GetTopologyData(errorData = errorOf(e))) }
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

/*
 * Groups an upload FormRequest, an UploadForm and an s3id, each nullable, with optional error
 * details; only attributes can be reassigned.
 */
package app.model

import app.error.ErrorData
import app.messages.FormRequest
import app.messages.UploadForm

data class GetS3CredentialsData(
    var attributes: FormRequest? = null,
    val inputs: UploadForm? = null,
    val s3id: String? = null,
    val errorData: ErrorData? = null
)

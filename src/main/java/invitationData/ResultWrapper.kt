package invitationData

import app.error.ErrorData

/** The outcome of a acceptInvitation request: success, or the server's error. */
data class ResultWrapper(
    val success: Boolean,
    val error: ErrorData? = null
)

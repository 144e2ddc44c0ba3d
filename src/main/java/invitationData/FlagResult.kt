package invitationData

import app.error.ErrorData

/** The outcome of a requestSBInvitation request: success, or the server's error. */
data class FlagResult(
    val success: Boolean,
    val error: ErrorData? = null
)

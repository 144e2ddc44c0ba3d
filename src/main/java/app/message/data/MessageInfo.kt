package app.message.data

import app.error.ErrorData

/**
 * The audit of one message: who it was sent to, who received it and who read it, each with the
 * time, or the error.
 */
data class MessageInfo(
    val messageProfileData: MessageProfileData? = null,
    val read: List<MessageAuditData>? = null,
    val reception: List<MessageAuditData>? = null,
    val send: List<MessageAuditData>? = null,
    val errorData: ErrorData? = null
)

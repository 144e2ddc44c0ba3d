package results

import app.message.data.MessageProfileData

/**
 * A message read together with its comments: the message's own profile and the comments, each a
 * message profile of its own.
 */
data class MessageCommentsResult(
    val messageProfile: MessageProfileData? = null,
    val attachments: List<MessageProfileData>? = null
)

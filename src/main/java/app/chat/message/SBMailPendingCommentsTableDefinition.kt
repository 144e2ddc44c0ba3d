/*
 * Holds one pending comment for a message, with its text, state, unique id and date.
 */
package app.chat.message

data class SBMailPendingCommentsTableDefinition(
    val id: Int,
    var messageId: String? = null,
    var commentText: String? = null,
    var commentState: Int,
    var commentUniqueId: String? = null,
    var commentDate: Int
)

package app.comment.data

import app.error.ErrorData
import app.messages.Comment

/**
 * The answer to adding a comment: the comment as the server stored it, or the error.
 */
data class AddCommentData(
    val message: Comment? = null,
    val errorData: ErrorData? = null
)

package app.comment.data

import app.error.ErrorData
import app.message.data.MessageProfileData
import com.renlenix.desktop.comms.base.SerializableModel

/**
 * A page of comments: the commented message, its comments in server order and the metadata
 * entries that came with them, or the error.
 */
data class CommentsListData(
    val messageProfile: MessageProfileData? = null,
    val comments: List<MessageProfileData>? = null,
    val metadatas: List<SerializableModel>? = null,
    val errorData: ErrorData? = null
)

/*
 * Converts comment profiles into CommentsData entities, one per comment in input order, each
 * tagged with the given message id. Absent fields become empty strings or false, and a date that
 * fails to parse or attachments that fail to serialize are logged and become 0 or an empty string
 * instead of stopping the loop.
 */
package app.chat.message

import app.attachments.AttachmentList
import app.message.data.MessageProfileData
import com.google.gson.Gson
import com.renlenix.database.UserSession
import com.renlenix.database.entitiesDB.CommentsData

fun buildCommentsData(msgID: String, comments: List<MessageProfileData>): List<CommentsData> {
    val list = mutableListOf<CommentsData>()
    // Read once, so every comment's ownership is checked against this same id.
    val currentUserId = UserSession.getInstance().userId
    for (comment in comments) {
        // With no creator both parts are empty, so the name becomes a single space.
        val name = (comment.creator?.name ?: "") + " " + (comment.creator?.lastName ?: "")
        // A null or non-numeric date, such as "abc", throws here and yields 0L.
        val messageTimeStamp = try {
            (comment.date ?: "").toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
        val attachmentsModel = AttachmentList.toModelList(comment.attachments)
        // attachments are stored serialized as JSON
        val attachmentsJson = try {
            Gson().toJson(attachmentsModel)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // Status is always 1, and a comment without a creator compares an empty sbcode with the
        // current user id.
        list.add(
            CommentsData(
                messageID = msgID,
                commentID = comment.messageId ?: "",
                uniqueID = comment.uniqueId ?: "",
                sbcodeCreator = comment.creator?.sbcode ?: "",
                fullNameCreator = name,
                profilePicMd5Creator = comment.creator?.profilePicId ?: "",
                text = comment.text ?: "",
                createDate = messageTimeStamp,
                status = 1,
                isOwnComment = currentUserId == (comment.creator?.sbcode ?: ""),
                isForwardedComment = comment.isForward ?: false,
                attachmentList = attachmentsJson,
                mentions = comment.mentions,
            )
        )
    }
    return list
}

/*
 * Loads the comments of one message through the content resolver using the comments join
 * projection. Each row is turned into CommentsData by CommentsCursorMapper, and the results come
 * back oldest first by created date.
 */
package com.renlenix.database.reposositories

import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import com.renlenix.database.RenleNixContract
import com.renlenix.database.entitiesDB.CommentsData
import com.renlenix.database.mappers.CommentsCursorMapper

/** Repository responsible for comments. */
class CommentsRepository(val context: Context) {


    /**
     * The message id is escaped once with sqlEscapeString and placed in the selection twice. The
     * subquery's ORDER BY does not affect which ids IN matches, so sortOrder alone sets the
     * ascending order.
     */
    suspend fun getCommentsForMessage(messageId: String): List<CommentsData> {
        val escapedMessageId = DatabaseUtils.sqlEscapeString(messageId)
        val selection = "tbRenleNixCommentsCommentMsgId=$escapedMessageId " +
                "AND tbRenleNixCommentsCommentId IN (" +
                "SELECT tbRenleNixCommentsCommentId FROM tbRenleNixComments " +
                "WHERE tbRenleNixCommentsCommentMsgId=$escapedMessageId " +
                "ORDER BY tbRenleNixComments.tbRenleNixCommentsCreatedDate DESC)"

        val selectionArguments = null
        val sortOrder = "tbRenleNixComments.tbRenleNixCommentsCreatedDate ASC"

        val commentsCursor: Cursor? = context.contentResolver.query(RenleNixContract.Comments.contentUri,
            RenleNixContract.Comments.joinProjection,
            selection, selectionArguments, sortOrder)

        val queryResult = arrayListOf<CommentsData>()

        // A null or empty cursor gives an empty list. A do-while is used because moveToFirst has
        // already placed the cursor on the first row.
        if((commentsCursor != null) && commentsCursor.moveToFirst() && (commentsCursor.count > 0)) {
            do {
                val comment: CommentsData = CommentsCursorMapper.toCommentsData(commentsCursor)
                queryResult.add(comment)
            } while(commentsCursor.moveToNext())
        }

        // The cursor is closed only if it is not already closed, and this runs whether or not any
        // rows were read.
        if((commentsCursor != null) && !commentsCursor.isClosed)
            commentsCursor.close()

        return queryResult
    }

}

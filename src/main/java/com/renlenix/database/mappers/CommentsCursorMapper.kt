/*
 * Builds a CommentsData from the current row of a cursor by reading columns at fixed positions.
 * The query feeding it must return its columns in exactly this order, and column 0 is not read.
 */
package com.renlenix.database.mappers

import android.database.Cursor
import com.google.gson.Gson
import com.renlenix.database.entitiesDB.CommentsData

class CommentsCursorMapper {
    companion object {
        fun toCommentsData(cursor: Cursor): CommentsData {
            val messageId = cursor.getString(1)
            val commentId = cursor.getString(3)
            val uniqueId = cursor.getString(4)
            val sbcodeCreator = cursor.getString(2)
            val text = cursor.getString(5)
            val createDate = cursor.getLong(6)
            val status = cursor.getInt(7)
            // Only the value 1 marks the comment as the user's own; 0 or any other number gives
            // false.
            val isOwnComment = cursor.getInt(8) == 1
            // Any value other than the exact string "false", including null, gives true.
            val isForwardedComment = !(cursor.getString(9) == "false")
            val attachmentList = cursor.getString(10)

            // Mentions are stored as JSON in column 11. If parsing throws, the comment gets an
            // empty map instead of failing.
            val mentions: Map<String, String> = try {
                @Suppress("UNCHECKED_CAST")
                (Gson().fromJson(cursor.getString(11), MutableMap::class.java) as Map<String, String>)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                emptyMap<String, String>()
            }

            val type = cursor.getString(12)
            val metadata = cursor.getString(13)
            // Columns 14 and 15 are joined with one space, so "Ann" and "Lee" give "Ann Lee".
            val fullNameCreator: String = cursor.getString(14) + " " + cursor.getString(15)
            val profilePicMd5Creator = cursor.getString(16)

            return CommentsData(
                messageId,
                commentId,
                uniqueId,
                sbcodeCreator,
                fullNameCreator ?: "",
                profilePicMd5Creator ?: "",
                text ?: "",
                createDate,
                status,
                isOwnComment,
                isForwardedComment,
                attachmentList,
                mentions,
                type,
                metadata
            )
        }
    }
}

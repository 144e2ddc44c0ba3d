/*
 * Represents a comment with a nullable date, text, id and author UserProfile5, and flattens it
 * into a map that skips null fields and nests the author's own toMap result. equals and hashCode
 * compare the four data fields but ignore userInfo, so both must be updated together when a field
 * is added.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class Comment(var commentDate: String? = null,
    var commentText: String? = null, var fromUserData: UserProfile5? = null,
    var commentId : String? = null,
    val userInfo : HashMap<String, Any> = hashMapOf()
){
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
        val hashMap = hashMapOf<String, Any>()
        commentDate?.let { hashMap["commentDate"] = it }
        commentText?.let { hashMap["commentText"] = it }
        // A null fromUserData leaves the key out entirely, because a HashMap<String, Any> cannot
        // hold a null value.
        fromUserData?.let { hashMap["fromUserData"] = it.toMap() }
        commentId?.let { hashMap["commentId"] = it }

        return hashMap
    }

    // userInfo is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Comment) return false
        return commentDate == other.commentDate &&
            commentText == other.commentText &&
            fromUserData == other.fromUserData &&
            commentId == other.commentId
    }

    override fun hashCode(): Int {
        return Objects.hash(commentDate, commentText, fromUserData, commentId)
    }

    override fun toString() : String {
        var returnString = ""
        returnString += "CommentDate : $commentDate"
        returnString += ", CommentText : $commentText"
        returnString += ", FromUserData : $fromUserData"
        returnString += ", CommentId : $commentId"

        return "$returnString\n"
    }
}

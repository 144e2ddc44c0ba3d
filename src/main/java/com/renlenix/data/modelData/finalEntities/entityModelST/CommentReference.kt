/*
 * Holds the three codes that identify a comment and supplies equality, hashing, a map form and a
 * one-line text form, all built from those codes alone; the userInfo map is carried along but none
 * of these methods reads it.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class CommentReference(
    var fromSbCode : String? = null,
    var msgNumber : String? = null,
    var commentNumber : String? = null,
    val userInfo : HashMap<String, Any> = HashMap()
){
    /**
     * Because userInfo is left out, two references with the same codes are equal even when their
     * userInfo contents differ, which keeps this consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true

        if(other !is CommentReference) return false

        if (fromSbCode != other.fromSbCode) return false
        if (msgNumber != other.msgNumber) return false
        if (commentNumber != other.commentNumber) return false

        return true
    }

    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        // Null codes are left out rather than stored as null, so an all-null reference gives an
        // empty map; the first key is fromSBCode, not the property's spelling.
        fromSbCode?.let { map["fromSBCode"] = it }
        msgNumber?.let { map["msgNumber"] = it }
        commentNumber?.let { map["commentNumber"] = it }
        return map
    }

    override fun toString(): String {
        var show = ""
        show += "FromSBCode : $fromSbCode"
        show += ", MsgNumber : $msgNumber"
        show += ", CommentNumber : $commentNumber"
        show += "\n"

        return show
    }

    override fun hashCode(): Int {
        return Objects.hash(fromSbCode, msgNumber, commentNumber)
    }
}

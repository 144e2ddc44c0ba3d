/*
 * Describes a notification about a comment and points at it through a CommentRef instead of
 * carrying the comment. Its four nullable fields are set by the full constructor or directly, and
 * toMap turns them into a map. equals and hashCode both use all four fields.
 */
package app.model2

import app.messages.CommentRef

import java.util.Objects

class CommentNotification {

    var identifier : String? = null
    var type : String? = null
    var timestamp : String? = null

    var data : CommentRef? = null

    constructor()
    constructor(identifier: String?, type: String?, timestamp: String?, data: CommentRef?) {
        this.identifier = identifier
        this.type = type
        this.timestamp = timestamp
        this.data = data
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is CommentNotification) {
            return false
        }

        var res = identifier == other.identifier
        res = res && type == other.type
        res = res && timestamp == other.timestamp
        res = res && data == other.data

        return res
    }

    @Throws(Exception::class)
    fun toMap() : Map<String, Any> {
        // Each field is added only when it is non-null, so an instance made with the empty
        // constructor yields an empty map.
        return hashMapOf<String, Any>().apply {
            // The identifier is written under the key "id", so readers of the map see a different
            // name than the property.
            identifier?.let { this["id"] = it }
            type?.let { this["type"] = it }
            timestamp?.let { this["timestamp"] = it }
            data?.let { this["data"] = it.toMap() }
        }
    }

    override fun toString(): String {
        var res = "Identifier : $identifier, "
        res += "Type : $type, "
        res += "Timestamp : $timestamp, "
        res += "Data : $data\n"
        return res
    }

    override fun hashCode(): Int {
        return Objects.hash(identifier, type, timestamp, data)
    }

    companion object {
        const val COMMENT_NOTIF = "COMMENT_NOTIF"
    }
}

/*
 * Holds one message with its creator, body, attachments and comments, and produces it in two
 * shapes. toMap builds a nested HashMap in which each child object contributes its own toMap
 * result. encode writes the same fields into a caller-supplied DataBuffer and returns that
 * buffer's text. Equality, hashing and printing are hand-written over every field except userInfo.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import com.renlenix.desktop.comms.base.DataBuffer
import java.util.Objects

data class MessageData (
    var id: Int,
    var key: String? = null,
    var timestamp: String? = null,
    var type: Int,
    var creator: UserProfile5? = null,
    var message: Message2? = null,
    var attachments: ArrayList<TypedData>? = null,
    var comments: ArrayList<Comment>? = null,
    val userInfo: HashMap<String, Any> = HashMap(),
    var notified: Int
)  {
    /**
     * id, type and notified are always present; the nullable fields appear only when set. A
     * message with two attachments and null comments gets an "attachments" list of two maps and no
     * "comments" key.
     */
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
        val dynamicMap = HashMap<String, Any>()
        // add values
        dynamicMap["id"] = id
        key?.let { dynamicMap["key"] = it }
        timestamp?.let { dynamicMap["timestamp"] = it }
        dynamicMap["type"] = type
        creator?.let { dynamicMap["creator"] = it.toMap() }
        message?.let { dynamicMap["message"] = it.toMap() }
        if(attachments != null) {
            // An anonymous ArrayList filled in its init block; entries keep the order of
            // attachments, and an empty list still yields an empty "attachments" entry.
            dynamicMap["attachments"] = object : ArrayList<Any>() {
                init {
                    attachments?.forEach {
                        add(it.toMap())
                    }
                }
            }
        }
        if(comments != null) {
            dynamicMap["comments"] = object : ArrayList<Any>() {
                init {
                    comments?.forEach {
                        add(it.toMap())
                    }
                }
            }
        }
        dynamicMap["notified"] = notified
        return dynamicMap
    }

    // userInfo takes no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageData) return false
        return key == other.key &&
            timestamp == other.timestamp &&
            type == other.type &&
            creator == other.creator &&
            message == other.message &&
            attachments == other.attachments &&
            comments == other.comments &&
            id == other.id &&
            notified == other.notified
    }

    override fun hashCode(): Int {
        return Objects.hash(id, key, timestamp, type, creator, message, attachments, comments, notified)
    }

     override fun toString(): String {
        return "Id : $id, Key : $key, Timestamp : $timestamp, Type : $type, Creator : $creator, Message : $message, Attachments : $attachments, Comments : $comments, Notified : $notified\n"
    }

    /**
     * Unlike toMap, key and timestamp are passed to the buffer even when null, and attachments and
     * comments are always written; creator and message are skipped when null.
     */
    @Throws(Exception::class)
    fun encode(buffer: DataBuffer): String {
        buffer.run {
            putInt("id", id)
            putString("key", key)
            putString("timestamp", timestamp)
            putInt("type", type)
            creator?.run { putMap("creator", creator!!.toMap()) }
            message?.run { putMap("message", message!!.toMap()) }
            // A null attachments list produces an empty collection here, so the encoded form does
            // not tell null apart from empty; the same holds for comments below.
            putCollection("attachments", object : ArrayList<Any>() {
                private val serialVersionUID: Long = 1

                init {
                    attachments?.forEach {
                        add(it.toMap())
                    }
                }
            })
            putCollection("comments", object : ArrayList<Any>() {
                private val serialVersionUID: Long = 1

                init {
                    comments?.forEach {
                        add(it.toMap())
                    }
                }
            })
            putInt("notified", notified)
        }
        return buffer.toString()
    }

    companion object {
        const val serialVersionUID: Long = 1
    }

}

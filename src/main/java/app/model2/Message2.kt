/*
 * Models one message with its creator, text, attachments, likers, watchers and two on/off flags,
 * and turns it into a string-keyed map whose keys differ from the property names, for example
 * messageId is written as "id" and likers as "liker_reg". The two flags are stored as "ON"/"OFF"
 * text behind Boolean properties, and equals, hashCode and toMap all read that text rather than
 * the Boolean. Nullable fields are dropped from the map when unset, while commentNum is always
 * written.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.entityModelST.Attachment
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.desktop.comms.base.SerializableModel
import java.util.Objects

class Message2 {

    var messageId: String? = null
        set(value) { field = value }

    var creator: UserProfile? = null
        set(value) { field = value }

    var date: String? = null
        set(value) { field = value }

    var text: String? = null
        set(value) { field = value }

    var attachments: List<Attachment>? = null
        set(value) { field = value }

    var likers: Map<String, String>? = null
        set(value) { field = value }

    var watchers: List<String>? = null
        set(value) { field = value }

    var uniqueId: String? = null
        set(value) { field = value }

    var commentNum: Int = 0
        set(value) { field = value }

    // Flag kept as "ON"/"OFF" text, the form used in the serialized map
    private var deleted: String? = null


    /**
     * Reads true only for exactly "ON"; an unset (null) flag reads false, just like "OFF".
     */
    var isDeleted: Boolean
        set(isDeleted) {
            deleted = if (isDeleted) "ON" else "OFF"
        }
        get() = "ON" == deleted

    private var forward: String? = null

    var isForward: Boolean
        set(isForward) {
            forward = if (isForward) "ON" else "OFF"
        }
        get() = "ON" == forward

    /**
     * Leaves deleted and forward null, so both flags read false yet toMap writes neither
     * deleted_by_owner nor is_forward, unlike the full constructor.
     */
    constructor() {
        messageId = null
        creator = null
        date = null
        text = null
        attachments = null
        likers = null
        watchers = null
        uniqueId = null
        commentNum = 0
    }

    constructor(
        messageId: String?,
        creator: UserProfile?,
        date: String?,
        text: String?,
        attachments: List<Attachment>?,
        likers: Map<String, String>?,
        watchers: List<String>?,
        uniqueId: String?,
        commentNum: Int,
        isDeleted: Boolean,
        isForward: Boolean
    ) {
        this.messageId = messageId
        this.creator = creator
        this.date = date
        this.text = text
        this.attachments = attachments
        this.likers = likers
        this.watchers = watchers
        this.uniqueId = uniqueId
        this.commentNum = commentNum
        // Sets the backing strings directly, so after this constructor both flags are non-null and
        // both always appear in toMap.
        this.deleted = if (isDeleted) "ON" else "OFF"
        this.forward = if (isForward) "ON" else "OFF"
    }

    /**
     * Compares the raw flag strings: a message from the no-arg constructor (flags null) does not
     * equal one built with isDeleted false ("OFF"), even though both report isDeleted as false.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Message2) return false
        val message = o
        return messageId == message.messageId &&
                creator == message.creator &&
                date == message.date &&
                text == message.text &&
                attachments == message.attachments &&
                likers == message.likers &&
                watchers == message.watchers &&
                uniqueId == message.uniqueId &&
                commentNum == message.commentNum &&
                deleted == message.deleted &&
                forward == message.forward
    }

    /**
     * Hashes the same eleven values equals compares, raw flag strings included, so the two stay
     * consistent.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            messageId,
            creator,
            date,
            text,
            attachments,
            likers,
            watchers,
            uniqueId,
            commentNum,
            deleted,
            forward
        )
    }

    override fun toString(): String {
        var res = ""
        res += "MessageId : $messageId"
        res += ", Creator : $creator"
        res += ", Date : $date"
        res += ", Text : $text"
        res += ", Attachments : $attachments"
        res += ", Likers : $likers"
        res += ", Watchers : $watchers"
        res += ", UniqueId : $uniqueId"
        res += ", CommentNum : $commentNum"
        res += ", Deleted : $deleted"
        res += ", IsForward : $forward"
        return "$res\n"
    }

    fun toMap(): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        if (messageId != null) map["id"] = messageId
        // The creator is nested as the result of its own toMap; !! is needed because a mutable
        // property cannot be smart-cast after its null check.
        if (creator != null) map["creator"] = creator!!.toMap()
        if (date != null) map["date"] = date
        if (text != null) map["text"] = text
        if (attachments != null) map["attachments"] = SerializableModel.toMapList(attachments)
        // likers and watchers go into the map as the same map and list objects, without
        // conversion.
        if (likers != null) map["liker_reg"] = likers
        if (watchers != null) map["watcher_ids"] = watchers
        if (uniqueId != null) map["unique_id"] = uniqueId
        // Written even when zero, so every map from this class has comments_num.
        map["comments_num"] = commentNum
        if (deleted != null) map["deleted_by_owner"] = deleted
        if (forward != null) map["is_forward"] = forward
        return map
    }
}

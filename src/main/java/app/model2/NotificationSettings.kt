/*
 * Keeps notification preferences, with three switches for group, contact and comment notifications
 * plus muted chats and two free-form strings. The switches are stored internally as "ON"/"OFF"
 * text, or null when unset. The Boolean properties and setters convert to and from that text, and
 * toMap sends the text as it is.
 */
package app.model2

import java.util.Objects

class NotificationSettings(
    groupOn: Boolean,
    unicastOn: Boolean,
    commentOn: Boolean,
    var mutedChats: List<String>?,
    var otherSettings: String?,
    var listContacts: String?
) {

    /**
     * Each switch holds "ON", "OFF" or null; null arises only from the no-argument constructor.
     */
    private var groupNotifs: String? = null
    private var unicastNotifs: String? = null
    private var commentNotifs: String? = null

    /**
     * Runs before any secondary constructor body, so every primary-constructor path starts with
     * "ON" or "OFF".
     */
    init {
        groupNotifs = if (groupOn) "ON" else "OFF"
        unicastNotifs = if (unicastOn) "ON" else "OFF"
        commentNotifs = if (commentOn) "ON" else "OFF"
    }

    // Empty instance: every field stays unset
    constructor() : this(false, false, false, null, null, null) {
        // This overrides the "OFF" values that init has just set, so an empty instance sends no
        // notification keys at all from toMap.
        groupNotifs = null
        unicastNotifs = null
        commentNotifs = null
    }

    /**
     * Reads false both for "OFF" and for an unset null, so this property cannot tell those two
     * states apart.
     */
    val isGroupNotifs: Boolean
        get() {
            return "ON" == groupNotifs
        }

    val isUnicastNotifs: Boolean
        get() {
            return "ON" == unicastNotifs
        }

    val isCommentNotifs: Boolean
        get() {
            return "ON" == commentNotifs
        }

    /**
     * Once a setter is called, that switch can no longer return to null.
     */
    fun setGroupNotifs(groupNotifs: Boolean) {
        this.groupNotifs = if (groupNotifs) "ON" else "OFF"
    }

    fun setUnicastNotifs(unicastNotifs: Boolean) {
        this.unicastNotifs = if (unicastNotifs) "ON" else "OFF"
    }

    fun setCommentNotifs(commentNotifs: Boolean) {
        this.commentNotifs = if (commentNotifs) "ON" else "OFF"
    }

    /**
     * The raw text is compared, so an empty instance and one built with all three switches false
     * are not equal, because null differs from "OFF".
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (if (other is NotificationSettings)
            (groupNotifs == other.groupNotifs &&
                    unicastNotifs == other.unicastNotifs &&
                    commentNotifs == other.commentNotifs &&
                    mutedChats == other.mutedChats &&
                    otherSettings == other.otherSettings &&
                    listContacts == other.listContacts
                    )
        else false)
    }

    override fun hashCode(): Int {
        return Objects.hash(
            groupNotifs,
            unicastNotifs,
            commentNotifs,
            mutedChats,
            otherSettings,
            listContacts
        )
    }

    override fun toString(): String {
        var s = ""
        s = s + "GroupNotifications : " + groupNotifs
        s = s + ", ContactNotifications : " + unicastNotifs
        s = s + ", CommentNotifications : " + commentNotifs
        s = s + ", MutedChats : " + mutedChats
        s = s + ", OtherSettings : " + otherSettings
        s = s + ", ListContacts : " + listContacts
        s = "$s\n"
        return s
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        // Null fields are skipped, so the map holds only keys that have values.
        groupNotifs?.let { groupNotifs ->
            map["group_notifs"] = groupNotifs
        }
        unicastNotifs?.let { unicastNotifs ->
            map["unicast_notifs"] = unicastNotifs
        }
        commentNotifs?.let { commentNotifs ->
            map["comment_notifs"] = commentNotifs
        }
        // The muted chat list is stored as the list itself, not converted element by element.
        mutedChats?.let { mutedChats ->
            map["muted_sbcodes"] = mutedChats
        }
        otherSettings?.let { otherSettings ->
            map.put("other_settings", otherSettings)
        }
        listContacts?.let { listContacts ->
            map.put("list_contacts", listContacts)
        }
        return map
    }

}

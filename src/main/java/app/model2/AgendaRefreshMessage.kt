/*
 * Holds a request to refresh the agenda, identified by a type and an id, with a persistence flag
 * kept internally as the string "ON" or "OFF". The full constructor or the setters fill it, and
 * toMap turns it into a string-keyed map. equals and hashCode use the same three fields.
 */
package app.model2

import java.util.Objects

class AgendaRefreshMessage {

    var type : String? = null
    var id : String? = null
    /**
     * Stays null after the no-argument constructor until setPersistent runs. In that state
     * isPersistent returns false and toMap leaves the key out.
     */
    private var persistent : String? = null

    constructor()
    constructor(type: String?, id: String?, persistent: Boolean) {
        this.type = type
        this.id = id
        this.persistent = if (persistent) {"ON"} else {"OFF" }
    }

    fun isPersistent() : Boolean {
        return persistent == "ON"
    }

    fun setPersistent(x : Boolean) {
        persistent = if (x) { "ON" } else { "OFF" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AgendaRefreshMessage) {
            return false
        }
        var res = type == other.type
        res = res && id == other.id
        res = res && persistent == other.persistent
        return res
    }

    @Throws(Exception::class)
    fun toMap() : Map<String, Any> {
        return hashMapOf<String, Any>().apply {
            type?.let { this["type"] = it }
            id?.let { this["id"] = it }
            persistent?.let { this["persistent"] = it }
        }
    }

    override fun toString(): String {
        var res = "Type : $type, "
        // The id appears as NotificationId in the text form, not as id.
        res += "NotificationId : $id, "
        res += "Persistent : $persistent\n"
        return res
    }

    override fun hashCode(): Int {
        return Objects.hash(type, id, persistent)
    }

    companion object {
        const val AGENDA_REFRESH = "AGENDA_REFRESH"
    }
}

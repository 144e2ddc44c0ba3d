/*
 * Holds one ban event as mutable nullable fields and turns it into a string-keyed map, with nested
 * maps for the two profiles and the group taken from their own toMap. Equality and hash code both
 * use all six fields, so two events match only when every field matches, and equal events hash
 * alike in hash-based collections.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class BanEvent {

    var id: String? = null
    var type: String? = null
    var timestamp: String? = null
    var activeSubject: UserProfile? = null
    var passiveSubject: UserProfile? = null
    var context: Group? = null

    /**
     * Leaves every field null, so toMap on such an instance returns an empty map.
     */
    constructor() {

    }

    constructor(
        id: String?,
        type: String?,
        timestamp: String?,
        activeSubject: UserProfile?,
        passiveSubject: UserProfile?,
        context: Group?
    ) {
        this.id = id
        this.type = type
        this.timestamp = timestamp
        this.activeSubject = activeSubject
        this.passiveSubject = passiveSubject
        this.context = context
    }

    /**
     * The only type value named here; the type field is a free string and is not checked against
     * it.
     */
    companion object {
        //ban related event names
        const val BAN_TYPE = "BAN"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BanEvent) return false
        return this.id == other.id &&
                this.type == other.type &&
                this.timestamp == other.timestamp &&
                this.activeSubject == other.activeSubject &&
                this.passiveSubject == other.passiveSubject &&
                this.context == other.context
    }

    @Throws(Exception::class)
    fun toMap(): MutableMap<String, Any> {
        // Null fields are left out rather than stored, so readers of the map must treat a missing
        // key as null; an event with only id "e1" set yields {id=e1}. The profiles go under
        // active_subject and pasive_subject.
        val map: MutableMap<String, Any> = hashMapOf()
        if (id != null) map.put("id", id!!)
        if (type != null) map.put("type", type!!)
        if (timestamp != null) map.put("timestamp", timestamp!!)
        if (activeSubject != null) map.put("active_subject", activeSubject!!.toMap())
        if (passiveSubject != null) map.put("pasive_subject", passiveSubject!!.toMap())
        if (context != null) map.put("context", context!!.toMap())
        return map
    }

    override fun toString(): String {
        var s: String = ""
        s += "Identifier : " + this.id
        s += ", Type : " + this.type
        s += ", Timestamp : " + this.timestamp
        s += ", Banner : " + this.activeSubject
        s += ", Banned : " + this.passiveSubject
        s += ", Group : " + this.context
        s += "\n"
        return s
    }

    override fun hashCode(): Int {
        return Objects.hash(id, type, timestamp, activeSubject, passiveSubject, context)
    }


}

/*
 * Holds one request that names an acting user, a target user and a group, plus an identifier, type
 * and timestamp, and turns it into a string-keyed map. Every field is nullable, and it can be
 * filled by the full constructor or set one at a time after the empty constructor. equals and
 * hashCode read the same six fields, so equal requests hash alike. toMap leaves out any null field
 * instead of storing a null value, and it nests the two profiles and the group as their own maps.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class MakeAdminRequest {
    private var identifier: String? = null
    private var type : String? = null
    private var timestamp : String? = null
    // The user who is giving an admin role
    private var activeSubject : UserProfile? = null
    // The user who will be admin
    private var passiveSubject : UserProfile? = null
    /**
     * Group the request applies to; toMap writes it under the "context" key as that group's own
     * map.
     */
    private var context: Group? = null

    constructor()
    constructor(identifier: String?, type: String?, timestamp: String?, activeSubject: UserProfile?, passiveSubject: UserProfile?, context: Group?) {
        this.identifier = identifier
        this.type = type
        this.timestamp = timestamp
        this.activeSubject = activeSubject
        this.passiveSubject = passiveSubject
        this.context = context
    }

    fun getIdentifier(): String? {
        return identifier
    }

    fun setIdentifier(identifier: String?) {
        this.identifier = identifier
    }

    fun getType(): String? {
        return type
    }

    fun setType(type: String?) {
        this.type = type
    }

    fun getTimestamp(): String? {
        return timestamp
    }

    fun setTimestamp(timestamp: String?) {
        this.timestamp = timestamp
    }

    fun getActiveSubject(): UserProfile? {
        return activeSubject
    }

    fun setActiveSubject(activeSubject: UserProfile?) {
        this.activeSubject = activeSubject
    }

    fun getPassiveSubject(): UserProfile? {
        return passiveSubject
    }

    fun setPassiveSubject(passiveSubject: UserProfile?) {
        this.passiveSubject = passiveSubject
    }

    fun getContext(): Group? {
        return context
    }

    fun setContext(context: Group?) {
        this.context = context
    }

    companion object {
        /**
         * Fixed label on the companion; nothing in this class copies it into the type field, so
         * callers must set the type themselves.
         */
        const val ACTION: String  = "MAKE_ADMIN"
    }

    /**
     * Uses == on each field, which treats two nulls as equal, so two empty requests are equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MakeAdminRequest) return false
        return identifier == o.identifier && type == o.type && timestamp == o.timestamp && activeSubject == o.activeSubject && passiveSubject == o.passiveSubject && context == o.context
    }

    /**
     * Hashes the same fields as equals; a null field adds a fixed zero to the hash, and no
     * exception is thrown.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            identifier,
            type,
            timestamp,
            activeSubject,
            passiveSubject,
            context
        )
    }

    /**
     * Shows the acting user as AdminGiver and the target as TheNewAdmin; a null field prints as
     * "null", and the trailing newline keeps joined outputs on separate lines.
     */
    override fun toString(): String {
        var toString = ""
        toString += "Identifier : $identifier"
        toString += ", Type : $type"
        toString += ", Timestamp : $timestamp"
        toString += ", AdminGiver : $activeSubject"
        toString += ", TheNewAdmin : $passiveSubject"
        toString += ", Group : $context"
        toString += "\n"
        return toString
    }

    /**
     * Builds a fresh HashMap. Key order is not kept, and if a nested toMap throws, no partial map
     * is returned. Example: identifier "r1" with all else null gives {"id"="r1"}.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val makeAdminRequest = hashMapOf<String, Any>()
        identifier?.let {
            makeAdminRequest["id"] = it
        }
        type?.let {
            makeAdminRequest["type"] = it
        }
        timestamp?.let {
            makeAdminRequest["timestamp"] = it
        }
        activeSubject?.let {
            makeAdminRequest["active_subject"] = it.toMap()
        }
        passiveSubject?.let {
            // Readers of the map must use this key exactly as spelled here.
            makeAdminRequest["pasive_subject"] = it.toMap()
        }
        context?.let {
            makeAdminRequest["context"] = it.toMap()
        }
        return makeAdminRequest
    }
}

/*
 * Models an admin-deletion event: who removed an admin, who was removed, the group, plus an id,
 * type tag and timestamp. toMap flattens it into a string-keyed map with nested maps for the two
 * profiles and the group, and equals and hashCode both use the same six fields.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile

data class AdminDeletionNotification(
         var id: String? = null,
         var type: String? = null,
         var timestamp: String? = null,

         var activeSubject: UserProfile? = null,  // AdminDeleter,
         var passiveSubject: UserProfile? = null, // DeletedAdmin,

         var context: Group? = null
) {

    override fun equals(other: Any?): Boolean {
        return if (this===other) true
        else if (other is AdminDeletionNotification){
            id==other.id && type==other.type && timestamp ==other.timestamp &&
                    activeSubject ==other.activeSubject && passiveSubject ==other.passiveSubject &&
                    context ==other.context
        } else false
    }

    fun toMap(): Map<String, Any> {
        val map: HashMap<String, Any> = HashMap<String, Any>()
        // A null field gets no key at all, so a reader of the map must treat a missing key as
        // null.
        if (id != null) map["id"] = id as String
        if (type != null) map["type"] = type as String
        if (timestamp != null) map["timestamp"] = timestamp as String
        // The !! follows the check because a var property cannot be smart-cast, and each profile
        // is stored as its own toMap result.
        if (activeSubject != null) map["active_subject"] = activeSubject!!.toMap()
        if (passiveSubject != null) map["pasive_subject"] = passiveSubject!!.toMap()
        if (context != null) map["context"] = context!!.toMap()
        return map
    }

    override fun toString(): String {
        var result = ""
        result += "Identifier : $id"
        result += ", Type : $type"
        result += ", Timestamp : $timestamp"
        result += ", AdminDeleter : $activeSubject"     // AdminDeleter
        result += ", DeletedAdmin : $passiveSubject"
        result += ", Group : $context"
        return "$result\n"
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields equals compares, so equal objects hash alike.
        return java.util.Objects.hash(id, type, timestamp, activeSubject, passiveSubject, context)
    }

    companion object AdminDeletionCompanion{
        /**
         * Type tag for this event; nothing here assigns it to type.
         */
        const val deleteAdminType = "DEL_ADMIN"
    }
}

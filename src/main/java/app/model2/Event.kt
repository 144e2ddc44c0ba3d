/*
 * Describes an event by its id, type, timestamp, payload, acting user and group, all optional, and
 * flattens it to a string-keyed map for output. Nested objects are converted through their own
 * toMap, while the three strings go in as they are. equals and hashCode cover the same six fields,
 * which keeps them consistent with each other.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class Event {

    var identifier : String? = null
    var type : String? = null
    var timestamp : String? = null
    var data : DescriptionChange? = null
    var user : UserProfile? = null
    var group : Group? = null

    constructor(){}

    constructor(
        identifier: String?,
        type: String?,
        timestamp: String?,
        data: DescriptionChange?,
        user: UserProfile?,
        group: Group?
    ) {
        this.identifier = identifier
        this.type = type
        this.timestamp = timestamp
        this.data = data
        this.user = user
        this.group = group
    }

    /**
     * Each key appears only when its field is non-null; for example, an Event with only type set
     * maps to a single entry under type. The user goes under active_subject and the group under
     * context, the same keys ActionRelation uses.
     */
    fun toMap() : Map<String, Any>{
        val output = HashMap<String, Any>()
        identifier?.let { output["id"] = it }
        type?.let { output["type"] = it }
        timestamp?.let { output["timestamp"] = it }
        data?.let { output["data"] = it.toMap() }
        user?.let { output["active_subject"] = it.toMap() }
        group?.let { output["context"] = it.toMap() }
        return output
    }

    override fun toString(): String {
        var output = "Identifier : $identifier"
        output += ", Type : $type"
        output += ", Timestamp : $timestamp"
        output += ", Data : $data"
        output += ", User : $user"
        output += ", Group : $group"
        output += "\n"
        return output
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is Event -> false
        else -> {
            identifier == other.identifier &&
            type == other.type &&
            timestamp == other.timestamp &&
            data == other.data &&
            user == other.user &&
            group == other.group
        }
    }

    override fun hashCode() : Int{
        return Objects.hash(identifier, type, timestamp, data, user, group)
    }

    companion object{
        const val DESCRIPTION_UPDATE_TYPE = "DESC_UPDATE"
    }

}

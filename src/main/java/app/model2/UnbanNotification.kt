/*
 * Holds an unban record: an id, a type, a timestamp, the unbanner and unbanned UserProfiles, and a
 * Group. toMap flattens it into a string-keyed map, nesting each object's own map and skipping
 * nulls, and equals and hashCode compare all six fields.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class UnbanNotification {

	var id: String? = null
	var type: String? = null
	var timestamp: String? = null
	var unbanner: UserProfile? = null
	var unbanned: UserProfile? = null
	var group: Group? = null

	constructor()

	/**
	 * The time argument is stored in timestamp.
	 */
	constructor(id: String?, type: String?, time: String?, unbanner: UserProfile?, unbanned: UserProfile?, group: Group?) {
		this.id = id
		this.type = type
		this.timestamp = time
		this.unbanner = unbanner
		this.unbanned = unbanned
		this.group = group
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is UnbanNotification) {
			return false
		}
		return this.id == other.id && this.type == other.type && this.timestamp == other.timestamp && this.unbanner == other.unbanner && this.unbanned == other.unbanned && this.group == other.group
	}

	@Throws(Exception::class)
	fun toMap(): Map<String, Any> {
		val data = HashMap<String, Any>()
		this.id?.let { data["id"] = it }
		this.type?.let { data["type"] = it }
		this.timestamp?.let { data["timestamp"] = it }
		// Map keys differ from field names: unbanner goes under "active_subject", unbanned under
		// "pasive_subject" and group under "context"; a null object or a null nested map skips its
		// key.
		this.unbanner?.toMap()?.let { data["active_subject"] = it }
		this.unbanned?.toMap()?.let { data["pasive_subject"] = it }
		this.group?.toMap()?.let { data["context"] = it }
		return data
	}

	/**
	 * Null fields print as "null", and the text ends with a newline.
	 */
	override fun toString(): String {
		var value = ""
		//toString correspondent value
		//identifier
		value += "Identifier : "
		value += this.id
		//type
		value += ", Type : "
		value += this.type
		//timestamp
		value += ", Timestamp : "
		value += this.timestamp
		//active subject (Unbanner)
		value += ", Unbanner : "
		value += this.unbanner
		//pasive subject (Unbanned)
		value += ", Unbanned : "
		value += this.unbanned
		//group (unbanned from)
		value += ", Group : "
		value += this.group
		//next line fix
		value += "\n"
		//returns
		return value
	}

	override fun hashCode(): Int {
		return Objects.hash(
			id,
			type,
			timestamp,
			unbanner,
			unbanned,
			group
		)
	}

	companion object {
		//the only type for unban notif
		const val UNBAN_TYPE = "UNBAN"


	}
}

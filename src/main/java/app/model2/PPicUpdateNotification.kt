/*
 * Holds an update record made of a key, a type, a time and a UserProfile. toMap builds a
 * string-keyed map of the non-null fields, nesting the profile's own map under "entity", while
 * equals and hashCode compare the same four fields.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class PPicUpdateNotification {

	var key: String? = null
	var type: String? = null
	var time: String? = null
	var entity: UserProfile? = null

	constructor()

	/**
	 * The modified argument is stored as entity, which toString labels "User".
	 */
	constructor(
		key: String?,
		type: String?,
		time: String?,
		modified: UserProfile?
	) {
		this.key = key
		this.type = type
		this.time = time
		this.entity = modified
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is PPicUpdateNotification) {
			return false
		}
		return this.key == other.key && this.type == other.type && this.time == other.time && this.entity == other.entity
	}

	@Throws(Exception::class)
	fun toMap(): Map<String, Any> {
		val data = HashMap<String, Any>()
		this.key?.let { data["key"] = it }
		this.type?.let { data["type"] = it }
		this.time?.let { data["time"] = it }
		// A null entity, or a null result from its toMap, leaves the "entity" key out.
		this.entity?.toMap()?.let { data["entity"] = it }
		return data
	}

	override fun toString(): String {
		var value = ""
		//toString correspondent value
		//key
		value += "Key : "
		value += this.key
		//type
		value += ", Type : "
		value += this.type
		//time
		value += ", Time : "
		value += this.time
		//modified
		value += ", User : "
		value += this.entity
		//next line fix
		value += "\n"
		//returns
		return value
	}

	override fun hashCode(): Int {
		return Objects.hash(
			key,
			type,
			time,
			entity
		)
	}

	companion object {

		// ppic update type
		const val PPIC_UPDATE_TYPE = "PPicUpdateNFI"



	}
}

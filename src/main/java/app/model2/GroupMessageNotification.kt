/*
 * Holds a notification whose payload is a GroupMessage and flattens it with toMap into a
 * string-keyed map, nesting the payload's own map under "data" and leaving out any null field.
 * Persistence is stored as the text "ON" or "OFF", written by the full constructor or
 * setPersistent and read by isPersistent. equals and hashCode cover the same five fields, keeping
 * them consistent.
 */
package app.model2

import java.util.Objects

class GroupMessageNotification {

	var type: String? = null
	var notificationId: String? = null
	var timestamp: String? = null
	/**
	 * Stays null after the no-argument constructor, so toMap omits "persistent" and isPersistent
	 * returns false; equals still treats null and "OFF" as different values.
	 */
	private var persistent: String? = null
	var data: GroupMessage? = null

	constructor()

	constructor(
		type: String?, notificationId: String?, timestamp: String?, persistent: Boolean, data: GroupMessage?
	) {
		this.type = type
		this.notificationId = notificationId
		this.timestamp = timestamp
		this.persistent = if (persistent)
			"ON"
		else
			"OFF"
		this.data = data
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is GroupMessageNotification) {
			return false
		}
		return this.type == other.type && this.notificationId == other.notificationId && this.timestamp == other.timestamp && this.persistent == other.persistent && this.data == other.data
	}

	fun setPersistent(persistent: Boolean) {
		this.persistent = if (persistent)
			"ON"
		else
			"OFF"
	}

	@Throws(Exception::class)
	fun toMap(): Map<String, Any> {
		val data = HashMap<String, Any>()
		this.type?.let { data["type"] = it }
		this.notificationId?.let { data["id"] = it }
		this.timestamp?.let { data["timestamp"] = it }
		this.persistent?.let { data["persistent"] = it }
		// If data is null or its toMap yields null, the "data" key is skipped.
		this.data?.toMap()?.let { data["data"] = it }
		return data
	}

	override fun toString(): String {
		var value = ""
		//toString correspondent value
		//type
		value += "Type : "
		value += this.type
		//notification_id
		value += ", NotificationId : "
		value += this.notificationId
		//timestamp
		value += ", Timestamp : "
		value += this.timestamp
		//persistent
		value += ", Persistent : "
		value += this.persistent
		//data
		value += ", Data : "
		value += this.data
		//next line fix
		value += "\n"
		//returns
		return value
	}

	fun isPersistent(): Boolean {
		return "ON" == persistent
	}

	override fun hashCode(): Int {
		return Objects.hash(
			type,
			notificationId,
			timestamp,
			persistent,
			data
		)
	}

	companion object {

		const val GROUP_TYPE = "GROUP_MESSAGE"



	}
}

/*
 * Holds a hang-up notification whose payload is a CallInfo and renders it as a string-keyed map
 * via toMap, nesting the payload's map under "data" and dropping null fields. The persistence flag
 * is kept as "ON" or "OFF", set by the full constructor or setPersistent and checked by
 * isPersistent. equals and hashCode use the same five fields.
 */
package app.model2

import java.util.Objects

class MeetHangUpNotification {

	var type: String? = null
	var notificationId: String? = null
	var timestamp: String? = null
	private var persistent: String? = null
	var data: CallInfo? = null

    constructor()

	/**
	 * The hangId argument becomes notificationId, which toMap writes under the key "id".
	 */
	constructor(
		type: String?, hangId: String?, timestamp: String?, persistent: Boolean, data: CallInfo?
	) {
		this.type = type
		this.notificationId = hangId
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
		if (other !is MeetHangUpNotification) {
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
		this.data?.toMap()?.let { data["data"] = it }
		return data
	}

	override fun toString(): String {
		var value = ""
		//toString correspondent value
		//type
		value += "Type : "
		value += this.type
		//HangId
		value += ", NotificationId : "
		value += this.notificationId
		//timestamp
		value += ", Timestamp : "
		value += this.timestamp
		//persistent
		value += ", Persistent : "
		value += this.persistent
		//Data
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

	/**
	 * MEET_HANG_UP_TYPE is only a constant; neither constructor fills type with it, so type holds
	 * whatever value the caller supplies.
	 */
	companion object {

		//the only type for meet hang up notif
		const val MEET_HANG_UP_TYPE = "MEET_HANG_UP"


	}

}

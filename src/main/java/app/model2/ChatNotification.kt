/*
 * Holds a notification whose payload is any SerializableModel, and turns it into a string-keyed
 * map through toMap, where absent fields are left out and the payload becomes a nested map. The
 * persistence flag is kept as the text "ON" or "OFF", set by the full constructor or setPersistent
 * and read back through isPersistent. equals and hashCode use the same five fields, so equal
 * instances also hash alike.
 */
package app.model2

import com.renlenix.desktop.comms.base.SerializableModel
import java.util.Objects

class ChatNotification {


	var type: String? = null
	var notificationId: String? = null
	var timestamp: String? = null
	/**
	 * Null after the no-argument constructor; then toMap omits the "persistent" key and
	 * isPersistent gives false, yet equals still tells null apart from "OFF".
	 */
	private var persistent: String? = null
	var data: SerializableModel? = null

	constructor()

	constructor(
		type: String?, notificationId: String?, timestamp: String?, persistent: Boolean, data: SerializableModel?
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
		if (other !is ChatNotification) {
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
		// The field notificationId is written under the key "id", not under its own name.
		this.notificationId?.let { data["id"] = it }
		this.timestamp?.let { data["timestamp"] = it }
		this.persistent?.let { data["persistent"] = it }
		this.data?.let { data["data"] = it.toMap() }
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

		const val CHAT_TYPE = "CHAT_METADATA"



	}
}

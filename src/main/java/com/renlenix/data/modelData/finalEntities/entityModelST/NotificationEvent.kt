/*
 * Holds one notification event and renders it as a map, a text line or entries written into a
 * DataBuffer. Both toMap and writeTo put the sender profile's own map under "userInfo", and none
 * of the three writes the userInfo property. hashCode covers all ten constructor properties, the
 * same ones the generated equals compares.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import com.renlenix.desktop.comms.base.DataBuffer
import java.util.Objects

/**
 * id and notified have no defaults, so every construction must supply them.
 */
data class NotificationEvent(
	val id: Int,
	var key: String? = null,
	var timestamp: String? = null,
	var eventType: Int = 0,
	var fromUserData: UserProfile5? = null,
	var ipAddress: String? = null,
	var deviceDescription: String? = null,
	var location: String? = null,
	val userInfo: HashMap<String, Any> = HashMap(),
	var notified: Int
) {

	/**
	 * Null optional fields get no key at all; for example, id=3 and notified=0 with nothing else
	 * set gives {id=3, eventType=0, notified=0}.
	 */
	fun toMap(): HashMap<String, Any?> {
		val map: HashMap<String, Any?> = HashMap()
		map["id"] = id

		key?.let { 
			map["key"] = this.key
		}

		timestamp?.let {
			map["timestamp"] = this.timestamp
		}

		map["eventType"] = eventType

		fromUserData?.let {
			map["userInfo"] = fromUserData?.toMap()
		}

		ipAddress?.let {
			map["ipAddress"] = this.ipAddress
		}

		deviceDescription?.let {
			map["deviceDescription"] = this.deviceDescription
		}

		location?.let {
			map["location"] = this.location
		}

		map["notified"] = notified
		return map
	}

    /**
     * Null fields print as the word null, except fromUserData, whose part is left out when absent;
     * the text ends with a newline.
     */
    override fun toString(): String {
        var text=""
        text += "Id : $id, Key : $key, Timestamp : $timestamp, Type : $eventType"
        fromUserData?.let {text+=", FromUserData ${fromUserData?.toMap()}" }
        text+=", IpAddress : $ipAddress, DeviceDescription : $deviceDescription" +
                ", Location : $location, Notified : $notified"
        return "$text\n"
    }

    override fun hashCode(): Int {
        return Objects.hash(id, key, timestamp, eventType, fromUserData, ipAddress, deviceDescription, location, userInfo, notified)
    }

    /**
     * Unlike toMap, the event type goes under "type" and null strings are still passed to
     * putString; the result is the buffer's string form after writing.
     */
    fun writeTo(buffer: DataBuffer):String{
        buffer.putInt("id", id)
        buffer.putString("key",key)
        buffer.putString("timestamp",timestamp)
        buffer.putInt("type", eventType)
        fromUserData?.let {
            buffer.putMap("userInfo",it.toMap())
        }
        buffer.putString("ipAddress",ipAddress)
        buffer.putString("deviceDescription",deviceDescription)
        buffer.putString("location",location)
        buffer.putInt("notified", notified)

        return buffer.toString()
    }
}

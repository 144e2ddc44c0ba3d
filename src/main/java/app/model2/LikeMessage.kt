/*
 * Records a like event: a key, a type, a time, the liked Message2 and the liking user wrapped in a
 * UserHolder. toMap converts it to a map and calls toMap on the entity and the holder, so those
 * two appear as nested maps. equals and hashCode compare all five fields.
 */
package app.model2

import java.util.Objects

class LikeMessage {

    var key : String? = null
    var type : String? = null
    var time : String? = null
    var entity : Message2? = null
    var data : UserHolder? = null

    constructor()

    constructor(key: String?, type: String?, time: String?, entity: Message2?, data: UserHolder?) {
        this.key = key
        this.type = type
        this.time = time
        this.entity = entity
        this.data = data
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is LikeMessage) {
            return false
        }

        var res = key == other.key
        res = res && type == other.type
        res = res && time == other.time
        res = res && entity == other.entity
        res = res && data == other.data

        return res
    }

    @Throws(Exception::class)
    fun toMap() : Map<String, Any> {
        return hashMapOf<String, Any>().apply {
            key?.let { this["key"] = it }
            type?.let { this["type"] = it }
            time?.let { this["time"] =it }
            // Message2 and UserHolder are serialized through their own toMap. A null one leaves
            // its key out instead of storing null.
            entity?.let { this["entity"] = it.toMap() }
            data?.let { this["data"] = it.toMap() }
        }
    }

    override fun toString(): String {
        var res = "Key : $key, "
        res += "Type : $type, "
        res += "Time : $time, "
        // Labels the entity as "Message" in the text form, though the map key is "entity".
        res += "Message : $entity, "
        res += "Data : $data\n"
        return res
    }

    override fun hashCode(): Int {
        return Objects.hash(key, type, time, entity, data)
    }

    companion object {
        const val LIKE_NFI = "LikeNFI"
    }
}

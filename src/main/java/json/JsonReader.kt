package json

import com.renlenix.desktop.comms.buffers.JsonBuffer

/**
 * Reads the top level of a JSON buffer as a map from key to value. Nested objects stay JSON
 * objects, so their toString() is their JSON text.
 */
class JsonReader(private val buffer: JsonBuffer) {
    fun toMap(): Map<String, Any?> {
        val json = buffer.json
        val map = LinkedHashMap<String, Any?>()
        for (key in json.keys()) {
            map[key] = json.opt(key)
        }
        return map
    }
}

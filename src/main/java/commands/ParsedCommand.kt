package commands

import com.renlenix.desktop.comms.buffers.JsonBuffer
import json.JsonReader

/**
 * A message's metadata command read from its JSON: the type, and every top-level field by name
 * (metadata_profile among them).
 */
class ParsedCommand(buffer: JsonBuffer) {
    val type: String? = buffer.getStringOrDefault("type", null)
    val params: Map<String, Any?> = JsonReader(buffer).toMap()
}

/*
 * Wraps an optional list of SerializableModel entries and serializes it with
 * SerializableModel.toMapList under "entries". Equality and hashing depend on that list alone.
 */
package app.model2

import com.renlenix.desktop.comms.base.SerializableModel
import java.util.Objects

class EntryList {
    var entries: List<SerializableModel>? = null

    constructor()

    constructor(entries: List<SerializableModel>?) {
        this.entries = entries
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = HashMap()

        // When entries is null, the result is an empty map rather than a map holding a null value.
        entries?.let { commentBatchList ->
            map["entries"] = SerializableModel.toMapList(commentBatchList)
        }

        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntryList) return false

        return entries == other.entries
    }

    override fun hashCode(): Int {
        return Objects.hash(entries)
    }

    override fun toString(): String {
        var dbg = ""
        dbg += "Entries : $entries"
        dbg += "\n"
        return dbg
    }
}

/*
 * Describes a named region that holds a list of NodeGroup entries and a headquarters flag stored
 * as "ON" or "OFF" text. The Boolean setter and the secondary constructor convert to that text,
 * and isHeadquarters() converts back, treating anything but "ON", including null, as false. equals
 * and hashCode compare the stored text and the whole datacenters list, so both list order and
 * element equality decide a match.
 */
package app.model2

import com.renlenix.desktop.comms.base.SerializableModel
import java.util.Objects

class Region() {
    var name: String? = null
    // Kept as "ON" or "OFF"; null until set
    private var isHeadquarters: String? = null
    /**
     * Null means the list was never set, and it is then left out of toMap, while an empty list is
     * still written.
     */
    var datacenters: List<NodeGroup>? = null

    constructor(
        name: String?,
        headquarters: Boolean,
        datacenters: List<NodeGroup>?
    ) : this() {
        this.name = name
        if (headquarters) {
            this.isHeadquarters = "ON"
        } else {
            this.isHeadquarters = "OFF"
        }
        this.datacenters = datacenters
    }

    fun setHeadquarters(headquarters: Boolean) {
        if (headquarters) {
            this.isHeadquarters  = "ON"
        } else {
            this.isHeadquarters = "OFF"
        }
    }

    fun isHeadquarters(): Boolean = if ("ON" == this.isHeadquarters) true else false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Region) return false
        if (this.name != other.name) return false
        if (this.isHeadquarters != other.isHeadquarters) return false
        if (this.datacenters != other.datacenters) return false
        return true;
    }

    override fun toString(): String {
        var value = "Name : "+this.name
        value = value + ", IsHeadQuarters : "+this.isHeadquarters
        value = value + ", Datacenters : "+this.datacenters
        value = value + "\n"
        return value
    }

    override fun hashCode(): Int {
        return Objects.hash(
            name,
            isHeadquarters,
            datacenters
        )
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val parentMap = HashMap<String, Any>()
        this.name?.let {
            parentMap["name"] = it
        }
        this.isHeadquarters?.let {
            parentMap["is_hq"] = it
        }
        this.datacenters?.let {
            // The list is passed to SerializableModel.toMapList rather than converted here, so
            // that method's conversion rules apply to each element.
            parentMap["datacenters"] = SerializableModel.toMapList(it)
        }
        return parentMap
    }


}

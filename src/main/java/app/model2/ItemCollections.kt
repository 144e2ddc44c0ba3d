/*
 * Pairs an optional list of timed attachments with an optional list of collection names, and
 * renders both as one map. Equality and hashing compare the two lists element by element through
 * Objects.equals.
 */
package app.model2

import com.renlenix.desktop.comms.base.SerializableModel
import java.util.Objects

class ItemCollections constructor(var items: List<TimedAttachment>? = null,
                                  var collections: List<String>? = null) {
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val interactionMap = HashMap<String, Any>()
        items?.let {
            // Items are converted through SerializableModel.toMapList before they are stored.
            // Collections go in as the same list object, so later changes to that list show up in
            // the map.
            val elementList = SerializableModel.toMapList(it)
            interactionMap["items"] = elementList
        }
        collections?.let {
            interactionMap["collections"] = it
        }
        return interactionMap
    }

    override fun equals(obj: Any?): Boolean {

        if (this === obj) {
            return true
        }

        if (obj is ItemCollections) {
            return Objects.equals(this.items, obj.items) &&
                    Objects.equals(this.collections, obj.collections)
        }
        return false
    }

    override fun toString(): String {
        var display: String? = ""
        display += "Items : $items"
        display += ", "
        display += "Collections : $collections"
        display += "\n"
        return display
    }

    override fun hashCode(): Int {
        return Objects.hash(items, collections)
    }
}

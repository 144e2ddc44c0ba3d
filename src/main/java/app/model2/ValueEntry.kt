/*
 * Holds an on/off value with an optional originating user and group, and is the payload that
 * Notification3 nests under data. The value is stored as ON or OFF text behind the isOn property.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class ValueEntry {

    private var value : String? = null
    var origin : UserProfile? = null
    var context : Group? = null

    constructor()

    constructor(value: Boolean, origin: UserProfile?, context: Group?) {
        this.value = if(value) "ON" else "OFF"
        this.origin = origin
        this.context = context
    }

    var isOn : Boolean
        get() = "ON" == value
        set(value){
            this.value = if(value) "ON" else "OFF"
        }

    /**
     * The stored text goes out as is, so value is ON, OFF or missing. Origin and context are
     * nested through their own toMap.
     */
    fun toMap() : Map<String, Any>{
        val output = HashMap<String, Any>()
        value?.let { output["value"] = it }
        origin?.let { output["origin"] = it.toMap() }
        context?.let { output["context"] = it.toMap() }
        return output
    }

    override fun toString(): String {
        var output = "Value : $value"
        output += ", User : $origin"
        output += ", Group : $context"
        output += "\n"
        return output
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ValueEntry -> false
        else -> value == other.value &&
                origin == other.origin &&
                context == other.context
    }

    override fun hashCode() : Int {
        return Objects.hash(value, origin, context)
    }
}

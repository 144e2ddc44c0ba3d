/*
 * Describes one event between two user profiles within a group, with an id, a type string and a
 * timestamp, and turns it into a map. toMap nests the map of each profile and of the group under
 * its own key, while equals and hashCode compare all six fields. LEAVE_TYPE is the one type value
 * named here.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class Interaction constructor(var identifier: String? = null,
                              var type: String? = null,
                              var timestamp: String? = null,
                              var activeSubject: UserProfile? = null,
                              var passiveSubject: UserProfile? = null,
                              var context: Group? = null) {
    override fun equals(obj: Any?): Boolean {

        if (this === obj) {
            return true
        }

        if (obj is Interaction) {
            return Objects.equals(this.identifier, obj.identifier) &&
                    Objects.equals(this.type, obj.type) &&
                    Objects.equals(this.timestamp, obj.timestamp) &&
                    Objects.equals(this.activeSubject, obj.activeSubject) &&
                    Objects.equals(this.passiveSubject, obj.passiveSubject) &&
                    Objects.equals(this.context, obj.context)
        }
        return false
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val interactionMap = HashMap<String, Any>()
        identifier?.let {
            interactionMap["id"] = it
        }
        type?.let {
            interactionMap["type"] = it
        }
        timestamp?.let {
            interactionMap["timestamp"] = it
        }
        activeSubject?.let {
            interactionMap["active_subject"] = it.toMap()
        }
        passiveSubject?.let {
            interactionMap["pasive_subject"] = it.toMap()
        }
        context?.let {
            interactionMap["context"] = it.toMap()
        }
        return interactionMap
    }

    override fun toString(): String {
        var display: String? = ""
        display += "Identifier : $identifier"
        display += ", "
        display += "Type : $type"
        display += ", "
        display += "Timestamp : $timestamp"
        display += ", "
        // The labels Kicker and Quitter here print activeSubject and passiveSubject.
        display += "Kicker : $activeSubject"
        display += ", "
        display += "Quitter : $passiveSubject"
        display += ", "
        display += "Group : $context"
        display += "\n"
        return display
    }

    override fun hashCode(): Int {
        return Objects.hash(identifier, type, timestamp, activeSubject, passiveSubject, context)
    }

    companion object {
        const val LEAVE_TYPE = "LEAVE"
    }
}

/*
 * Holds a contact sync payload of profiles, groups, deleted ids and an agenda hash, and turns it
 * into a string-keyed map for sending. equals and hashCode compare the same four fields, so
 * instances work as set or map keys.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.desktop.comms.base.SerializableModel
import java.util.Objects

class ContactSync(var contacts:List<UserProfile>? = null, var groups:List<Group>? = null, var deletes:List<String>? = null, var agendaHash:String? = null) {

    override fun equals(other: Any?): Boolean {
        if(this === other)  return true
        if (other is ContactSync) {
            return contacts == other.contacts &&
                    groups == other.groups &&
                    deletes == other.deletes &&
                    agendaHash == other.agendaHash
        }

        return false
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        // Each null field is left out of the map rather than stored as null, so a sync with only
        // deletes gives a one-entry map; an empty list is still written.
        val map = HashMap<String, Any>()
        contacts?.let {
            val contactsData = SerializableModel.toMapList(it)
            map["contacts"] = contactsData
        }
        groups?.let {
            val groupsData = SerializableModel.toMapList(it)
            map["groups"] = groupsData
        }
        deletes?.let {
            map["deletes"] = it
        }
        agendaHash?.let {
            map["agenda_hash"] = it
        }
        return map
    }

    override fun toString(): String {
        var data = ""
        data += "Contacts : ${contacts.toString()}"
        data += ", Groups : ${groups.toString()}"
        data += ", Deletes : ${deletes.toString()}"
        data += ", AgendaHash : $agendaHash"
        data += "\n"
        return data
    }

    override fun hashCode(): Int {
        // Hashes the same four fields that equals compares, so equal instances share a hash.
        return Objects.hash(contacts, groups, deletes, agendaHash)
    }
}

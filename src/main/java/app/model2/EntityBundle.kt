/*
 * Holds optional user, group and app lists as one value, with equality, hashing and text built
 * from all three and a toMap for serialization. A null list is left out of the map rather than
 * stored as null, so a bundle from the no-arg constructor gives an empty map.
 */
package app.model2

import app.messages.AppCodeName

import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.desktop.comms.base.SerializableModel
import java.util.Objects

class EntityBundle {

    var users: List<UserProfile>? = null
        set(value) { field = value }

    var groups: List<Group>? = null
        set(value) { field = value }

    var apps: List<AppCodeName>? = null
        set(value) { field = value }

    constructor() {
        users = null
        groups = null
        apps = null
    }

    constructor(
        users: List<UserProfile>?, groups: List<Group>?, apps: List<AppCodeName>?
    ) {
        this.users = users
        this.groups = groups
        this.apps = apps
    }

    /**
     * List == compares element by element in order, so bundles holding equal lists are equal even
     * when the list objects differ; hashCode uses the same three fields.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is EntityBundle) return false
        val entityBundle = o
        return users == entityBundle.users &&
                groups == entityBundle.groups &&
                apps == entityBundle.apps
    }

    override fun hashCode(): Int {
        return Objects.hash(users, groups, apps)
    }

    override fun toString(): String {
        var res = ""
        res += "Users : $users"
        res += ", Groups : $groups"
        res += ", Apps : $apps"
        return "$res\n"
    }

    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        if (users != null) map["users"] = SerializableModel.toMapList(users)
        if (groups != null) map["groups"] = SerializableModel.toMapList(groups)
        if (apps != null) map["apps"] = SerializableModel.toMapList(apps)
        return map
    }
}

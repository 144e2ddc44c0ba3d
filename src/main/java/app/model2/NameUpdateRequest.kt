/*
 * Holds a request that carries rename data, the acting user's profile and a group, together with
 * an identifier, type and timestamp. It follows the same shape as the other request models:
 * nullable fields, a full or empty constructor, and equality and hashing over all six fields.
 * toMap keeps only non-null fields and nests the data, user and group as their own maps.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class NameUpdateRequest {
    private var identifier: String? = null
    private var type: String? = null
    private var timestamp: String? = null
    /**
     * Rename payload; toMap nests it as its own map under "data".
     */
    private var data: RenameRequest? = null
    private var user: UserProfile? = null
    private var context: Group? = null

    constructor()
    constructor(
        identifier: String?,
        type: String?,
        timestamp: String?,
        data: RenameRequest?,
        user: UserProfile?,
        context: Group?
    ) {
        this.identifier = identifier
        this.type = type
        this.timestamp = timestamp
        this.data = data
        this.user = user
        this.context = context
    }

    fun getIdentifier(): String? {
        return identifier
    }

    fun setIdentifier(identifier: String?) {
        this.identifier = identifier
    }

    fun getType(): String? {
        return type
    }

    fun setType(type: String?) {
        this.type = type
    }

    fun getTimestamp(): String? {
        return timestamp
    }

    fun setTimestamp(timestamp: String?) {
        this.timestamp = timestamp
    }

    fun getData(): RenameRequest? {
        return data
    }

    fun setData(data: RenameRequest?) {
        this.data = data
    }

    fun getUser(): UserProfile? {
        return user
    }

    fun setUser(user: UserProfile?) {
        this.user = user
    }

    fun getContext(): Group? {
        return context
    }

    fun setContext(context: Group?) {
        this.context = context
    }

    companion object {
        /**
         * Fixed label on the companion; this class never writes it into the type field.
         */
        const val ACTION: String  = "NAME_UPDATE"
    }
    /**
     * Compares all six fields with ==, so nulls in the same places count as equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is NameUpdateRequest) return false
        return identifier == o.identifier && type == o.type && timestamp == o.timestamp && data == o.data && user == o.user && context == o.context
    }

    /**
     * Uses the same fields as equals, so equal requests give equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(identifier, type, timestamp, data, user, context)
    }

    override fun toString(): String {
        var toString = ""
        toString += "Identifier : $identifier"
        toString += ", Type : $type"
        toString += ", Timestamp : $timestamp"
        toString += ", Data : $data"
        toString += ", User : $user"
        toString += ", Group : $context"
        toString += "\n"
        return toString
    }

    /**
     * The identifier is written under "id" and not under its property name, so readers must look
     * up "id".
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val nameUpdateRequest = hashMapOf<String, Any>()
        identifier?.let {
            nameUpdateRequest["id"] = it
        }
        type?.let {
            nameUpdateRequest["type"] = it
        }
        timestamp?.let {
            nameUpdateRequest["timestamp"] = it
        }
        data?.let {
            nameUpdateRequest["data"] = it.toMap()
        }
        // The user goes under "active_subject", the same key MakeAdminRequest uses for its acting
        // user, so a reader can find the actor under one key name in both maps.
        user?.let {
            nameUpdateRequest["active_subject"] = it.toMap()
        }
        context?.let {
            nameUpdateRequest["context"] = it.toMap()
        }
        return nameUpdateRequest
    }

}

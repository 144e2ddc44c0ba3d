/*
 * Describes a group as nullable text fields plus two yes/no settings, and turns them into a flat
 * map. The two settings are kept as the strings "ON" or "OFF" and are read and written only
 * through the getIs/setIs pairs, so the map carries those strings rather than booleans. Fields
 * left null are dropped from the map, while equals, hashCode and toString all see the raw stored
 * strings.
 */
package app.model2

import java.io.Serializable
import java.util.Objects

class Group constructor() : Serializable {
    companion object {
        /**
         * Keys used in the map built by toMap
         */
        const val SBCODE_KEY = "sbcode"
        const val GROUPTYPE_KEY = "type"
        const val GROUPNAME_KEY = "name"
        const val DESCRIPTION_KEY = "description"
        const val PROFILEPICTUREID_KEY = "profile_pic_id"
        const val ALLOWSINTERCOM_KEY = "intercoms_allowed"
        const val PUBLIC_KEY = "public"
        const val ADMINIDS_KEY = "admin_ids"
        const val PROFILEHASH_KEY = "profile_hash"

        const val VALUE_ON = "ON"
        const val VALUE_OFF = "OFF"
    }
    var sbcode: String? = null
    var type: String? = null
    var name: String? = null
    var description: String? = null
    var profilePicId: String? = null
    /**
     * Null until the full constructor or setIsIntercomsAllowed runs; while null,
     * getIsIntercomsAllowed reports false and toMap omits its key.
     */
    private var intercomsAllowed: String? = null
    private var publicValue: String? = null
    var adminIds: List<String>? = null
    var profileHash: String? = null

    constructor(
        sbcode: String?,
        groupType: String?,
        name: String?,
        description: String?,
        profilePicId: String?,
        intercomsAllowed: Boolean,
        isPublic: Boolean,
        adminIds: List<String>?,
        profileHash: String?
    ) : this() {
        this.sbcode = sbcode
        this.type = groupType
        this.name = name
        this.description = description
        this.profilePicId = profilePicId
        // Booleans become "ON" or "OFF" here, so a group built with this constructor has both
        // settings present in toMap.
        if(intercomsAllowed) this.intercomsAllowed = VALUE_ON
        else this.intercomsAllowed = VALUE_OFF
        if(isPublic) this.publicValue = VALUE_ON
        else this.publicValue = VALUE_OFF
        this.adminIds = adminIds
        this.profileHash = profileHash
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Group) return false

        // Compares the stored strings, not the booleans: a Group() left unset and one after
        // setIsPublic(false) both read false from getIsPublic but differ here, because null is not
        // "OFF".
        return this.sbcode == other.sbcode &&
                this.type == other.type &&
                this.name == other.name &&
                this.description == other.description &&
                this.profilePicId == other.profilePicId &&
                this.intercomsAllowed == other.intercomsAllowed &&
                this.publicValue == other.publicValue &&
                this.adminIds == other.adminIds &&
                this.profileHash == other.profileHash
    }

    override fun hashCode(): Int {
        // Uses the same nine fields as equals, so equal groups hash alike; adminIds contributes
        // through its list contents.
        return Objects.hash(
            sbcode,
            type,
            name,
            description,
            profilePicId,
            intercomsAllowed,
            publicValue,
            adminIds,
            profileHash
        )
    }

    fun toMap(): MutableMap<String, Any> {
        val map = hashMapOf<String, Any>()

        sbcode?.let { map[SBCODE_KEY] = it }
        type?.let { map[GROUPTYPE_KEY] = it }
        name?.let { map[GROUPNAME_KEY] = it }
        description?.let { map[DESCRIPTION_KEY] = it }
        profilePicId?.let { map[PROFILEPICTUREID_KEY] = it }
        intercomsAllowed?.let { map[ALLOWSINTERCOM_KEY] = it }
        publicValue?.let { map[PUBLIC_KEY] = it }
        // The list itself goes into the map as the value, not a string form of it.
        adminIds?.let { map[ADMINIDS_KEY] = it }
        profileHash?.let { map[PROFILEHASH_KEY] = it }

        return map
    }

    fun getIsIntercomsAllowed() : Boolean{
        // With the constant on the left, this gives false for null as well as for "OFF".
        return VALUE_ON == intercomsAllowed
    }

    fun setIsIntercomsAllowed(status: Boolean){
        if(status) intercomsAllowed = VALUE_ON
        else intercomsAllowed = VALUE_OFF
    }

    fun getIsPublic() : Boolean{
        return VALUE_ON == publicValue
    }

    fun setIsPublic(status: Boolean){
        if(status) publicValue = VALUE_ON
        else publicValue = VALUE_OFF
    }

    override fun toString(): String {
        var buffer = ""
        buffer += "Sbcode : $sbcode"
        buffer += ", Type : $type"
        buffer += ", Name : $name"
        buffer += ", Description : $description"
        buffer += ", ProfilePicId : $profilePicId"
        buffer += ", IntercomsAllowed : $intercomsAllowed"
        buffer += ", IsPublic : $publicValue"
        buffer += ", AdminIds : $adminIds"
        buffer += ", ProfileHash : $profileHash"
        buffer += "\n"
        return buffer
    }
}

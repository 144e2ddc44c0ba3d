/*
 * Describes a user's view of a group: the member count, whether the user already belongs, and the
 * creator profile. Membership is kept as the string "ON" or "OFF", so the map carries that text,
 * while callers read and write it through the Boolean property isAlreadyMember.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class GroupMembership {

    var membersNum: Int = 0
    /**
     * Null until it is set by the property or the three-argument constructor; null reads as false
     * through isAlreadyMember but compares unequal to "OFF" in equals.
     */
    private var alreadyMember: String? = null
    var creator: UserProfile? = null

    constructor() {

    }

    var isAlreadyMember: Boolean
        get() = "ON" == alreadyMember
        set(value) {
            if (value) {
                alreadyMember = "ON"
            } else {
                alreadyMember = "OFF"
            }
        }

    constructor(membersNum: Int, alreadyMember: Boolean, creator: UserProfile?) {
        this.membersNum = membersNum
        if (alreadyMember) {
            this.alreadyMember = "ON"
        } else {
            this.alreadyMember = "OFF"
        }
        this.creator = creator
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupMembership) return false
        return this.membersNum == other.membersNum &&
                this.alreadyMember == other.alreadyMember &&
                this.creator == other.creator
    }

    @Throws(Exception::class)
    fun toMap(): MutableMap<String, Any> {
        val map: MutableMap<String, Any> = hashMapOf()
        // membersNum is an Int and is always written, as 0 by default.
        map.put("members_num", membersNum)
        if (alreadyMember != null) map.put("already_member", alreadyMember!!)
        if (creator != null) map.put("creator_profile", creator!!.toMap())
        return map
    }

    override fun toString(): String {
        var s: String = ""
        s += "MemberNumber : " + this.membersNum
        s += ", AlreadyMember : " + this.alreadyMember
        s += ", Creator : " + this.creator
        s += "\n"
        return s
    }

    override fun hashCode(): Int {
        return Objects.hash(membersNum, alreadyMember, creator)
    }


}

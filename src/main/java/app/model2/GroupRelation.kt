/*
 * Links a group code with two user messages and serializes them, each user becoming the nested map
 * returned by its toMap under user_1 and user_2.
 */
package app.model2

import app.messages.SbCodeMessage

import java.util.Objects

class GroupRelation {

    var sbcode: String? = null
    var user1: SbCodeMessage? = null
    var user2: SbCodeMessage? = null

    constructor() {

    }

    constructor(sbcode: String?, user1: SbCodeMessage?, user2: SbCodeMessage?) {
        this.sbcode = sbcode
        this.user1 = user1
        this.user2 = user2
    }

    /**
     * Order matters: swapping user1 and user2 makes two relations unequal, and the same three
     * fields feed hashCode, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupRelation) return false
        return this.sbcode == other.sbcode &&
                this.user1 == other.user1 &&
                this.user2 == other.user2
    }

    @Throws(Exception::class)
    fun toMap(): MutableMap<String, Any> {
        val map: MutableMap<String, Any> = hashMapOf()
        // A null field adds no key to the map.
        if (sbcode != null) map.put("sbcode", sbcode!!)
        if (user1 != null) map.put("user_1", user1!!.toMap())
        if (user2 != null) map.put("user_2", user2!!.toMap())
        return map
    }

    override fun toString(): String {
        var s: String = ""
        s += "GroupSbcode : " + this.sbcode
        s += ", User1 : " + this.user1
        s += ", User2 : " + this.user2
        s += "\n"
        return s
    }

    override fun hashCode(): Int {
        return Objects.hash(sbcode, user1, user2)
    }


}

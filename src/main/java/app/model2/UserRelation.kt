/*
 * Records five relationship flags, each kept as the string ON or OFF, or null when never set.
 * Setters and the Boolean constructor write only ON or OFF, and the is-getters return true only
 * for ON. toMap emits the raw strings, so serialized output carries ON/OFF text rather than
 * booleans.
 */
package app.model2

import java.util.Objects

/**
 * The no-argument constructor leaves every flag null, which the getters report as false.
 */
class UserRelation() {

    // Flags are stored as "ON"/"OFF" strings.
    private var outgoingUser: String? = null
    private var incomingUser: String? = null
    private var reachable: String? = null
    private var blocked: String? = null
    private var blocking: String? = null

    /**
     * Sets all five flags at once; for example, (true, false, true, false, false) stores ON, OFF,
     * ON, OFF, OFF.
     */
    constructor(outgoingUser: Boolean, incomingUser: Boolean, reachable: Boolean, blocked: Boolean, blocking: Boolean) : this() {
        this.outgoingUser = if (outgoingUser) "ON" else "OFF"
        this.incomingUser = if (incomingUser) "ON" else "OFF"
        this.reachable = if (reachable) "ON" else "OFF"
        this.blocked = if (blocked) "ON" else "OFF"
        this.blocking = if (blocking) "ON" else "OFF"
    }

    /**
     * Puts the constant on the left, so a null flag yields false without a separate null check.
     */
    fun isBlocked(): Boolean {
        return "ON" == blocked
    }

    fun isBlocking(): Boolean {
        return "ON" == blocking
    }

    fun isIncomingUser(): Boolean {
        return "ON" == incomingUser
    }

    fun isOutgoingUser(): Boolean {
        return "ON" == outgoingUser
    }

    fun isReachable(): Boolean {
        return "ON" == reachable
    }

    fun setBlocked(value: Boolean) {
        if (value) {
            blocked = "ON"
        } else {
            blocked = "OFF"
        }
    }

    fun setBlocking(value: Boolean) {
        if (value) {
            blocking = "ON"
        } else {
            blocking = "OFF"
        }
    }

    fun setIncomingUser(value: Boolean) {
        if (value) {
            incomingUser = "ON"
        } else {
            incomingUser = "OFF"
        }
    }

    fun setOutgoingUser(value: Boolean) {
        if (value) {
            outgoingUser = "ON"
        } else {
            outgoingUser = "OFF"
        }
    }

    fun setReachable(value: Boolean) {
        if (value) {
            reachable = "ON"
        } else {
            reachable = "OFF"
        }
    }

    /**
     * Flags that were never set are omitted. A default-constructed instance yields an empty map,
     * while one built from Booleans always yields all five keys.
     */
    @Throws(Exception::class)
    fun toMap(): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        outgoingUser?.let { map["outgoing_user"] = it }
        incomingUser?.let { map["incoming_user"] = it }
        reachable?.let { map["is_reachable"] = it }
        blocked?.let { map["is_blocked"] = it }
        blocking?.let { map["is_blocking"] = it }
        return map
    }

    /**
     * Compares the stored strings, so a null flag and an OFF flag are unequal even though both
     * getters return false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserRelation) return false
        return outgoingUser == other.outgoingUser && incomingUser == other.incomingUser &&
                reachable == other.reachable && blocked == other.blocked && blocking == other.blocking
    }

    override fun hashCode(): Int {
        return Objects.hash(outgoingUser, incomingUser, reachable, blocked, blocking)
    }

    override fun toString(): String {
        var _string = ""
        _string += "IsOutgoingUser : $outgoingUser"
        _string += ", IsIncomingUser : $incomingUser"
        _string += ", IsReachable : $reachable"
        _string += ", IsBlocked : $blocked"
        _string += ", IsBlocking : $blocking"
        _string += "\n"
        return _string
    }
}

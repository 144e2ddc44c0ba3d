/*
 * Pairs one user profile with a call id and flattens them into a map for a message payload, with
 * the profile nested as its own map. Equality and hashing cover both fields together.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class CallUserInfo() {

    private var activeSubject: UserProfile? = null
    private var callId: String? = null

    constructor(activeSubject: UserProfile?, callId: String?) : this() {
        this.activeSubject = activeSubject
        this.callId = callId
    }

    fun getCallId(): String? {
        return callId
    }

    fun getActiveSubject(): UserProfile? {
        return activeSubject
    }

    fun setCallId(callId: String?) {
        this.callId = callId
    }

    fun setActiveSubject(activeSubject: UserProfile?) {
        this.activeSubject = activeSubject
    }

    @Throws(Exception::class)
    fun toMap(): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        // Null fields are skipped rather than stored as null, so a default-constructed instance
        // gives an empty map; an exception from the profile's toMap passes straight to the caller.
        activeSubject?.let { map["active_subject"] = it.toMap() }
        callId?.let { map["call_id"] = it }
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallUserInfo) return false
        return (activeSubject == other.activeSubject) && (callId == other.callId)
    }

    override fun hashCode(): Int {
        return Objects.hash(activeSubject, callId)
    }

    override fun toString(): String {
        return "User : " + activeSubject + ", CallId : " + callId + "\n"
    }
}

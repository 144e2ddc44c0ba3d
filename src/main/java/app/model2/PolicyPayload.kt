/*
 * Wraps one AccountSettings value as a payload, nesting its own map under the policy key; equals
 * and hashCode depend only on that value.
 */
package app.model2

import java.util.Objects

class PolicyPayload() {

    private var policy: AccountSettings? = null

    constructor(policy: AccountSettings?) : this() {
        this.policy = policy
    }

    fun getPolicy(): AccountSettings? {
        return policy
    }

    fun setPolicy(policy: AccountSettings?) {
        this.policy = policy
    }

    @Throws(Exception::class)
    fun toMap(): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        // An unset policy leaves the map empty, and any exception from the nested toMap reaches
        // the caller.
        policy?.let { map["policy"] = it.toMap() }
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PolicyPayload) return false
        return policy == other.policy
    }

    override fun hashCode(): Int {
        return Objects.hash(policy)
    }

    override fun toString(): String {
        return "Policy : " + policy + "\n"
    }
}

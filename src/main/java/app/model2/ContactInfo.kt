/*
 * Groups an email result and a phone verification and converts them to a map of their own nested
 * maps, leaving out whichever is null.
 */
package app.model2

data class ContactInfo(
    var email: EmailResult? = null,
    var phone: PhoneVerification? = null
) {

     override fun equals(other: Any?): Boolean {
        return if (this===other) true else if (other is ContactInfo) {
            email ==other.email && phone ==other.phone
        } else false
    }

    fun toMap(): Map<String, Any> {
        val map: HashMap<String, Any> = HashMap<String, Any>()
        // The !! is needed since a var property cannot be smart-cast after its null check.
        if (email != null) map["email"] = email!!.toMap()
        if (phone != null) map["phone"] = phone!!.toMap()
        return map
    }

    override fun toString(): String {
        var result = ""
        result += "Email : $email"
        result += ", Phone : $phone"
        return "$result\n"
    }

    override fun hashCode(): Int {
        return java.util.Objects.hash(email ,phone)
    }
}

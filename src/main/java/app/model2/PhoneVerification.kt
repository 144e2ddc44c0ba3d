/*
 * Records a phone number and whether its verification succeeded, in map form for output and with
 * equality over both values.
 */
package app.model2

import java.util.Objects

class PhoneVerification(var phone: String? = null, var success: Boolean = false) {

    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = HashMap()
        phone?.let { map["phone"] = phone }
        // success is non-null with a default of false, so this key is always present even when
        // phone is absent.
        map["success"] = success
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if ( !(other is PhoneVerification)) {
            return false
        }
        val phoneVerification = other
        return this.phone == phoneVerification.phone
                && this.success == phoneVerification.success
    }

    override fun toString(): String {
        var str =
            "Phone : $phone" + ", Success : $success"
        str = "$str\n"
        return str
    }

    override fun hashCode(): Int {
        return Objects.hash(phone, success)
    }
}

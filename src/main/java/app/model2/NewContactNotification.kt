/*
 * Notification model carrying a key, a type, a time and the UserProfile it concerns, with entity
 * typed by the explicit import rather than by this package's UserProfile. Value equality and
 * hashing use all four members, and toMap emits only the non-null ones.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class NewContactNotification(
    var key: String? = null,
    var type: String? = null,
    var time: String? = null,
    var entity: UserProfile? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewContactNotification) return false
        if (this.key != other.key) return false
        if (this.type != other.type) return false
        if (this.time != other.time) return false
        if (this.entity != other.entity) return false
        return true;
    }

    override fun toString(): String {
        var value = "Key : "+this.key
        value = value + ", Type : "+this.type
        value = value + ", Time : "+this.time
        value = value + ", User : "+this.entity
        value = value + "\n"
        return value
    }

    override fun hashCode(): Int {
        return Objects.hash(
            key,
            type,
            time,
            entity
        )
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val parentMap = HashMap<String, Any>()
        this.key?.let {
            parentMap["key"] = it
        }
        this.type?.let {
            parentMap["type"] = it
        }
        this.time?.let {
            parentMap["time"] = it
        }
        this.entity?.let {
            parentMap["entity"] = it.toMap()
        }
        return parentMap
    }

    companion object {
        /**
         * Type value fixed for this notification kind.
         */
        const val NEW_CONTACT_TYPE = "NewContactNFI"
    }
}

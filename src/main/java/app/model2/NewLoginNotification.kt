/*
 * Notification model for a login event: key, type, time, the affected UserProfile from the
 * explicit import, and a SessionInfo payload. Every member takes part in equals and hashCode, and
 * toMap writes only the non-null ones, nesting entity and data through their own toMap calls.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class NewLoginNotification(
    var key: String? = null,
    var type: String? = null,
    var time: String? = null,
    var entity: UserProfile? = null,
    var data: SessionInfo? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewLoginNotification) return false
        if (this.key != other.key) return false
        if (this.type != other.type) return false
        if (this.time != other.time) return false
        if (this.entity != other.entity) return false
        if (this.data != other.data) return false
        return true;
    }

    override fun toString(): String {
        var value = "Key : "+this.key
        value = value + ", Type : "+this.type
        value = value + ", Time : "+this.time
        value = value + ", User : "+this.entity
        value = value + ", Data : "+this.data
        value = value + "\n"
        return value
    }

    override fun hashCode(): Int {
        return Objects.hash(
            key,
            type,
            time,
            entity,
            data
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
        this.data?.let {
            parentMap["data"] = it.toMap()
        }
        return parentMap
    }

    companion object {
        /**
         * Type value fixed for this notification kind; neither the constructor nor any other code
         * in this class assigns it to type.
         */
        const val NEW_LOGIN_TYPE = "NewLoginNFI"
    }
}

/*
 * Wraps a single new/not-new flag that is stored as "ON" or "OFF" text rather than as a Boolean,
 * and serialises it under "is_new". A no-arg instance keeps null, which isNew() reads as false but
 * which equals still tells apart from "OFF".
 */
package app.model2

import java.util.Objects

class NewFlag() {
    // Kept as "ON" or "OFF"; null until set
    private var isNew: String? = null

    constructor(isNew: Boolean) : this() {
        if (isNew) {
            this.isNew  = "ON"
        } else {
            this.isNew = "OFF"
        }
    }

    fun setNew(value: Boolean) {
        if (value) {
            this.isNew  = "ON"
        } else {
            this.isNew = "OFF"
        }
    }

    fun isNew(): Boolean = if ("ON" == this.isNew) true else false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewFlag) return false
        if (this.isNew != other.isNew) return false
        return true;
    }

    override fun toString(): String {
        var value = "IsNew : "+this.isNew
        value = value + "\n"
        return value
    }

    override fun hashCode(): Int {
        return Objects.hash(
            isNew
        )
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val parentMap = HashMap<String, Any>()
        this.isNew?.let {
            parentMap["is_new"] = it
        }
        return parentMap
    }
}

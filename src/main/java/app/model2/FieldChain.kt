/*
 * Holds an optional field name and an optional nested FieldChain, forming a singly linked chain.
 * equals, hashCode and toMap each follow the child link recursively, so their cost grows with the
 * length of the chain.
 */
package app.model2

import java.util.Objects

class FieldChain(
    var field: String? = null,
    var child: FieldChain? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FieldChain) return false
        if (this.field != other.field) return false
        if (this.child != other.child) return false
        return true;
    }

    override fun toString(): String {
        var value = "Field : "+this.field
        value = value + ", Field2 : "+this.child
        value = value + "\n"
        return value
    }

    override fun hashCode(): Int {
        return Objects.hash(
            field,
            child
        )
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val parentMap = HashMap<String, Any>()
        this.field?.let {
            parentMap["field"] = it
        }
        this.child?.let {
            parentMap["field2"] = it.toMap()
        }
        return parentMap
    }
}

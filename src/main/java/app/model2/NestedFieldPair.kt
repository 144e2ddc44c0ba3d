/*
 * Pairs an optional field name with an optional FieldChain. Equality, hashing and toMap mirror
 * FieldChain, except that equals only matches another NestedFieldPair and never a FieldChain with
 * the same values.
 */
package app.model2

import java.util.Objects

class NestedFieldPair (
    var field: String? = null,
    var child: FieldChain? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NestedFieldPair) return false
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

/*
 * Pairs a new and an old description text and turns them into a map under the keys "new_desc" and
 * "old_desc", leaving out whichever is null. equals and hashCode rest on the same two fields, and
 * toString prints null fields as "null" and ends in a newline.
 */
package app.model2

import java.util.Objects

class DescriptionChange {

	var newDescription: String? = null
	var oldDescription: String? = null

	constructor()

	constructor(newDescription: String?, theOldDescription: String?) {
		this.newDescription = newDescription
		this.oldDescription = theOldDescription
	}

	@Throws(Exception::class)
	fun toMap(): Map<String, Any> {
		val data = HashMap<String, Any>()
		// An empty map results when both descriptions are null.
		this.newDescription?.let { data["new_desc"] = it }
		this.oldDescription?.let { data["old_desc"] = it }
		return data
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is DescriptionChange) {
			return false
		}
		return this.newDescription == other.newDescription && this.oldDescription == other.oldDescription
	}

	override fun toString(): String {
		var value = ""
		//toString correspondent value
		//new_desc
		value += "TheNewDescription : "
		value += this.newDescription
		//old_desc
		value += ", TheOldDescription : "
		value += this.oldDescription
		//next line fix
		value += "\n"
		//returns
		return value
	}

	override fun hashCode(): Int {
		return Objects.hash(
			newDescription,
			oldDescription
		)
	}
}

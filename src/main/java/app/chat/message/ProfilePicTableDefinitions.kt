/*
 * Holds one profile picture row (image bytes, the profilePicMD5 and sBCode strings, a timestamp
 * and integer flags), with equals and hashCode overridden so the bytes count by content.
 */
package app.chat.message

data class ProfilePicTableDefinitions(
    val id: Int,
    var profilePicMD5: String? = null,
    var sBCode: String? = null,
    var timeStamp: Int,
    var imageData: ByteArray,
    var isContact: Int,
    var type: Int
) {
    // Image bytes are compared and hashed by content, not by array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so an instance never equals a subclass instance.
        if (javaClass != other?.javaClass) return false

        other as ProfilePicTableDefinitions

        if (id != other.id) return false
        if (profilePicMD5 != other.profilePicMD5) return false
        if (sBCode != other.sBCode) return false
        if (timeStamp != other.timeStamp) return false
        // contentEquals compares element by element, so two separate arrays holding the same bytes
        // match.
        if (!imageData.contentEquals(other.imageData)) return false
        if (isContact != other.isContact) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (profilePicMD5?.hashCode() ?: 0)
        result = 31 * result + (sBCode?.hashCode() ?: 0)
        result = 31 * result + timeStamp
        // contentHashCode keeps hashing consistent with the content-based equals on imageData.
        result = 31 * result + imageData.contentHashCode()
        result = 31 * result + isContact
        result = 31 * result + type
        return result
    }
}

/*
 * Wraps a single profile picture change and serialises it as a map with one pic_profile entry
 * built by ProfilePic.toMap, or as an empty map when picProfile is null; equals and hashCode
 * depend only on that field.
 */
package app.model2

import java.util.Objects

class PicProfileUpdate(var picProfile: ProfilePic? = null) {

    override fun equals(other: Any?): Boolean {
        if(this === other)  return true
        if (other is PicProfileUpdate) {
            return picProfile == other.picProfile
        }

        return false
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        picProfile?.let {
            map["pic_profile"] = it.toMap()
        }
        return map
    }

    override fun toString(): String {
        var data = ""
        data += "PicProfile : $picProfile"
        data += "\n"
        return data
    }

    override fun hashCode(): Int {
        return Objects.hash(picProfile)
    }
}

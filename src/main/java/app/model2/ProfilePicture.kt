/*
 * Wraps an optional ProfilePic and turns it into a nested map under pic_profile, with equality and
 * hashing based on that one field.
 */
package app.model2

import java.util.HashMap
import java.util.Objects

class ProfilePicture(var picProfile: ProfilePic? = null) {

    @Throws(Exception::class)
    fun toMap(): MutableMap<String?, Any?> {
        val result: MutableMap<String?, Any?> = HashMap()

        picProfile?.let { result["pic_profile"] = it.toMap() }

        return result
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ProfilePicture) return false


        // Two wrappers with null pictures are equal; otherwise ProfilePic equality decides.
        return if (picProfile == null) (o.picProfile == null) else (picProfile == o.picProfile)
    }

    override fun hashCode(): Int {
        return Objects.hash(picProfile)
    }

    override fun toString(): String {
        return "PicProfile : " + picProfile + "\n"
    }
}

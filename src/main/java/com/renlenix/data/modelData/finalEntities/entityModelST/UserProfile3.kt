/*
 * Carries one user's profile as nullable string fields, two string lists and an extra userInfo
 * map. toMap turns the profile into a map whose keys partly differ from the property names, while
 * equals, hashCode and toString cover every field except userInfo. Because equality and hash read
 * mutable vars, a profile changed after being placed in a hash-based set, or used as a map key,
 * may no longer be found.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class UserProfile3(
    var userSbCode: String? = null,
    var userProfilePicMd5: String? = null,
    var userName: String? = null,
    var userLastName: String? = null,
    var userGender: String? = null,
    var userAbout: String? = null,
    var userDob: String? = null,
    var userOwnPhoneKey: String? = null,
    var userEmail: String? = null,
    var userEmailMd5: String? = null,
    var relationshipMaskArray: ArrayList<String>? = null,
    var userRating: String? = null,
    var tags: ArrayList<String>? = null,
    var userCompanyId: String? = null,
    var userPassport: String? = null,
    var userCompanyName: String? = null,
    var phoneKey: String? = null,
    val userInfo: HashMap<String, Any> = HashMap(),
    var profileHash: String? = null
) {
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any?> {
        // Map values are typed Any? because the two list fields are written even when null; every
        // other field is skipped when null.
        return HashMap<String, Any?>().apply {
            // Keys do not always match the property name: userSbCode goes out as userSBCode, and
            // likewise userProfilePicMD5, userDOB and relationshipMask below, so readers of the
            // map must use these spellings.
            userSbCode?.let { put("userSBCode", it) }
            userProfilePicMd5?.let { put("userProfilePicMD5", it) }
            userName?.let { put("userName", it) }
            userLastName?.let { put("userLastName", it) }
            userGender?.let { put("userGender", it) }
            userAbout?.let { put("userAbout", it) }
            userDob?.let { put("userDOB", it) }
            userOwnPhoneKey?.let { put("userOwnPhoneKey", it) }
            userEmail?.let { put("userEmail", it) }
            userEmailMd5?.let { put("userEmailMd5", it) }
            // Written unconditionally, so a profile with no mask still has the key
            // relationshipMask mapped to null, unlike the skipped scalar fields.
            put("relationshipMask", relationshipMaskArray)
            userRating?.let { put("userRating", it) }
            put("tags", tags)
            userCompanyId?.let { put("userCompanyId", it) }
            userPassport?.let { put("userPassport", it) }
            userCompanyName?.let { put("userCompanyName", it) }
            phoneKey?.let { put("phoneKey", it) }
            profileHash?.let { put("profileHash", it)}
        }
    }

    // Equality and hash ignore userInfo.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserProfile3) return false
        // List fields compare by element content and order, so two profiles with tags [a, b] and
        // [b, a] are unequal, while two null lists count as equal.
        return userSbCode == other.userSbCode &&
            userProfilePicMd5 == other.userProfilePicMd5 &&
            userName == other.userName &&
            userLastName == other.userLastName &&
            userGender == other.userGender &&
            userAbout == other.userAbout &&
            userDob == other.userDob &&
            userOwnPhoneKey == other.userOwnPhoneKey &&
            userEmail == other.userEmail &&
            userEmailMd5 == other.userEmailMd5 &&
            relationshipMaskArray == other.relationshipMaskArray &&
            userRating == other.userRating &&
            tags == other.tags &&
            userCompanyId == other.userCompanyId &&
            userPassport == other.userPassport &&
            userCompanyName == other.userCompanyName &&
            phoneKey == other.phoneKey &&
            profileHash == other.profileHash
    }

    override fun hashCode(): Int {
        // Objects.hash takes the same eighteen fields that equals compares, in a fixed order, so
        // equal profiles always get equal hashes.
        return Objects.hash(
            userSbCode, userProfilePicMd5, userName, userLastName, userGender, userAbout, userDob,
            userOwnPhoneKey, userEmail, userEmailMd5, relationshipMaskArray, userRating, tags,
            userCompanyId, userPassport, userCompanyName, phoneKey, profileHash
        )
    }

    override fun toString(): String {
        // Null fields print as the text null, and the string ends with a newline so profiles
        // printed one after another show one per line.
        return "UserSBCode : " + userSbCode +
            ", UserProfilePicMD5 : " + userProfilePicMd5 +
            ", UserName : " + userName +
            ", UserLastName : " + userLastName +
            ", UserGender : " + userGender +
            ", UserAbout : " + userAbout +
            ", UserDOB : " + userDob +
            ", UserOwnPhoneKey : " + userOwnPhoneKey +
            ", UserEmail : " + userEmail +
            ", UserEmailMd5 : " + userEmailMd5 +
            ", RelationshipMaskArray : " + relationshipMaskArray +
            ", UserRating : " + userRating +
            ", Tags : " + tags +
            ", UserCompanyId : " + userCompanyId +
            ", UserPassport : " + userPassport +
            ", UserCompanyName : " + userCompanyName +
            ", PhoneKey : " + phoneKey +
            ", ProfileHash : " + profileHash +
            "\n"
    }
}

/*
 * Holds a user's profile fields as nullable mutable properties and converts them to a string-keyed
 * map through toMap. Most map keys carry a user prefix, while tags and ProfileHash do not.
 * Equality, hashing and the text form are written by hand over the same sixteen fields, which is
 * what keeps userInfo out, since a data class would otherwise include every constructor property.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class UserProfile2(

    var sbCode: String? = null,

    var profilePicMd5: String? = null,

    var name: String? = null,

    var lastName: String? = null,

    var gender: String? = null,

    var about: String? = null,

    var dob: String? = null,

    var ownPhoneKey: String? = null,
    var email: String? = null,

    var rating: String? = null,

    var tags: ArrayList<String>? = null,
    var companyId: String? = null,
    var passport: String? = null,
    var companyName: String? = null,
    var emailMd5: String? = null,
    val userInfo: HashMap<String, Any> = HashMap(),

    var profileHash: String? = null

) {

    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any?> {

        // Apart from tags, a null property produces no key, so a profile with only name set to Ann
        // maps to {userName=Ann, tags=null}.
        val map = HashMap<String, Any?>()

        sbCode?.let { map["userSBCode"] = sbCode }
        profilePicMd5?.let { map["userProfilePicMD5"] = profilePicMd5 }
        name?.let { map["userName"] = name }
        lastName?.let { map["userLastName"] = lastName }
        gender?.let { map["userGender"] = gender }
        about?.let { map["userAbout"] = about }
        dob?.let { map["userDOB"] = dob }
        ownPhoneKey?.let { map["userOwnPhoneKey"] = ownPhoneKey }
        email?.let { map["userEmail"] = email }
        rating?.let { map["userRating"] = rating }

        // Tags are always written, even when null
        map["tags"] = tags
        companyId?.let { map["userCompanyId"] = companyId }
        passport?.let { map["userPassport"] = passport }
        companyName?.let { map["userCompanyName"] = companyName }
        emailMd5?.let { map["userEmailMD5"] = emailMd5 }
        // This key starts with a capital letter, unlike the others, so anything reading the map
        // must look up ProfileHash exactly.
        profileHash?.let { map["ProfileHash"] = profileHash }

        return map
    }

    // userInfo is not part of equality
    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        // Tags are compared as lists, so the same tags in a different order make the profiles
        // unequal, and a null list differs from an empty one.
        return other is UserProfile2
                && sbCode == other.sbCode
                && profilePicMd5 == other.profilePicMd5
                && name == other.name
                && lastName == other.lastName
                && gender == other.gender
                && about == other.about
                && dob == other.dob
                && ownPhoneKey == other.ownPhoneKey
                && email == other.email
                && rating == other.rating
                && this.tags == other.tags
                && companyId == other.companyId
                && passport == other.passport
                && companyName == other.companyName
                && emailMd5 == other.emailMd5
                && profileHash == other.profileHash
    }

    override fun hashCode(): Int {
        // Equal profiles get equal hash codes because the same sixteen fields are hashed as are
        // compared; since all are vars, changing one after the object is placed in a HashSet or
        // used as a HashMap key leaves the entry under its old hash.
        return Objects.hash(
            sbCode, profilePicMd5, name, lastName, gender, about, dob, ownPhoneKey, email, rating,
            tags, companyId, passport, companyName, emailMd5, profileHash
        )
    }

    /**
     * Null fields show as the text null, tags print in list form such as [a, b], and the string
     * ends with a newline.
     */
    override fun toString(): String {
        var result = ""

        result += "UserSBCode" + " : " + sbCode
        result += ", UserProfilePicMD5" + " : " + profilePicMd5
        result += ", UserName" + " : " + name
        result += ", UserLastName" + " : " + lastName
        result += ", UserGender" + " : " + gender
        result += ", UserAbout" + " : " + about
        result += ", UserDOB" + " : " + dob
        result += ", UserOwnPhoneKey" + " : " + ownPhoneKey
        result += ", UserEmail" + " : " + email
        result += ", UserRating" + " : " + rating
        result += ", Tags" + " : " + tags
        result += ", UserCompanyId" + " : " + companyId
        result += ", UserPassport" + " : " + passport
        result += ", UserCompanyName" + " : " + companyName
        result += ", UserEmailMD5" + " : " + emailMd5
        result += ", ProfileHash" + " : " + profileHash

        result += "\n"

        return result
    }
}

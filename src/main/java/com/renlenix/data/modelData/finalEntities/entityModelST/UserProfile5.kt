/*
 * Holds one user's profile as nullable fields, with hand-written text output, equality, hashing
 * and a conversion to a string-keyed map. equals and hashCode cover the same seventeen fields, so
 * equal profiles hash alike. Most fields are var, so changing one after an instance is put in a
 * HashSet or used as a HashMap key changes its hash, and lookups then miss it.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
 * The default empty map is built anew for each instance, but callers may still pass null for
 * extraData.
 */
data class UserProfile5(
    val id: Int? = null,
    var sbCode: String? = null,
    var profilePicMd5: String? = null,
    var name: String? = null,
    var lastName: String? = null,
    var gender: String? = null,
    var rating: String? = null,
    var about: String? = null,
    var companyName: String? = null,
    var companyId: String? = null,
    var companyVisualId: String? = null,
    var passport: String? = null,
    var emailMd5: String? = null,
    var email: String? = null,
    var url: String? = null,
    var phoneKey: String? = null,
    val extraData: HashMap<String, Any>? = HashMap(),
    var profileHash: String? = null
) {

    override fun toString(): String {
        // Builds the text by repeated concatenation. A null field prints as the word null,
        // extraData is left out, and the result ends with a newline.
        var stringBuilder = ""
        stringBuilder += "Id : ${id}"
        stringBuilder += ", UserSBCode : ${sbCode}"
        stringBuilder += ", UserProfilePicMD5 : ${profilePicMd5}"
        stringBuilder += ", UserName : ${name}"
        stringBuilder += ", UserLastName : ${lastName}"
        stringBuilder += ", UserGender : ${gender}"
        stringBuilder += ", UserRating : ${rating}"
        stringBuilder += ", UserAbout : ${about}"
        stringBuilder += ", UserCompanyName : ${companyName}"
        stringBuilder += ", UserCompanyId : ${companyId}"
        stringBuilder += ", UserCompanyVisualId : ${companyVisualId}"
        stringBuilder += ", UserPassport : ${passport}"
        stringBuilder += ", UserEmailMD5 : ${emailMd5}"
        stringBuilder += ", UserEmail : ${email}"
        stringBuilder += ", Url : ${url}"
        stringBuilder += ", PhoneKey : ${phoneKey}"
        stringBuilder += ", ProfileHash : ${profileHash}"
        stringBuilder += "\n"
        return stringBuilder
    }

    // extraData takes no part in equality or hashing
    override fun equals(other: Any?): Boolean {
        // Same reference means equal without checking any field.
        if (this === other) return true
        if (other !is UserProfile5) return false
        // Kotlin's == is null-safe here, so two null fields count as equal and a null never
        // matches a non-null value.
        return sbCode == other.sbCode &&
            profilePicMd5 == other.profilePicMd5 &&
            name == other.name &&
            lastName == other.lastName &&
            gender == other.gender &&
            rating == other.rating &&
            about == other.about &&
            companyName == other.companyName &&
            companyId == other.companyId &&
            companyVisualId == other.companyVisualId &&
            passport == other.passport &&
            emailMd5 == other.emailMd5 &&
            email == other.email &&
            url == other.url &&
            phoneKey == other.phoneKey &&
            profileHash == other.profileHash &&
            id == other.id
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields that equals compares, which keeps hashes consistent with
        // equality.
        return Objects.hash(
            id, sbCode, profilePicMd5, name, lastName, gender, rating, about, companyName,
            companyId, companyVisualId, passport, emailMd5, email, url, phoneKey, profileHash
        )
    }

    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
        // Only non-null fields are added, so a null field is absent rather than mapped to null.
        // The map holds between 0 and 17 entries, under fixed keys that differ from the property
        // names. For example, id = 5 and name = "Ann" with all else null gives {"id"=5,
        // "userName"="Ann"}.
        val map:HashMap<String, Any> = hashMapOf()
        if(id!=null)map["id"]  =  id!!
        if(sbCode!=null)map["userSBCode"]  =  sbCode!!
        if(profilePicMd5!=null)map["userProfilePicMD5"]  =  profilePicMd5!!
        if(name!=null)map["userName"]  =  name!!
        if(lastName!=null)map["userLastName"]  =  lastName!!
        if(gender!=null)map["userGender"]  =  gender!!
        if(rating!=null)map["userRating"]  =  rating!!
        if(about!=null)map["userAbout"]  =  about!!
        if(companyName!=null)map["userCompanyName"]  =  companyName!!
        if(companyId!=null)map["userCompanyId"]  =  companyId!!
        if(companyVisualId!=null)map["userCompanyVisualId"]  =  companyVisualId!!
        if(passport!=null)map["userPassport"]  =  passport!!
        if(emailMd5!=null)map["userEmailMD5"]  =  emailMd5!!
        if(email!=null)map["userEmail"]  =  email!!
        if(url!=null)map["url"]  =  url!!
        if(phoneKey!=null)map["phoneKey"]  =  phoneKey!!
        if(profileHash!=null)map["ProfileHash"]  =  profileHash!!
        return map
    }
}

/*
 * Holds a user's profile as nullable, mutable fields. An instance is built empty, from sixteen
 * values, or by copying an app.messages.UserProfile message through fromProfile. toMap turns the
 * fields that are set into a map under snake_case keys and skips nulls. equals and hashCode
 * compare the same fifteen fields, so the two stay consistent. Implementing Serializable lets
 * instances go through Java object serialization.
 */
package com.renlenix.data.modelData.finalEntities

import java.io.Serializable
import java.util.Objects

class UserProfile() : Serializable {

    var sbcode: String? = null
    var name: String? = null
    var lastName: String? = null
    /**
     * Defaults to "U"; fromProfile also forces "U" whatever the source message holds.
     */
    var gender: String? = "U";
    var about: String? = null
    var companyId: String? = null
    var companyName: String? = null
    var companyVisualId: String? = null
    var profilePicId: String? = null
    var status: String? = null
    var profileHash: String? = null
    var phoneKey: String? = null
    var lastPhoneLogin: String? = null
    var email: String? = null
    /**
     * Starts false, and both constructors and fromProfile keep it false; it is left out of toMap,
     * equals and hashCode.
     */
    var enabled: Boolean? = false
    var userType: String? = null
    var altKey: String? = null

    /**
     * Fills every field from the arguments and leaves enabled false. The empty primary constructor
     * runs first, so field defaults such as gender "U" are then overwritten, even by a null
     * argument.
     */
    constructor(
        sbcode: String? ,
        name: String? ,
        lastName: String? ,
        gender: String?,
        about: String?,
        companyId: String? ,
        companyName: String? ,
        companyVisualId: String? ,
        profilePicId: String? ,
        status: String? ,
        profileHash: String?,
        phoneKey: String? ,
        lastPhoneLogin: String?,
        email: String?,
        userType: String?,
        altKey: String?
    ) : this() {
        this.enabled = false
        this.sbcode = sbcode
        this.name = name
        this.lastName = lastName
        this.gender = gender
        this.about = about
        this.companyId = companyId
        this.companyName = companyName
        this.companyVisualId = companyVisualId
        this.profilePicId = profilePicId
        this.status = status
        this.profileHash = profileHash
        this.phoneKey = phoneKey
        this.lastPhoneLogin = lastPhoneLogin
        this.email = email
        this.userType = userType
        this.altKey = altKey
    }

    /**
     * Builds and returns a new instance rather than changing this one, and never reads the
     * receiver's own values. Each field is copied from the message except gender, which is set to
     * "U", and enabled, which is set to false.
     */
    fun fromProfile(profile : app.messages.UserProfile) : UserProfile{
        val userProfile =  UserProfile()
        userProfile.sbcode = profile.sbCode
        userProfile.name = profile.name
        userProfile.lastName = profile.lastName
        userProfile.gender = "U"
        userProfile.about = profile.about
        userProfile.companyId = profile.companyId
        userProfile.companyName = profile.companyName
        userProfile.companyVisualId = profile.companyVisualId
        userProfile.profilePicId = profile.profilePicId
        userProfile.status = profile.status
        userProfile.profileHash = profile.profileHash
        userProfile.phoneKey = profile.phoneKey
        userProfile.lastPhoneLogin = profile.lastPhoneLogin
        userProfile.email = profile.email
        userProfile.enabled = false
        userProfile.userType = profile.userType
        userProfile.altKey = profile.altKey
        return userProfile
    }
    @Throws(Exception::class)
    fun toMap() : MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        sbcode?.let { map.put("sbcode", it) }
        name?.let {  map.put("name",it) }
        lastName?.let {  map.put("last_name",it) }
        gender?.let {  map.put("gender",it)}
        about?.let {  map.put("about",it) }
        companyId?.let {  map.put("company_id", it)}
        companyName?.let {  map.put("company_name",it) }
        companyVisualId?.let {  map.put("company_visual_id", it)}
        profilePicId?.let {  map.put("profile_pic_id",it) }
        status?.let {  map.put("status", it) }
        profileHash?.let {  map.put("profile_hash",it) }
        phoneKey?.let {  map.put("phone_key", it)}
        lastPhoneLogin?.let {  map.put("last_phone_login",it) }
        email?.let {  map.put("email", it) }
        userType?.let {  map.put("user_type", it) }
        // Whether the alt_key entry is written depends on userType being set, not on altKey
        // itself.
        if (userType != null) {
            map.put("alt_key", altKey!!)
        }

        return map
    }

    /**
     * Compares fifteen fields and ignores enabled and altKey, so two profiles that differ only in
     * those two are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is UserProfile)
            return false

        return this.sbcode == other.sbcode &&
                this.name == other.name &&
                this.lastName == other.lastName &&
                this.gender == other.gender &&
                this.about == other.about &&
                this.companyId == other.companyId &&
                this.companyName == other.companyName &&
                this.companyVisualId == other.companyVisualId &&
                this.profilePicId == other.profilePicId &&
                this.status == other.status &&
                this.profileHash == other.profileHash &&
                this.phoneKey == other.phoneKey &&
                this.lastPhoneLogin == other.lastPhoneLogin &&
                this.email == other.email &&
                this.userType == other.userType

    }

    /**
     * Hashes the same fifteen fields that equals compares, so equal profiles get equal hash codes.
     */
    override fun hashCode(): Int {
        return Objects.hash(sbcode, name, lastName, gender, about, companyId, companyName,
            companyVisualId, profilePicId, status, profileHash, phoneKey, lastPhoneLogin, email,userType)
    }
    /**
     * Unlike equals, this includes altKey; the string ends with a newline.
     */
    override fun toString(): String {
        return "Sbcode : ${this.sbcode}, Name : ${this.name}, LastName : ${this.lastName}, Gender : ${this.gender}," +
                " About : ${this.about}, CompanyId : ${this.companyId}, CompanyName : ${this.companyName}," +
                " CompanyVisualId : ${this.companyVisualId}, ProfilePicId : ${this.profilePicId}," +
                " Status : ${this.status}, ProfileHash : ${this.profileHash}, PhoneKey : ${this.phoneKey}," +
                " LastPhoneLogin : ${this.lastPhoneLogin}, Email : ${this.email}, UserType : ${this.userType}, AltKey : ${this.altKey}\n"
    }
}

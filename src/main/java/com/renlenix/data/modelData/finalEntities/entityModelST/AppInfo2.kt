/*
 * Holds one app's descriptive fields as nullable mutable properties and turns them into a
 * string-keyed map through toMap, where the manifest becomes a nested map produced by its own
 * toMap. Equality, hashing and the text form are written by hand over the same nine fields, which
 * keeps userInfo out of all three where a data class would otherwise include it.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class AppInfo2(
    var sbCode: String? = null,

    var appName: String? = null,

    var appDescription: String? = null,

    var appProfilePicMd5: String? = null,

    var appProfilePicMd5Xl: String? = null,

    var acceptPolicy: String? = null,

    var manifest: UserProfile? = null,

    var appCategory: String? = null,

    var appRating: String? = null,

    val userInfo: HashMap<String, Any> = HashMap()

) {

    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any?> {

        // Only non-null properties get an entry, so an unset field leaves no key at all: with
        // appName set to Chat and everything else null, the result is just {appName=Chat}.
        val map = HashMap<String, Any?>()

        sbCode?.let { map["sbcode"] = sbCode }
        appName?.let { map["appName"] = appName }
        appDescription?.let { map["appDesc"] = appDescription }
        appProfilePicMd5?.let { map["appProfilePicMD5"] = appProfilePicMd5 }
        appProfilePicMd5Xl?.let { map["appProfilePicMD5_XL"] = appProfilePicMd5Xl }
        acceptPolicy?.let { map["acceptPolicy"] = acceptPolicy }
        // The manifest is stored as the map its own toMap returns, not as the object, so
        // appManifest holds a nested map.
        manifest?.let { map["appManifest"] = it.toMap() }
        appCategory?.let { map["appCategory"] = appCategory }
        appRating?.let { map["appRating"] = appRating }

        return map
    }

    // userInfo is not part of equality
    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        return other is AppInfo2
                && sbCode == other.sbCode
                && appName == other.appName
                && appDescription == other.appDescription
                && appProfilePicMd5 == other.appProfilePicMd5
                && appProfilePicMd5Xl == other.appProfilePicMd5Xl
                && acceptPolicy == other.acceptPolicy
                && manifest == other.manifest
                && appCategory == other.appCategory
                && appRating == other.appRating
    }

    override fun hashCode(): Int {
        // These are exactly the fields compared in equals, so equal objects get equal hash codes;
        // since they are vars, changing one after the object is placed in a HashSet or used as a
        // HashMap key leaves the entry under its old hash.
        return Objects.hash(
            sbCode, appName, appDescription, appProfilePicMd5, appProfilePicMd5Xl, acceptPolicy,
            manifest, appCategory, appRating
        )
    }

    /**
     * Builds one line listing every field, with null fields shown as the text null and a trailing
     * newline; the labels differ from the toMap keys, such as Sbcode here versus sbcode there.
     */
    override fun toString(): String {

        var result = ""

        result += "Sbcode" + " : " + sbCode
        result += ", AppName" + " : " + appName
        result += ", AppDesc" + " : " + appDescription
        result += ", AppProfilePicMD5" + " : " + appProfilePicMd5
        result += ", AppProfilePicMD5XL" + " : " + appProfilePicMd5Xl
        result += ", AcceptPolicy" + " : " + acceptPolicy
        result += ", AppManifest" + " : " + manifest
        result += ", AppCategory" + " : " + appCategory
        result += ", AppRating" + " : " + appRating
        result += "\n"

        return result
    }
}

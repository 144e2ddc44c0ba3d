/*
 * Holds the descriptive fields of an app entry and converts them to a string-keyed map whose key
 * spellings differ from the property names, for example appSbCode becomes "appSBCode" and
 * appProfilePicMd5Xl becomes "appProfilePicMD5_XL". The nested appManifest is converted through
 * its own toMap, so the result is a map that contains a map. equals and hashCode are written by
 * hand over the same fourteen properties and leave out userInfo, so two instances that differ only
 * in userInfo compare equal and hash alike. toString gives a one-line, newline-terminated summary
 * of those same properties.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

//Sub-Entity Section
data class AppInfo(
    var appSbCode : String ?= null,
    var appName : String ?= null,
    var appDesc : String ?= null,
    var appProfilePicMd5 : String ?= null,
    var appProfilePicMd5Xl : String ?= null,
    var acceptPolicy : String ?= null,
    var appManifest :UserProfile ?= null,
    var appCategory : String ?= null,
    var appRating : String ?= null,
    var appFollower : Boolean = false,
    var tags : ArrayList<String> ?= null,
    var url : String ?= null,
    var companyName :String ?= null,
    var companyId :String ?= null,
    val userInfo: HashMap<String, Any> = HashMap()) {

    @Throws(Exception::class)
    fun toMap() : HashMap<String , Any?> {
        // Null properties are left out rather than stored as null values, so a caller testing
        // containsKey sees only the fields that were set.
        val map = HashMap<String, Any?>()
        appSbCode?.let { map["appSBCode"] = it}
        appName?.let { map["appName"] = it}
        appDesc?.let { map["appDesc"] = it}
        appProfilePicMd5?.let { map["appProfilePicMD5"] = it}
        appProfilePicMd5Xl?.let { map["appProfilePicMD5_XL"] = it}
        acceptPolicy?.let { map["acceptPolicy"] = it}
        appManifest?.let { map["appManifest"] = it.toMap()}
        appCategory?.let { map["appCategory"] = it}
        appRating?.let { map["appRating"] = it}
        // appFollower is non-null with a default of false, so this key is present in every map.
        map["appFollower"] = appFollower
        // Unlike the other nullable properties, tags is stored without a null check, so the key
        // "tags" is always present and maps to null when no list is set.
        map["tags"] = tags
        url?.let { map["url"] = it}
        companyName?.let { map["companyName"] = it}
        companyId?.let { map["companyId"] = it}
        return map
    }

    // userInfo is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInfo) return false
        // appManifest is compared with that class's own equals, and tags is compared by list
        // contents, so two separate lists with the same strings in the same order count as equal.
        return appSbCode == other.appSbCode &&
                appName == other.appName &&
                appDesc == other.appDesc &&
                appProfilePicMd5 == other.appProfilePicMd5 &&
                appProfilePicMd5Xl == other.appProfilePicMd5Xl &&
                acceptPolicy == other.acceptPolicy &&
                appManifest == other.appManifest &&
                appCategory == other.appCategory &&
                appRating == other.appRating &&
                appFollower == other.appFollower &&
                tags == other.tags &&
                url == other.url &&
                companyName == other.companyName &&
                companyId == other.companyId
    }

    override fun hashCode(): Int {
        return Objects.hash(appSbCode, appName, appDesc, appProfilePicMd5, appProfilePicMd5Xl, acceptPolicy,
            appManifest, appCategory, appRating, appFollower, tags, url, companyName, companyId)
    }

    override fun toString(): String {
        var str : String = ""
        str += "AppSBCode : $appSbCode"
        str += ", AppName : $appName"
        str += ", AppDesc : $appDesc"
        str += ", AppProfilePicMD5 : $appProfilePicMd5"
        str += ", AppProfilePicMD5XL : $appProfilePicMd5Xl"
        str += ", AcceptPolicy : $acceptPolicy"
        str += ", AppManifest : $appManifest"
        str += ", AppCategory : $appCategory"
        str += ", AppRating : $appRating"
        str += ", AppFollower : $appFollower"
        str += ", Tags : $tags"
        str += ", Url : $url"
        str += ", CompanyName : $companyName"
        str += ", CompanyId : $companyId"
        str += "\n"
        return str
    }
}

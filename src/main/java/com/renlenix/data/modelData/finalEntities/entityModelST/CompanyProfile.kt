/*
 * Holds a company profile as eight nullable strings plus a free-form userInfo map. toMap gives the
 * set strings in key/value form. equals, hashCode and toString are written out by hand, and all
 * three look only at the eight strings, so userInfo never affects comparison, hashing or printing.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class CompanyProfile (
    var sbCode: String? = null,
    var name: String? = null,
    var description: String? = null,
    var url: String? = null,
    var port: String? = null,
    var profilePicMD5: String? = null,
    var companyName: String? = null,
    var companyId: String? = null,
    val userInfo: HashMap<String, Any> = HashMap()
) {
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
        // Null fields are left out rather than stored as null, so a profile with only name set
        // gives a one-entry map; sbCode goes under the key "SBCode".
        val dynamicMap = HashMap<String, Any>()
        // add values
        sbCode?.let { dynamicMap["SBCode"] = it }
        name?.let { dynamicMap["name"] = it }
        description?.let { dynamicMap["description"] = it }
        url?.let { dynamicMap["url"] = it }
        port?.let { dynamicMap["port"] = it }
        profilePicMD5?.let { dynamicMap["profilePicMD5"] = it }
        companyName?.let { dynamicMap["companyName"] = it }
        companyId?.let { dynamicMap["companyId"] = it }
        return dynamicMap
    }

    // userInfo takes no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompanyProfile) return false
        return sbCode == other.sbCode &&
            name == other.name &&
            description == other.description &&
            url == other.url &&
            port == other.port &&
            profilePicMD5 == other.profilePicMD5 &&
            companyName == other.companyName &&
            companyId == other.companyId
    }

    /**
     * Uses the same eight fields as equals, so equal profiles get equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(sbCode, name, description, url, port, profilePicMD5, companyName, companyId)
    }

    override fun toString(): String {
        return "SBCode : $sbCode, Name : $name, Description : $description, Url : $url, Port : $port, ProfilePicMD5 : $profilePicMD5, CompanyName : $companyName, CompanyId : $companyId\n"
    }

}

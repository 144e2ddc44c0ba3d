/*
 * Collects eight optional upload form values and turns them into a map keyed by form field names
 * that differ from the property names in case and spelling, such as "TTLBucket", "AWSAccessKeyId"
 * and "success_action_redirect". Only non-null properties become entries, so an instance built
 * with all defaults yields an empty map. equals and hashCode both use the eight fields and leave
 * userInfo out, and toString lists the same eight on one newline-terminated line.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

//Sub-Entity Section
data class UploadFormFields(var ttlBucket: String?=null,
     var companyKey: String?=null,
     var key: String?=null,
     var awsAccessKeyId: String?=null,
         var acl: String?=null,
     var successActionRedirect: String?=null,
     var policy: String?=null,
         var signature: String?=null,
    val userInfo: HashMap<String, Any> = HashMap()) {

    @Throws(Exception::class)
    fun toMap() : HashMap<String , Any> {
        // The map can be typed with non-nullable Any values because each entry is added only
        // inside a let on a non-null property.
        val map = HashMap<String, Any>()
        ttlBucket?.let { map["TTLBucket"] = it }
        companyKey?.let { map["companyKey"] = it }
        key?.let { map["key"] = it }
        awsAccessKeyId?.let { map["AWSAccessKeyId"] = it }
        acl?.let { map["acl"] = it }
        successActionRedirect?.let { map["success_action_redirect"] = it }
        policy?.let { map["policy"] = it }
        signature?.let { map["signature"] = it }
        return map
    }

    // userInfo is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadFormFields) return false
        return ttlBucket == other.ttlBucket &&
                companyKey == other.companyKey &&
                key == other.key &&
                awsAccessKeyId == other.awsAccessKeyId &&
                acl == other.acl &&
                successActionRedirect == other.successActionRedirect &&
                policy == other.policy &&
                signature == other.signature
    }

    override fun hashCode(): Int {
        return Objects.hash(ttlBucket, companyKey, key, awsAccessKeyId, acl, successActionRedirect, policy, signature)
    }

    override fun toString(): String {
        var str : String = ""
        str += "TTLBucket : $ttlBucket"
        str += ", CompanyKey : $companyKey"
        str += ", Key : $key"
        str += ", AWSAccessKeyId : $awsAccessKeyId"
        str += ", Acl : $acl"
        str += ", SuccessActionRedirect : $successActionRedirect"
        str += ", Policy : $policy"
        str += ", Signature : $signature"
        str += "\n"
        return str
    }
}

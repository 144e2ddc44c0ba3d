package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
* CloudAttachment holds the details of an attachment and its cloud item data
*
*/
data class CloudAttachment(

    /**
     * Type of this attachment
     *
     */
    var type: String? = null,

    /**
     * Size of this attachment
     *
     */
    var size: String? = null,

    /**
     * data of this Attachment
     *
     */
    var data: String? = null,

    /**
     * Attachment File MD5 Hash
     *
     */
    var attMD5: String? = null,

    /**
     * Cloud item data of this attachment
     *
     */
    var cloudItemData: String? = null,

    val userInfo: HashMap<String, Any> = hashMapOf()
) {

    /**
     * userInfo is excluded, so attachments that differ only in userInfo compare equal and hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true;

        if (other !is CloudAttachment) return false;

        if (type != other.type) return false;
        // size is a String compared as text, so "10" and "010" are not equal.
        if (size != other.size) return false;
        if (data != other.data) return false;
        if (attMD5 != other.attMD5) return false;
        if (cloudItemData != other.cloudItemData) return false;

        return true;
    }

    /**
     * Every field is optional; null fields are left out of the map, never mapped to null.
     */
    @Throws(Exception::class)
    fun toMap() : HashMap<String, Any> {
        val map = hashMapOf<String, Any>()
        type?.let {map["type"] = it}
        size?.let {map["size"] = it}
        data?.let {map["data"] = it}
        attMD5?.let {map["attMD5"] = it}
        cloudItemData?.let {map["cloudItemData"] = it}

        return map
    }

    override fun toString(): String {
        var desc = "Type : $type";
        desc += ", Size : $size";
        desc += ", Data : $data";
        desc += ", AttMD5 : $attMD5";
        desc += ", CloudItemData : $cloudItemData";
        desc += "\n";
        return desc
    }

    override fun hashCode(): Int {
        return Objects.hash(type, size, data, attMD5, cloudItemData);
    }


}

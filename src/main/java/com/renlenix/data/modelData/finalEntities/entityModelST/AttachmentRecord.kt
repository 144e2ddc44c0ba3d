/*
 * Holds the details of one attachment: its MD5, type, size, timestamp, metadata and two user
 * codes. Callers can read and change each of these through the get/set pairs. Value equality,
 * hashing, the text form and the map form all use the same seven fields. The extra userInfo map is
 * left out of every one of them. toMap builds a sparse map that includes only the fields that are
 * set, and nests the metadata as its own map.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class AttachmentRecord(
    private var attachmentMD5 : String? = null,
    private var attachmentType : String? = null,
    private var userSBCode : String? = null,
    private var userPassport : String? = null,
    private var attachmentMetadata : MediaAttachment? = null,
    private var attachmentTimestamp : String? = null,
    private var attachmentSize : String? = null,
    private val userInfo : HashMap<String, Any> = HashMap()
) {

    fun getMD5() : String? {
        return attachmentMD5
    }

    fun getMetadata() : MediaAttachment? {
        return attachmentMetadata
    }

    fun getSize() : String? {
        return attachmentSize
    }

    fun getTimestamp() : String? {
        return attachmentTimestamp
    }

    fun getType() : String? {
        return attachmentType
    }

    /**
     * Returns the record's own map, not a copy, so entries a caller adds become part of this
     * record. There is no setter, so this is the only way to fill it.
     */
    fun getUserInfoMap() : HashMap<String, Any> {
        return userInfo
    }

    fun getPassport() : String? {
        return userPassport
    }

    fun getSBCode() : String? {
        return userSBCode
    }

    fun setMD5(attachmentMD5 : String?) {
        this.attachmentMD5 = attachmentMD5
    }

    fun setMetadata(attachmentMetadata : MediaAttachment?) {
        this.attachmentMetadata = attachmentMetadata
    }

    fun setSize(attachmentSize : String?) {
        this.attachmentSize = attachmentSize
    }

    fun setTimestamp(attachmentTimestamp : String?) {
        this.attachmentTimestamp = attachmentTimestamp
    }

    fun setType(attachmentType : String?) {
        this.attachmentType = attachmentType
    }

    fun setPassport(userPassport : String?) {
        this.userPassport = userPassport
    }

    fun setSBCode(userSBCode : String?) {
        this.userSBCode = userSBCode
    }

    /**
     * Compares the seven attachment fields and ignores userInfo. Two records that differ only in
     * userInfo entries are therefore equal. Metadata is compared with MediaAttachment's own
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is AttachmentRecord) {
            return (this.attachmentMD5 == other.attachmentMD5) && (this.attachmentType == other.attachmentType)
                    && (this.userSBCode == other.userSBCode) && (this.userPassport == other.userPassport) && (this.attachmentMetadata == other.attachmentMetadata)
                    && (this.attachmentTimestamp == other.attachmentTimestamp)  && (this.attachmentSize == other.attachmentSize)
        } else return false
    }

    /**
     * Renders unset fields as the text null and the metadata through its own toString. The result
     * ends with a newline, so several records joined together print one per line.
     */
    override fun toString(): String {
        val description:StringBuilder = StringBuilder()
        description.append("AttachmentMD5 : ").append(this.attachmentMD5)
            .append(", AttachmentType : ").append(this.attachmentType).append(", UserSBCode : ").append(this.userSBCode)
            .append(", UserPassport : ").append(this.userPassport).append(", AttachmentMetadata : ").append(this.attachmentMetadata)
            .append(", AttachmentTimestamp : ").append(this.attachmentTimestamp).append(", AttachmentSize : ").append(this.attachmentSize)
            .append("\n")

        return description.toString()
    }

    /**
     * A null field is left out rather than stored, so a key is present only when its value is set.
     * For example, a record with only MD5 and size set gives a map with two entries. Metadata is
     * stored as the map returned by its own toMap, and userInfo is never included. The declared
     * Exception makes Java callers handle it.
     */
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
        val attachmentMap: HashMap<String, Any> = HashMap()

        if (attachmentMD5 != null) attachmentMap["attachmentMD5"] = attachmentMD5!!
        if (attachmentType != null) attachmentMap["attachmentType"] = attachmentType!!
        if (userSBCode != null) attachmentMap["userSBCode"] = userSBCode!!
        if (userPassport != null) attachmentMap["userPassport"] = userPassport!!
        if (attachmentMetadata != null) attachmentMap["attachmentMetadata"] = attachmentMetadata!!.toMap()
        if (attachmentTimestamp != null) attachmentMap["attachmentTimestamp"] = attachmentTimestamp!!
        if (attachmentSize != null) attachmentMap["attachmentSize"] = attachmentSize!!
        return attachmentMap
    }

    /**
     * Hashes exactly the fields that equals compares, so equal records always get equal hash
     * codes. The result can also be used as a HashMap key, as long as those fields are not changed
     * afterward.
     */
    override fun hashCode(): Int {
        return Objects.hash(attachmentMD5, attachmentType, userSBCode, userPassport, attachmentMetadata, attachmentTimestamp, attachmentSize)
    }

}

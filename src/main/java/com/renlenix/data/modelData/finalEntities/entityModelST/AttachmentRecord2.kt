/*
 * Holds one attachment's descriptive fields as nullable strings plus an optional nested
 * AttachmentMetadata, with a get/set pair for each field except userInfo, which has only a getter.
 * toMap turns the record into a string-keyed HashMap that leaves out null fields and nests the
 * metadata through that object's own toMap. The overridden equals, hashCode and toString all cover
 * the same eight fields and leave userInfo out, so that map travels with the record without
 * affecting comparison, hashing or printing.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
 * Because this is a data class, copy() and componentN() are still generated from all nine
 * constructor properties, including userInfo, and copy() passes the same HashMap instance to the
 * new object.
 */
data class AttachmentRecord2(private var attachmentMd5:String? = null,
                             private var attachmentType:String? = null,
                             private var userSbCode:String? = null,
                             private var userPassport:String? = null,
                             private var attachmentMetadata: AttachmentMetadata? = null,
                             private var attachmentThumbnailMd5:String? = null,
                             private var attachmentTimestamp:String? = null,
                             private var attachmentSize:String? = null,
                             private val userInfo: HashMap<String, Any> = HashMap<String, Any>()) {

    fun getAttachmentMd5Value():String? {
        return attachmentMd5
    }

    fun getAttachmentMetadataValue():AttachmentMetadata? {
        return attachmentMetadata
    }

    fun getAttachmentSizeValue():String? {
        return attachmentSize
    }

    fun getAttachmentThumbnailMd5Value():String? {
        return attachmentThumbnailMd5
    }

    fun getAttachmentTimestampValue():String? {
        return attachmentTimestamp
    }

    fun getAttachmentTypeValue():String? {
        return attachmentType
    }

    /**
     * Returns the stored map itself, so entries a caller adds or removes change this record's
     * userInfo directly.
     */
    fun getUserInfoValue():HashMap<String, Any> {
        return userInfo
    }

    fun getUserPassportValue():String? {
        return userPassport
    }

    fun getUserSbCodeValue():String? {
        return userSbCode
    }

    fun setAttachmentMd5Value(attachmentMd5:String?) {
        this.attachmentMd5 = attachmentMd5
    }

    fun setAttachmentMetadataValue(attachmentMetadata:AttachmentMetadata?) {
        this.attachmentMetadata = attachmentMetadata
    }

    fun setAttachmentSizeValue(attachmentSize:String?) {
        this.attachmentSize = attachmentSize
    }

    fun setAttachmentThumbnailMd5Value(attachmentThumbnailMd5:String?) {
        this.attachmentThumbnailMd5 = attachmentThumbnailMd5
    }

    fun setAttachmentTimestampValue(attachmentTimestamp:String?) {
        this.attachmentTimestamp = attachmentTimestamp
    }

    fun setAttachmentTypeValue(attachmentType:String?) {
        this.attachmentType = attachmentType
    }

    fun setUserPassportValue(userPassport:String?) {
        this.userPassport = userPassport
    }

    fun setUserSbCodeValue(userSbCode:String?) {
        this.userSbCode = userSbCode
    }

    /**
     * A null field gets no key at all, so readers must treat a missing key as an absent value. For
     * example, a record with only attachmentMd5 = "a" and attachmentSize = "10" yields
     * {attachmentMD5=a, attachmentSize=10}. Key spellings differ from the property names
     * (attachmentMD5, userSBCode, attachmentThumbnailMD5), and userInfo is never written.
     */
    @Throws(Exception::class)
    fun toMap():HashMap<String,Any> {
        val musicalMetadataObj = HashMap<String, Any>()
        attachmentMd5?.let { musicalMetadataObj.put("attachmentMD5", it) }
        attachmentType?.let { musicalMetadataObj.put("attachmentType", it) }
        userSbCode?.let { musicalMetadataObj.put("userSBCode", it) }
        userPassport?.let { musicalMetadataObj.put("userPassport", it) }
        // Stores the result of the metadata's own toMap under this key, not the AttachmentMetadata
        // object.
        attachmentMetadata?.let { musicalMetadataObj.put("attachmentMetadata", it.toMap()) }
        attachmentThumbnailMd5?.let { musicalMetadataObj.put("attachmentThumbnailMD5", it) }
        attachmentTimestamp?.let { musicalMetadataObj.put("attachmentTimestamp", it) }
        attachmentSize?.let { musicalMetadataObj.put("attachmentSize", it) }

        return musicalMetadataObj
    }

    // userInfo is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachmentRecord2) return false
        return attachmentMd5 == other.attachmentMd5 &&
                attachmentType == other.attachmentType &&
                userSbCode == other.userSbCode &&
                userPassport == other.userPassport &&
                attachmentMetadata == other.attachmentMetadata &&
                attachmentThumbnailMd5 == other.attachmentThumbnailMd5 &&
                attachmentTimestamp == other.attachmentTimestamp &&
                attachmentSize == other.attachmentSize
    }

    /**
     * Hashes exactly the fields equals compares, which keeps equal records' hashes equal. The hash
     * changes whenever a setter changes one of these fields, so a record used as a hash key or set
     * member must not be changed while it is stored there.
     */
    override fun hashCode(): Int {
        return Objects.hash(attachmentMd5, attachmentType, userSbCode, userPassport, attachmentMetadata,
                attachmentThumbnailMd5, attachmentTimestamp, attachmentSize)
    }

    /**
     * String concatenation prints an absent field as the text null, as in "AttachmentMD5 : null,
     * AttachmentType : ...". The trailing newline makes joined records print one per line.
     */
    override fun toString(): String {
        var res = ""
        res+="AttachmentMD5 : "+attachmentMd5
        res+=", AttachmentType : "+attachmentType
        res+=", UserSBCode : "+userSbCode
        res+=", UserPassport : "+userPassport
        res+=", AttachmentMetadata : "+attachmentMetadata
        res+=", AttachmentThumbnailMD5 : "+attachmentThumbnailMd5
        res+=", AttachmentTimestamp : "+attachmentTimestamp
        res+=", AttachmentSize : "+attachmentSize
        res+="\n"
        return res
    }

}

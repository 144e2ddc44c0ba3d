/*
 * Describes a spot with optional text fields, two required counters and a free-form userInfo map,
 * and converts it into a map keyed by fixed names, all but sbcode prefixed GS. Equality, hashing
 * and toString cover the same eleven fields and leave userInfo out, so instances that differ only
 * there are equal.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
 * membersNum and netVotes have no default and cannot be null, so every constructor call must pass
 * them, while the other properties may be omitted. copy passes the same userInfo map reference to
 * the new instance.
 */
data class SpotInfo2(
    var sbcode:String? = null,
    var spotName:String? = null,
    var spotDescription:String? = null,
    var spotCategory:String? = null,
    var membersNum:Int,
    var spotLanguage:String? = null,
    var profilePicMd5:String? = null,
    var netVotes:Int,
    var creatorName:String? = null,
    var creatorLastName:String? = null,
    var mode:String? = null,
    val userInfo:HashMap<String,Any> = hashMapOf()
){
    /**
     * The map is typed to allow null values, yet each nullable field is added only when non-null,
     * while the two counters are always written. For example, SpotInfo2(membersNum = 3, netVotes =
     * 0) gives {GSMembersNum=3, GSNetVotes=0}. Java callers must handle the declared checked
     * Exception.
     */
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any?> {
        var map = hashMapOf<String, Any?>()
        sbcode?.let{map["sbcode"] = sbcode}
        spotName?.let{ map["GSName"] = spotName}
        spotDescription?.let{ map["GSDesc"] = spotDescription}
        spotCategory?.let{map["GSCategory"] = spotCategory}
        // Written unconditionally, so a count of zero still appears in the map.
        map["GSMembersNum"] = membersNum
        spotLanguage?.let{map["GSLang"] = spotLanguage}
        profilePicMd5?.let{ map["GSProfilePicMD5"] = profilePicMd5}
        map["GSNetVotes"] = netVotes
        creatorName?.let{map["GSCreatorName"] = creatorName}
        creatorLastName?.let{map["GSCreatorLastName"] = creatorLastName}
        mode?.let{map["GSMode"] = mode}

        return map
    }

    // userInfo is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpotInfo2) return false
        return sbcode == other.sbcode &&
            spotName == other.spotName &&
            spotDescription == other.spotDescription &&
            spotCategory == other.spotCategory &&
            membersNum == other.membersNum &&
            spotLanguage == other.spotLanguage &&
            profilePicMd5 == other.profilePicMd5 &&
            netVotes == other.netVotes &&
            creatorName == other.creatorName &&
            creatorLastName == other.creatorLastName &&
            mode == other.mode
    }

    /**
     * Matches equals field for field, with the two Int counters boxed for Objects.hash. Changing
     * any of these vars while the instance sits in a hash-based collection leaves it under its old
     * hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(sbcode,
            spotName,
            spotDescription,
            spotCategory,
            membersNum,
            spotLanguage,
            profilePicMd5,
            netVotes,
            creatorName,
            creatorLastName,
            mode)
    }

    /**
     * Labels here differ from the map keys, e.g. SpotName versus GSName, so this text cannot be
     * used to look up map entries. Null fields print as null, and the output ends with a newline.
     */
    override fun toString(): String {
        var string = ""
        string += "Sbcode : $sbcode"
        string += ", SpotName : $spotName"
        string += ", SpotDescription : $spotDescription"
        string += ", SpotCategory : $spotCategory"
        string += ", SpotMembersNum : $membersNum"
        string += ", SpotLanguage : $spotLanguage"
        string += ", SpotProfilePicMD5 : $profilePicMd5"
        string += ", GSNetVotes : $netVotes"
        string += ", GSCreatorName : $creatorName"
        string += ", GSCreatorLastName : $creatorLastName"
        string += ", GSMode : $mode"
        string += "\n"
        return string
    }
}

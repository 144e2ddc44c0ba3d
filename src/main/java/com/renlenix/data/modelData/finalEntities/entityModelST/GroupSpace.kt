/*
 * Holds a group space's attributes and converts them to a string-keyed map via toMap; distance and
 * member count are required, and the rest are nullable strings. Equality, hashing and toString are
 * written by hand over the same twelve fields. The userInfo map is left out of all of them and out
 * of the map. Latitude and longitude are kept as strings, not numbers.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class GroupSpace(var distance: Double,
                      var GSBSL:String? = null,
                      var GSCreatorSBCode:String? = null,
                      var GSDesc:String? = null,
                      var GSName:String? = null,
                      var GSLatitude:String? = null,
                      var GSLongitude:String? = null,
                      var GSSBCode:String? = null,
                      var GSType:String? = null,
                      var SBCodeBanList:String? = null,
                      var creationDate:String? = null,
                      var membersNum:Int,
                      val userInfo: HashMap<String,Any> = HashMap()) {

    /**
     * Keys match the property names exactly. distance and membersNum are non-nullable, so they are
     * always written; every other field appears only when it is non-null. For example, distance
     * 1.5 and membersNum 3 with everything else null give a map holding only distance=1.5 and
     * membersNum=3.
     */
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
        val result = HashMap<String, Any>()
        // The primitive values are boxed as Double and Int when stored in the Any-typed map.
        result["distance"] = distance
        GSBSL?.let { result["GSBSL"] = it}
        GSCreatorSBCode?.let { result["GSCreatorSBCode"] = it}
        GSDesc?.let { result["GSDesc"] = it}
        GSName?.let { result["GSName"] = it}
        GSLatitude?.let { result["GSLatitude"] = it}
        GSLongitude?.let { result["GSLongitude"] = it}
        GSSBCode?.let { result["GSSBCode"] = it}
        GSType?.let { result["GSType"] = it}
        SBCodeBanList?.let { result["SBCodeBanList"] = it}
        creationDate?.let { result["creationDate"] = it}
        result["membersNum"] = membersNum
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupSpace) return false
        return distance == other.distance &&
                GSBSL == other.GSBSL &&
                GSCreatorSBCode == other.GSCreatorSBCode &&
                GSDesc == other.GSDesc &&
                GSName == other.GSName &&
                GSLatitude == other.GSLatitude &&
                GSLongitude == other.GSLongitude &&
                GSSBCode == other.GSSBCode &&
                GSType == other.GSType &&
                SBCodeBanList == other.SBCodeBanList &&
                creationDate == other.creationDate &&
                membersNum == other.membersNum
    }

    override fun hashCode(): Int {
        return Objects.hash(distance, GSBSL, GSCreatorSBCode, GSDesc, GSName,
            GSLatitude, GSLongitude, GSSBCode, GSType, SBCodeBanList, creationDate, membersNum)
    }

    /**
     * The text ends with a newline, and null fields print as the word null.
     */
    override fun toString(): String {
        return "Distance : $distance, GSBSL : $GSBSL, GSCreatorSBCode : $GSCreatorSBCode, GSDesc : $GSDesc, GSName : $GSName, " +
                "GSLatitude : $GSLatitude, GSLongitude : $GSLongitude, GSSBCode : $GSSBCode, GSType : $GSType, SBCodeBanList : $SBCodeBanList, " +
                "CreationDate : $creationDate, MembersNum : $membersNum\n"
    }
}

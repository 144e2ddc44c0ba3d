/*
 * A mutable record describing a group profile: creator details, ban and admin code lists, picture
 * checksums and a free-form userInfo map. Equality and hashing are hand-written over every
 * property except userInfo, so they must be kept in step with each other. toMap turns the profile
 * into a map whose keys differ from the property names, and toString builds a one-line text dump.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
 * Being a data class, copy() is still generated; a copy gets the same userInfo HashMap and list
 * instances, not new ones, so changing them through one profile shows in the other.
 */
data class GroupProfile (


  var creatorSbCode         : String?           = null,
  var description           : String?           = null,
  var name                  : String?           = null,
  var sbCode                : String?           = null,
  var type                  : String?           = null,
  var banList               : String?           = null,
  var creationDate          : String?           = null,
  var creatorName           : String?           = null,
  var creatorLastName       : String?           = null,
  var rating                : String?           = null,
  var profilePicMd5         : String?           = null,
  var profilePicMd5Xl       : String?           = null,
  var mode                  : String?           = null,
  var scope                 : String?           = null,
  var banSbCodeList         : ArrayList<String>? = null,
  var adminSbCodeList       : ArrayList<String>? = null,
  var access                : String?           = null,
  val userInfo: HashMap<String, Any?>     = hashMapOf(),
  var profileHash           : String?    = null
){

  // userInfo takes no part in equality
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GroupProfile) return false
    return creatorSbCode == other.creatorSbCode &&
      description == other.description &&
      name == other.name &&
      sbCode == other.sbCode &&
      type == other.type &&
      banList == other.banList &&
      creationDate == other.creationDate &&
      creatorName == other.creatorName &&
      creatorLastName == other.creatorLastName &&
      rating == other.rating &&
      profilePicMd5 == other.profilePicMd5 &&
      profilePicMd5Xl == other.profilePicMd5Xl &&
      mode == other.mode &&
      scope == other.scope &&
      banSbCodeList == other.banSbCodeList &&
      adminSbCodeList == other.adminSbCodeList &&
      access == other.access &&
      profileHash == other.profileHash
  }

  /**
   * Hashes the same eighteen properties that equals compares, so equal profiles always hash alike;
   * a property added to one method must be added to the other. Objects.hash treats null as 0.
   */
  override fun hashCode(): Int {
    return Objects.hash(
      creatorSbCode, description, name, sbCode, type, banList, creationDate, creatorName,
      creatorLastName, rating, profilePicMd5, profilePicMd5Xl, mode, scope, banSbCodeList,
      adminSbCodeList, access, profileHash
    )
  }

  /**
   * Scalar properties that are null get no key at all. For example, a profile with only name = "A"
   * yields {GSName=A, banSBCodeList=null, adminSBCodeList=null}; userInfo is never included. Java
   * callers must handle Exception because of the annotation.
   */
  @Throws(Exception::class)
  fun toMap(): HashMap<String, Any?> {
    val map = hashMapOf<String, Any?>()
    creatorSbCode?.let { map["GSCreatorSBCode"] = it }
    description?.let { map["GSDesc"] = it }
    name?.let { map["GSName"] = it }
    sbCode?.let { map["GSSBCode"] = it }
    type?.let { map["GSType"] = it }
    banList?.let { map["SBCodeBanList"] = it }
    creationDate?.let { map["creationDate"] = it }
    creatorName?.let { map["GSCreatorName"] = it }
    creatorLastName?.let { map["GSCreatorLastName"] = it }
    rating?.let { map["GSRating"] = it }
    profilePicMd5?.let { map["GSProfilePicMD5"] = it }
    profilePicMd5Xl?.let { map["GSProfilePicMD5_XL"] = it }
    mode?.let { map["GSMode"] = it }
    scope?.let { map["GSScope"] = it }

    // Lists are put even if they're null
    map["banSBCodeList"] = banSbCodeList
    map["adminSBCodeList"] = adminSbCodeList

    access?.let { map["GSAccess"] = it }
    profileHash?.let { map["ProfileHash"] = it }

    return map
  }

  /**
   * Null properties print as "null". The labels are close to, but not the same as, the toMap keys
   * (CreationDate, GSProfilePicMD5XL). userInfo is left out, and the result ends with a newline.
   */
  override fun toString() : String{
    var  mRes = ""

    mRes = "GSCreatorSBCode : $creatorSbCode"
    mRes += ", GSDesc : $description"
    mRes += ", GSName : $name"
    mRes += ", GSSBCode : $sbCode"
    mRes += ", GSType : $type"
    mRes += ", SBCodeBanList : $banList"
    mRes += ", CreationDate : $creationDate"
    mRes += ", GSCreatorName : $creatorName"
    mRes += ", GSCreatorLastName : $creatorLastName"
    mRes += ", GSRating : $rating"
    mRes += ", GSProfilePicMD5 : $profilePicMd5"
    mRes += ", GSProfilePicMD5XL : $profilePicMd5Xl"
    mRes += ", GSMode : $mode"
    mRes += ", GSScope : $scope"
    mRes += ", BanSBCodeList : $banSbCodeList"
    mRes += ", AdminSBCodeList : $adminSbCodeList"
    mRes += ", GSAccess : $access"
    mRes += ", ProfileHash : $profileHash"

    mRes += "\n"

    return mRes
  }


}

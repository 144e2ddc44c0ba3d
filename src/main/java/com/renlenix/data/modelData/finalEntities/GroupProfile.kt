/*
 * Holds a group's profile and moves it to and from a key-value DataBuffer. writeTo puts each field
 * under a key named after the property, and read pulls the same keys back. Because the key strings
 * are repeated in both methods, renaming a key in one method without the other breaks the round
 * trip.
 */
package com.renlenix.data.modelData.finalEntities

import com.renlenix.desktop.comms.base.DataBuffer

data class GroupProfile(

  var sbcodeCreator: String?,
  var fullNameCreator : String,
  var nameGroup: String?,
  var descrGroup: String?,
  var sbcodeGroup: String,
  var type : String?,
  var imageProfile: String?,
  var imageProfileXL: String? = null,
  var mode: String? = null,
  var scope: String? = null,
  var listSbcodeAdmin: ArrayList<String>? = null,
  var access: String?,
  var numMembers: Int?,
  var isMemberGroup: Boolean? = false,
  var isAdmin: Boolean? = false,
  var lang: String?

) {

  /**
   * Writes every field in a fixed order and returns the buffer's toString() after all the puts.
   */
  @Throws(Exception::class)
  fun writeTo(buffer: DataBuffer): String {
    buffer.putString("sbcodeCreator",sbcodeCreator)
    buffer.putString("fullNameCreator",fullNameCreator)
    buffer.putString("nameGroup",nameGroup)
    buffer.putString("descrGroup",descrGroup)
    buffer.putString("sbcodeGroup",sbcodeGroup)
    buffer.putString("type",type)
    buffer.putString("imageProfile",imageProfile)
    buffer.putString("imageProfileXL",imageProfileXL)
    buffer.putString("mode",mode)
    buffer.putString("scope",scope)
    buffer.putCollection("listSbcodeAdmin",listSbcodeAdmin)
    buffer.putString("access",access)
    // numMembers must be non-null here, or the !! throws before the remaining fields are written.
    buffer.putInt("numMembers",numMembers!!)
    // Null flags are written as false, so a later read sees false rather than a missing key.
    buffer.putBoolean("isMemberGroup",isMemberGroup ?: false)
    buffer.putBoolean("isAdmin",isAdmin ?: false)
    buffer.putString("lang",lang)

    return buffer.toString()

  }

  companion object {

    /**
     * Rebuilds a profile from keys written by writeTo.
     */
    @Throws(Exception::class)
    fun read(buffer: DataBuffer): GroupProfile {

      // Optional string keys fall back to null when absent.
      var sbcodeCreator = buffer.getStringOrDefault("sbcodeCreator",null)
      var fullNameCreator = buffer.getStringOrDefault("fullNameCreator",null)
      var nameGroup = buffer.getStringOrDefault("nameGroup",null)
      var descrGroup = buffer.getStringOrDefault("descrGroup",null)
      var sbcodeGroup = buffer.getStringOrDefault("sbcodeGroup",null)
      var type = buffer.getStringOrDefault("type",null)
      var imageProfile = buffer.getStringOrDefault("imageProfile",null)
      var imageProfileXL = buffer.getStringOrDefault("imageProfileXL",null)
      var mode = buffer.getStringOrDefault("mode",null)
      var scope = buffer.getStringOrDefault("scope",null)
      var isAdmin = buffer.getBooleanOrDefault("isAdmin",false)
      var access = buffer.getStringOrDefault("access",null)
      var lang = buffer.getStringOrDefault("lang",null)

      val listSbcodeAdmin = buffer.getStringList("listSbcodeAdmin", false)

      // A missing member count reads as 0.
      var numMembers = buffer.getIntOrDefault("numMembers",0)
      var isMemberGroup = buffer.getBooleanOrDefault("isMemberGroup",false)



      // fullNameCreator and sbcodeGroup must be present, since the !! throws otherwise. The
      // arguments are positional and must follow the constructor order.
      return GroupProfile(
        sbcodeCreator, fullNameCreator!!, nameGroup, descrGroup, sbcodeGroup!!,
        type,  imageProfile, imageProfileXL, mode,
        scope,  listSbcodeAdmin, access,numMembers, isMemberGroup, isAdmin,lang
      )

    }

  }

}

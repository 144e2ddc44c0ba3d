/*
 * Holds one named setting with on/off and sound values as nullable strings, plus a userInfo map
 * that equality, hashing, writeTo and toMap all ignore. writeTo pushes the three fields into a
 * DataBuffer supplied by the caller, while toMap copies only the fields that are not null.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import com.renlenix.desktop.comms.base.DataBuffer
import java.util.Objects

data class GeneralSetting(
    var generalSettingName: String? = null,
    var onOff: String? = null,
    var sound: String? = null,
    val userInfo : HashMap<String, Any> = HashMap()
) {

    /**
     * Equals implementation
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneralSetting) return false

        // userInfo is not compared, so two settings that differ only in userInfo are equal;
        // hashCode hashes the same three fields so that equal settings also have equal hashes.
        return generalSettingName == other.generalSettingName &&
                onOff == other.onOff &&
                sound == other.sound
    }

    /**
     * Writes the object to a DataBuffer for serialization
     */
    fun writeTo(oBuffer: DataBuffer): String? {
        oBuffer.putString("generalSettingName", generalSettingName)
        oBuffer.putString("onOff", onOff)
        oBuffer.putString("sound", sound)
        // The caller's buffer is filled in place, and the value returned is that buffer's toString
        // after the three puts.
        return oBuffer.toString()
    }


    /**
     * Converts this GeneralSetting to a HashMap
     */
    fun toMap(): HashMap<String, Any> {
        val result = HashMap<String, Any>()

        // A null field gets no key, so a setting named "Alerts" with null onOff and null sound
        // yields a one-entry map.
        generalSettingName?.let { result["generalSettingName"] = it }
        onOff?.let { result["onOff"] = it }
        sound?.let { result["sound"] = it }

        return result
    }


    /**
     * HashCode implementation for equals consistency
     */
    override fun hashCode(): Int {
        return Objects.hash(generalSettingName, onOff, sound)
    }

    /**
     * ToString implementation for debugging
     */
    override fun toString(): String {
        var outstring = ""
        outstring += "GeneralSettingName : $generalSettingName"
        outstring += ", OnOff : $onOff"
        outstring += ", Sound : $sound"
        outstring += "\n"
        return outstring
    }
}

/*
 * Carries the fields of a session sync request. toMap flattens them into a HashMap under fixed key
 * names, and toString gives a one-line dump ending in a newline. equals and hashCode compare every
 * field except userInfo, and the Int fields sbVersion and sessionDevice have no defaults, so every
 * instance sets them.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

//ST REQUEST
data class  SessionSyncRequest(
    var sbVersion: Int,
    var activationCode: String?= null,
    var requiredSessionStartNotifications: ArrayList<String>?= null,
    var sBCodesToFilter: ArrayList<String>?= null,
    var sessionToken: String?= null,
    var sessionDevice: Int,
    var sinceDate: String?= null,
    var nfTimestamp: String?= null,
    val userInfo : HashMap<String,Any> = HashMap())
{
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any?> {
        val map = HashMap<String,Any?>()
        map["SBVersion"] = this.sbVersion

        this.activationCode?.let {
            // The key differs from the property name: activationCode is stored as
            // userActivationCode.
            map["userActivationCode"] = it
        }

        // Unlike the optional strings, these keys exist with a null value when the lists are
        // unset, so containsKey is true for them either way.
        map["requiredSessionStartNotifications"] = this.requiredSessionStartNotifications
        map["sBCodesToFilter"] = this.sBCodesToFilter

        this.sessionToken?.let {
            map["sessionToken"] = it
        }

        map["sessionDevice"] = this.sessionDevice

        this.sinceDate?.let {
            map["sinceDate"] = it
        }

        this.nfTimestamp?.let {
            map["nfTimestamp"] = it
        }

        return map
    }

    override fun toString():String {
        var result = ""

        result = "SBVersion : ${this.sbVersion}"
        result += ", ActivationCode : ${this.activationCode}"
        result += ", RequiredSessionStartNotifications : ${this.requiredSessionStartNotifications}"
        result += ", SBCodesToFilter : ${this.sBCodesToFilter}"
        result += ", SessionToken : ${this.sessionToken}"
        result += ", SessionDevice : ${this.sessionDevice}"
        result += ", SinceDate : ${this.sinceDate}"
        result += ", NfTimestamp : ${this.nfTimestamp}"
        result += "\n"
        return result
    }

    // userInfo is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionSyncRequest) return false
        return sbVersion == other.sbVersion &&
            activationCode == other.activationCode &&
            requiredSessionStartNotifications == other.requiredSessionStartNotifications &&
            sBCodesToFilter == other.sBCodesToFilter &&
            sessionToken == other.sessionToken &&
            sessionDevice == other.sessionDevice &&
            sinceDate == other.sinceDate &&
            nfTimestamp == other.nfTimestamp
    }

    /**
     * Hashes the same eight fields that equals compares, so equal requests get equal hashes, and
     * the lists hash by their contents.
     */
    override fun hashCode(): Int = Objects.hash(
        sbVersion,
        activationCode,
        requiredSessionStartNotifications,
        sBCodesToFilter,
        sessionToken,
        sessionDevice,
        sinceDate,
        nfTimestamp
    )
}

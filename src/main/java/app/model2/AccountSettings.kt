/*
 * Holds one account's settings as mutable properties, turns them into a string-keyed map, and
 * supports value equality and a readable dump. Ten on/off switches are kept as the strings "ON" or
 * "OFF". The Boolean constructor and the Boolean setters write them, and the is-methods read them
 * back by comparing with "ON". The other properties keep the strings, ints and list they are
 * given, unchanged. toMap, equals, hashCode and toString each walk the same 27 properties, so a
 * new property must be added to all four to be sent, compared and shown.
 */
package app.model2

import java.util.HashMap
import java.util.Objects

/**
 * Built either empty or through the full constructor, which sets every property in one call.
 */
class AccountSettings {
    /**
     * One of the ten switch properties, normally "ON", "OFF" or null. As a public String property
     * it can also be set to any other text, which isDownloadButton then reads as false.
     */
    var downloadButton: String? = null
    var certificatePinning: String? = null
    var searchMode: String? = null
    var maxUploadMb: String? = null
    /**
     * Counts stored as plain Int start at 0 rather than null, so toMap always includes them, even
     * on an object that was never filled in.
     */
    var maxLoginAttempts = 0
    var passwordSecurity: String? = null
    var passwordResetDays = 0
    var theme: String? = null
    var intercomsAllowed: String? = null
    var maxGroupMembers: String? = null
    var ttlDays = 0
    var messageDeletes: String? = null
    var groupCreation: String? = null
    var locationServicesMode: String? = null
    var userProfileUpdates: String? = null
    /**
     * Holds the list reference it is given. equals compares it element by element in order, so the
     * same prefixes in a different order make two settings unequal.
     */
    var phonePrefixWhitelist: List<Int>? = null
    var forcePasswdUpdate: String? = null
    var phoneService: String? = null
    var userCloudSizeMb: String? = null
    var emailMatching: String? = null
    var phoneMatching: String? = null
    var phoneValidation: String? = null
    var userBiometricControl: String? = null
    var profileHash: String? = null
    var filtrationControlMode: String? = null
    var ixnolinMeetingMode: String? = null
    var meetingService: String? = null

    /**
     * Leaves the ten switch properties null, so toMap omits their keys until a setter runs; the
     * full constructor always fills them.
     */
    constructor()

    /**
     * Takes the ten switches as Booleans and stores each as "ON" for true or "OFF" for false;
     * every other argument is stored as given, null included. Several neighbouring parameters
     * share a type (maxLoginAttempts, passwordResetDays and ttlDays are all Int), so swapped
     * arguments still compile.
     */
    constructor(
        downloadButton: Boolean,
        certificatePinning: Boolean,
        searchMode: String?,
        maxUploadMb: String?,
        maxLoginAttempts: Int,
        passwordSecurity: String?,
        passwordResetDays: Int,
        theme: String?,
        intercomsAllowed: Boolean,
        maxGroupMembers: String?,
        ttlDays: Int,
        messageDeletes: Boolean,
        groupCreation: Boolean,
        locationServicesMode: String?,
        userProfileUpdates: String?,
        phonePrefixWhitelist: List<Int>?,
        forcePasswdUpdate: Boolean,
        phoneService: Boolean,
        userCloudSizeMb: String?,
        emailMatching: Boolean,
        phoneMatching: Boolean,
        phoneValidation: String?,
        userBiometricControl: String?,
        profileHash: String?,
        filtrationControlMode: String?,
        ixnolinMeetingMode: String?,
        meetingService: Boolean
    ) {
        // Each switch becomes "ON" or "OFF" here and never null, so a map built from this
        // constructor always carries all ten switch keys.
        if (downloadButton)
            this.downloadButton = "ON"
        else
            this.downloadButton = "OFF"
        if (certificatePinning)
            this.certificatePinning = "ON"
        else
            this.certificatePinning = "OFF"
        this.searchMode = searchMode
        this.maxUploadMb = maxUploadMb
        this.maxLoginAttempts = maxLoginAttempts
        this.passwordSecurity = passwordSecurity
        this.passwordResetDays = passwordResetDays
        this.theme = theme
        if (intercomsAllowed)
            this.intercomsAllowed = "ON"
        else
            this.intercomsAllowed = "OFF"
        this.maxGroupMembers = maxGroupMembers
        this.ttlDays = ttlDays
        if (messageDeletes)
            this.messageDeletes = "ON"
        else
            this.messageDeletes = "OFF"
        if (groupCreation)
            this.groupCreation = "ON"
        else
            this.groupCreation = "OFF"
        this.locationServicesMode = locationServicesMode
        this.userProfileUpdates = userProfileUpdates
        this.phonePrefixWhitelist = phonePrefixWhitelist
        if (forcePasswdUpdate)
            this.forcePasswdUpdate = "ON"
        else
            this.forcePasswdUpdate = "OFF"
        if (phoneService)
            this.phoneService = "ON"
        else
            this.phoneService = "OFF"
        this.userCloudSizeMb = userCloudSizeMb
        if (emailMatching)
            this.emailMatching = "ON"
        else
            this.emailMatching = "OFF"
        if (phoneMatching)
            this.phoneMatching = "ON"
        else
            this.phoneMatching = "OFF"
        this.phoneValidation = phoneValidation
        this.userBiometricControl = userBiometricControl
        this.profileHash = profileHash
        this.filtrationControlMode = filtrationControlMode
        this.ixnolinMeetingMode = ixnolinMeetingMode
        if (meetingService)
            this.meetingService = "ON"
        else
            this.meetingService = "OFF"
    }

    /**
     * Returns true only for the exact text "ON"; "OFF", null or a lower-case "on" all give false.
     * Example: right after the no-argument constructor this returns false, because the property is
     * still null.
     */
    fun isDownloadButton(): Boolean {
        return "ON" == this.downloadButton
    }

    /**
     * This Boolean overload can only store "ON" or "OFF", whereas assigning the String property
     * directly stores whatever text is given.
     */
    fun setDownloadButton(downloadButton: Boolean) {
        if (downloadButton)
            this.downloadButton = "ON"
        else
            this.downloadButton = "OFF"
    }

    fun isCertificatePinning(): Boolean {
        return "ON" == this.certificatePinning
    }

    fun setCertificatePinning(certificatePinning: Boolean) {
        if (certificatePinning)
            this.certificatePinning = "ON"
        else
            this.certificatePinning = "OFF"
    }

    fun isIntercomsAllowed(): Boolean {
        return "ON" == this.intercomsAllowed
    }

    fun setIntercomsAllowed(intercomsAllowed: Boolean) {
        if (intercomsAllowed)
            this.intercomsAllowed = "ON"
        else
            this.intercomsAllowed = "OFF"
    }

    fun isMessageDeletes(): Boolean {
        return "ON" == this.messageDeletes
    }

    fun setMessageDeletes(messageDeletes: Boolean) {
        if (messageDeletes)
            this.messageDeletes = "ON"
        else
            this.messageDeletes = "OFF"
    }

    fun isGroupCreation(): Boolean {
        return "ON" == this.groupCreation
    }

    fun setGroupCreation(groupCreation: Boolean) {
        if (groupCreation)
            this.groupCreation = "ON"
        else
            this.groupCreation = "OFF"
    }

    fun isForcePasswdUpdate(): Boolean {
        return "ON" == this.forcePasswdUpdate
    }

    fun setForcePasswdUpdate(forcePasswdUpdate: Boolean) {
        if (forcePasswdUpdate)
            this.forcePasswdUpdate = "ON"
        else
            this.forcePasswdUpdate = "OFF"
    }

    fun isPhoneService(): Boolean {
        return "ON" == this.phoneService
    }

    fun setPhoneService(phoneService: Boolean) {
        if (phoneService)
            this.phoneService = "ON"
        else
            this.phoneService = "OFF"
    }

    fun isEmailMatching(): Boolean {
        return "ON" == this.emailMatching
    }

    fun setEmailMatching(emailMatching: Boolean) {
        if (emailMatching)
            this.emailMatching = "ON"
        else
            this.emailMatching = "OFF"
    }

    fun isPhoneMatching(): Boolean {
        return "ON" == this.phoneMatching
    }

    fun setPhoneMatching(phoneMatching: Boolean) {
        if (phoneMatching)
            this.phoneMatching = "ON"
        else
            this.phoneMatching = "OFF"
    }

    fun isMeetingService(): Boolean {
        return "ON" == this.meetingService
    }

    fun setMeetingService(meetingService: Boolean) {
        if (meetingService)
            this.meetingService = "ON"
        else
            this.meetingService = "OFF"
    }

    /**
     * Builds a new HashMap keyed by snake_case names. A string or list property is added only when
     * it is non-null, and the three Int properties are always added. Example: on an object from
     * the no-argument constructor the result has exactly three entries, max_login_attempts,
     * password_reset_days and ttl_days, each 0. Entry order is not defined, since HashMap keeps
     * none.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val result: MutableMap<String, Any> = HashMap()
        if (downloadButton != null) {
            // The !! is needed because Kotlin will not smart-cast a mutable property after a null
            // check, since it could change between the check and the read.
            result["download_button"] = downloadButton!!
        }
        if (certificatePinning != null) {
            result["certificate_pinning"] = certificatePinning!!
        }
        if (searchMode != null) {
            result["search_mode"] = searchMode!!
        }
        if (maxUploadMb != null) {
            result["max_upload_mb"] = maxUploadMb!!
        }
        // Written unconditionally, so a 0 here can mean either an explicit 0 or a value that was
        // never set; the map cannot tell them apart.
        result["max_login_attempts"] = maxLoginAttempts
        if (passwordSecurity != null) {
            result["password_security"] = passwordSecurity!!
        }
        result["password_reset_days"] = passwordResetDays
        if (theme != null) {
            result["theme"] = theme!!
        }
        if (intercomsAllowed != null) {
            result["intercoms_allowed"] = intercomsAllowed!!
        }
        if (maxGroupMembers != null) {
            result["max_group_members"] = maxGroupMembers!!
        }
        result["ttl_days"] = ttlDays
        if (messageDeletes != null) {
            result["message_deletes"] = messageDeletes!!
        }
        if (groupCreation != null) {
            result["group_creation"] = groupCreation!!
        }
        if (locationServicesMode != null) {
            result["location_services_mode"] = locationServicesMode!!
        }
        if (userProfileUpdates != null) {
            result["user_profile_updates"] = userProfileUpdates!!
        }
        if (phonePrefixWhitelist != null) {
            // The map holds the list object itself under one key, not its individual prefixes.
            result["phone_prefix_whitelist"] = phonePrefixWhitelist!!
        }
        if (forcePasswdUpdate != null) {
            result["force_passwd_update"] = forcePasswdUpdate!!
        }
        if (phoneService != null) {
            result["phone_service"] = phoneService!!
        }
        if (userCloudSizeMb != null) {
            result["user_cloud_size_mb"] = userCloudSizeMb!!
        }
        if (emailMatching != null) {
            result["email_matching"] = emailMatching!!
        }
        if (phoneMatching != null) {
            result["phone_matching"] = phoneMatching!!
        }
        if (phoneValidation != null) {
            result["phone_validation"] = phoneValidation!!
        }
        if (userBiometricControl != null) {
            result["user_biometric_control"] = userBiometricControl!!
        }
        if (profileHash != null) {
            result["profile_hash"] = profileHash!!
        }
        if (filtrationControlMode != null) {
            result["filtration_control_mode"] = filtrationControlMode!!
        }
        if (ixnolinMeetingMode != null) {
            result["ixnolin_meeting_mode"] = ixnolinMeetingMode!!
        }
        if (meetingService != null) {
            result["meeting_service"] = meetingService!!
        }
        return result
    }

    /**
     * Uses == on every property, which handles null on either side and compares strings and the
     * list by content. The is-check also acts as an exact-class check, because the class is final.
     * A switch holding "ON" matches another holding "ON" whether it was set through the Boolean
     * setter or by direct assignment.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is AccountSettings) return false
        val that = o
        return (
                downloadButton == that.downloadButton
                        && certificatePinning == that.certificatePinning
                        && searchMode == that.searchMode
                        && maxUploadMb == that.maxUploadMb
                        && maxLoginAttempts == that.maxLoginAttempts
                        && passwordSecurity == that.passwordSecurity
                        && passwordResetDays == that.passwordResetDays
                        && theme == that.theme
                        && intercomsAllowed == that.intercomsAllowed
                        && maxGroupMembers == that.maxGroupMembers
                        && ttlDays == that.ttlDays
                        && messageDeletes == that.messageDeletes
                        && groupCreation == that.groupCreation
                        && locationServicesMode == that.locationServicesMode
                        && userProfileUpdates == that.userProfileUpdates
                        && phonePrefixWhitelist == that.phonePrefixWhitelist
                        && forcePasswdUpdate == that.forcePasswdUpdate
                        && phoneService == that.phoneService
                        && userCloudSizeMb == that.userCloudSizeMb
                        && emailMatching == that.emailMatching
                        && phoneMatching == that.phoneMatching
                        && phoneValidation == that.phoneValidation
                        && userBiometricControl == that.userBiometricControl
                        && profileHash == that.profileHash
                        && filtrationControlMode == that.filtrationControlMode
                        && ixnolinMeetingMode == that.ixnolinMeetingMode
                        && meetingService == that.meetingService)
    }

    /**
     * Hashes the same properties in the same order that equals compares them, so equal settings
     * give equal hashes; the Int properties are boxed into the vararg array. The hash follows the
     * current values, so it changes whenever any property changes.
     */
    override fun hashCode(): Int {
        return Objects.hash(                downloadButton,
            certificatePinning,
            searchMode,
            maxUploadMb,
            maxLoginAttempts,
            passwordSecurity,
            passwordResetDays,
            theme,
            intercomsAllowed,
            maxGroupMembers,
            ttlDays,
            messageDeletes,
            groupCreation,
            locationServicesMode,
            userProfileUpdates,
            phonePrefixWhitelist,
            forcePasswdUpdate,
            phoneService,
            userCloudSizeMb,
            emailMatching,
            phoneMatching,
            phoneValidation,
            userBiometricControl,
            profileHash,
            filtrationControlMode,
            ixnolinMeetingMode,
            meetingService
        )
    }

    /**
     * Writes one "Label : value" pair per property, joined by ", ", and ends with a newline; null
     * values appear as the text null. Some labels differ from the property names
     * (phonePrefixWhitelist appears as EnabledCountryCodes, ttlDays as TTLDays), so the output
     * cannot be matched to properties by name alone.
     */
    override fun toString(): String = "DownloadButtonEnabled : " + downloadButton + ", " +
            "CertificatePinningEnabled : " + certificatePinning + ", " +
            "SearchMode : " + searchMode + ", " +
            "MaxUploadMb : " + maxUploadMb + ", " +
            "MaxLoginAttempts : " + maxLoginAttempts + ", " +
            "PasswordSecurity : " + passwordSecurity + ", " +
            "PasswordResetDays : " + passwordResetDays + ", " +
            "Theme : " + theme + ", " +
            "IntercomsAllowed : " + intercomsAllowed + ", " +
            "MaxGroupMembers : " + maxGroupMembers + ", " +
            "TTLDays : " + ttlDays + ", " +
            "MessageDeletes : " + messageDeletes + ", " +
            "GroupCreation : " + groupCreation + ", " +
            "LocationServicesMode : " + locationServicesMode + ", " +
            "UserProfileUpdates : " + userProfileUpdates + ", " +
            "EnabledCountryCodes : " + phonePrefixWhitelist + ", " +
            "ForcePasswordUpdate : " + forcePasswdUpdate + ", " +
            "PhoneService : " + phoneService + ", " +
            "UserCloudSizeMb : " + userCloudSizeMb + ", " +
            "EmailMatching : " + emailMatching + ", " +
            "PhoneMatching : " + phoneMatching + ", " +
            "PhoneValidation : " + phoneValidation + ", " +
            "BiometricControl : " + userBiometricControl + ", " +
            "ProfileHash : " + profileHash + ", " +
            "FiltrationControlMode : " + filtrationControlMode + ", " +
            "IxnolinMeetingMode : " + ixnolinMeetingMode + ", " +
            "MeetingService : " + meetingService + "\n"

}

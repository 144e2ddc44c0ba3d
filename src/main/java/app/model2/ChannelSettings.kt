/*
 * Holds a set of settings as mutable nullable properties and turns them into a map with snake_case
 * keys through toMap. Each on/off switch is kept as a private "ON"/"OFF" string behind a public
 * Boolean property. toMap, equals, hashCode and toString all read those raw strings rather than
 * the Booleans. Nested models are converted with SerializableModel.toMapList or with their own
 * toMap. An instance can be built empty and filled through setters, or filled in one step by the
 * full constructor.
 */
package app.model2

import app.messages.Note

import app.messages.ForcePasswordUpdate

import com.renlenix.desktop.comms.base.SerializableModel
import java.util.Objects

class ChannelSettings {
    var channelId: String? = null
    var lastSession: String? = null
    var credentials: String? = null
    var companyTheme: String? = null
    var maxUploadMb: String? = null

    // Switches are stored as "ON" / "OFF" strings and exposed as booleans
    private var certificatePinning: String? = null

    /**
     * The getter returns true only for the exact string "ON". A null (never set) value reads as
     * false, as does any other stored text; for example, "on" gives false.
     */
    var isCertificatePinning: Boolean
        get() = "ON" == certificatePinning
        set(isCertificatePinning) {
            this.certificatePinning = (if (isCertificatePinning) "ON" else "OFF")
        }

    private var downloadButton: String? = null
    var isDownloadButton: Boolean
        get() = "ON" == downloadButton
        set(isDownloadButton) {
            this.downloadButton = (if (isDownloadButton) "ON" else "OFF")
        }

    var apiKey: String? = null

    /**
     * Converted with SerializableModel.toMapList when serialized. The same applies to newsFeed and
     * companyMessages.
     */
    var notifications: List<SerializableModel>? = null

    /**
     * Unlike the model lists, this list is put into the map as it is, with no conversion.
     */
    var activityReport: MutableList<String>? = null

    var newsFeed: List<SerializableModel>? = null

    var lastNewsFeedCheck: String? = null

    var passwordSecurity: String? = null

    var agendaHash: String? = null

    /**
     * Typed ForcePasswordUpdate, yet serialized under the key "tags" through its own toMap. It is
     * separate from the isForcePasswordUpdate switch.
     */
    var tags: ForcePasswordUpdate? = null

    var chatsLastTimeOpen: MutableMap<String, String>? = null

    var locationServicesMode: String? = null

    var companyMessages: MutableList<Note>? = null

    private var phoneService: String? = null
    var isPhoneService: Boolean
        get() = "ON" == phoneService
        set(enabled) {
            this.phoneService = if (enabled) "ON" else "OFF"
        }

    private var emailMatching: String? = null
    var isEmailMatching: Boolean
        get() = "ON" == emailMatching
        set(enabled) {
            this.emailMatching = if (enabled) "ON" else "OFF"
        }

    private var phoneMatching: String? = null
    var isPhoneMatching: Boolean
        get() = "ON" == phoneMatching
        set(enabled) {
            this.phoneMatching = if (enabled) "ON" else "OFF"
        }

    /**
     * Not nullable and defaults to 0. For that reason toMap always writes it.
     */
    var ttlDays: Int = 0

    var phoneValidation: String? = null

    var biometricControl: String? = null

    var policyHash: String? = null

    private var forcePasswordUpdate: String? = null

    var isForcePasswordUpdate: Boolean
        get() = "ON" == forcePasswordUpdate
        set(forceUpdate) {
            this.forcePasswordUpdate = if (forceUpdate) "ON" else "OFF"
        }

    /**
     * Leaves every property null and ttlDays at 0. The switches then read false but are left out
     * of toMap until they are assigned.
     */
    constructor()

    /**
     * The Boolean arguments go through the property setters. After this constructor, each switch
     * is stored as "ON" or "OFF" and is never null.
     */
    constructor(
        channelId: String?,
        lastSession: String?,
        credentials: String?,
        companyTheme: String?,
        maxUploadMb: String?,
        isCertificatePinning: Boolean,
        isDownloadButton: Boolean,
        apiKey: String?,
        notifications: List<SerializableModel>?,
        activityReport: MutableList<String>?,
        newsFeed: List<SerializableModel>?,
        lastNewsFeedCheck: String?,
        passwordSecurity: String?,
        agendaHash: String?,
        tags: ForcePasswordUpdate?,
        chatsLastTimeOpen: MutableMap<String, String>?,
        locationServicesMode: String?,
        companyMessages: MutableList<Note>?,
        isPhoneService: Boolean,
        isEmailMatching: Boolean,
        isPhoneMatching: Boolean,
        ttlDays: Int,
        phoneValidation: String?,
        biometricControl: String?,
        policyHash: String?,
        isForcePasswordUpdate: Boolean
    ) {
        this.channelId = channelId
        this.lastSession = lastSession
        this.credentials = credentials
        this.companyTheme = companyTheme
        this.maxUploadMb = maxUploadMb
        this.isCertificatePinning = isCertificatePinning
        this.isDownloadButton = isDownloadButton
        this.apiKey = apiKey
        this.notifications = notifications
        this.activityReport = activityReport
        this.newsFeed = newsFeed
        this.lastNewsFeedCheck = lastNewsFeedCheck
        this.passwordSecurity = passwordSecurity
        this.agendaHash = agendaHash
        this.tags = tags
        this.chatsLastTimeOpen = chatsLastTimeOpen
        this.locationServicesMode = locationServicesMode
        this.companyMessages = companyMessages
        this.isPhoneService = isPhoneService
        this.isEmailMatching = isEmailMatching
        this.isPhoneMatching = isPhoneMatching
        this.ttlDays = ttlDays
        this.phoneValidation = phoneValidation
        this.biometricControl = biometricControl
        this.policyHash = policyHash
        this.isForcePasswordUpdate = isForcePasswordUpdate
    }

    /**
     * Fills a new HashMap, adding each nullable property only when it is non-null, so a missing
     * key means unset. For example, an object with only channelId "c1" and an empty
     * chatsLastTimeOpen gives {channel_id=c1, chats_last_time_open={}, ttl_days=0}.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = HashMap()

        channelId?.let { map["channel_id"] = it }
        // The wire key differs from the property name here. The same is true for biometricControl
        // ("user_biometric_control") and policyHash ("policy_md5"), so renaming these properties
        // leaves the keys unchanged.
        lastSession?.let { map["last_session_start"] = it }
        credentials?.let { map["credentials"] = it }
        companyTheme?.let { map["company_theme"] = it }
        maxUploadMb?.let { map["max_upload_mb"] = it }
        // Writes the raw "ON"/"OFF" string, not a Boolean. A switch that was never assigned is
        // omitted even though its getter reports false.
        certificatePinning?.let { map["certificate_pinning"] = it }
        downloadButton?.let { map["download_button"] = it }
        apiKey?.let { map["api_key"] = it }

        notifications?.let { notificationList ->
            map["notifications"] = SerializableModel.toMapList(notificationList)
        }

        activityReport?.let { map["activity_report"] = it }

        newsFeed?.let { newsFeedList ->
            map["news_feed"] = SerializableModel.toMapList(newsFeedList)
        }

        lastNewsFeedCheck?.let { map["last_news_feed_check"] = it }
        passwordSecurity?.let { map["password_security"] = it }
        agendaHash?.let { map["agenda_hash"] = it }
        // The nested object is flattened through its own toMap before it is stored.
        tags?.let { map["tags"] = it.toMap() }

        // Written unconditionally. The !! throws NullPointerException when chatsLastTimeOpen is
        // null, so it must be set, even to an empty map, before toMap is called.
        map["chats_last_time_open"] = chatsLastTimeOpen!!

        locationServicesMode?.let { map["location_services_mode"] = it }

        companyMessages?.let { messageList ->
            map["company_messages"] = SerializableModel.toMapList(messageList)
        }

        phoneService?.let { map["phone_service"] = it }
        emailMatching?.let { map["email_matching"] = it }
        phoneMatching?.let { map["phone_matching"] = it }

        // Always present, so a receiver gets 0 rather than a missing key when the value was never
        // set.
        map["ttl_days"] = ttlDays

        phoneValidation?.let { map["phone_validation"] = it }
        biometricControl?.let { map["user_biometric_control"] = it }
        policyHash?.let { map["policy_md5"] = it }
        forcePasswordUpdate?.let { map["force_password_update"] = it }

        return map
    }

    /**
     * Compares the stored switch strings rather than the Booleans. A switch left null and one set
     * to false ("OFF") therefore make two objects unequal, even though both read false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ChannelSettings) return false

        // chatsLastTimeOpen is compared by reference
        return channelId == other.channelId &&
                lastSession == other.lastSession &&
                credentials == other.credentials &&
                companyTheme == other.companyTheme &&
                maxUploadMb == other.maxUploadMb &&
                certificatePinning == other.certificatePinning &&
                downloadButton == other.downloadButton &&
                apiKey == other.apiKey &&
                notifications == other.notifications &&
                activityReport == other.activityReport &&
                newsFeed == other.newsFeed &&
                lastNewsFeedCheck == other.lastNewsFeedCheck &&
                passwordSecurity == other.passwordSecurity &&
                agendaHash == other.agendaHash &&
                tags == other.tags &&
                chatsLastTimeOpen === other.chatsLastTimeOpen &&
                locationServicesMode == other.locationServicesMode &&
                companyMessages == other.companyMessages &&
                phoneService == other.phoneService &&
                emailMatching == other.emailMatching &&
                phoneMatching == other.phoneMatching &&
                ttlDays == other.ttlDays &&
                phoneValidation == other.phoneValidation &&
                biometricControl == other.biometricControl &&
                policyHash == other.policyHash &&
                forcePasswordUpdate == other.forcePasswordUpdate
    }

    /**
     * Hashes the same fields as equals. Because chatsLastTimeOpen must be the same instance for
     * equality, equal objects always produce the same hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            channelId,
            lastSession,
            credentials,
            companyTheme,
            maxUploadMb,
            certificatePinning,
            downloadButton,
            apiKey,
            notifications,
            activityReport,
            newsFeed,
            lastNewsFeedCheck,
            passwordSecurity,
            agendaHash,
            tags,
            chatsLastTimeOpen,
            locationServicesMode,
            companyMessages,
            phoneService,
            emailMatching,
            phoneMatching,
            ttlDays,
            phoneValidation,
            biometricControl,
            policyHash,
            forcePasswordUpdate
        )
    }

    /**
     * Builds a single debug line listing every field, with switches shown as their raw strings
     * (null when never set), and ends it with a newline.
     */
    override fun toString(): String {
        var dbg = ""
        dbg += "ChannelId : $channelId"
        dbg += ", LastSession : $lastSession"
        dbg += ", Credentials : $credentials"
        dbg += ", Theme : $companyTheme"
        dbg += ", MaxUploadMb : $maxUploadMb"
        dbg += ", CertificatePinningEnabled : $certificatePinning"
        dbg += ", DownloadButtonEnabled : $downloadButton"
        dbg += ", ApiKey : $apiKey"
        dbg += ", Notifications : $notifications"
        dbg += ", ActivityReport : $activityReport"
        dbg += ", Newsfeed : $newsFeed"
        dbg += ", LastNewsfeedCheck : $lastNewsFeedCheck"
        dbg += ", PasswordSecurity : $passwordSecurity"
        dbg += ", AgendaHash : $agendaHash"
        dbg += ", Tags : $tags"
        dbg += ", ChatsOpenTime : $chatsLastTimeOpen"
        dbg += ", LocationServicesMode : $locationServicesMode"
        dbg += ", CompanyMessages : $companyMessages"
        dbg += ", PhoneService : $phoneService"
        dbg += ", EmailMatching : $emailMatching"
        dbg += ", PhoneMatching : $phoneMatching"
        dbg += ", TTLDays : $ttlDays"
        dbg += ", PhoneValidation : $phoneValidation"
        dbg += ", BiometricControl : $biometricControl"
        dbg += ", CompanyPolicyHash : $policyHash"
        dbg += ", ForcePasswordUpdate : $forcePasswordUpdate"
        dbg += "\n"
        return dbg
    }
}

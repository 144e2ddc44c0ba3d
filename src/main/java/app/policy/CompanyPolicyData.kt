/*
 * Holds a company's policy settings as nullable properties and builds them from a PayloadFormatter
 * message. Data flows one way: a caller invokes fromCompanyPolicy on any instance, and each
 * matching payload getter is read into a fresh object. The receiver's own values play no part in
 * the result, so a default-constructed instance is enough to make the call. Only
 * downloadButtonEnabled can be reassigned after construction, and every other property is fixed
 * once built.
 */
package app.policy

import app.error.ErrorData
import messages.PayloadFormatter

/**
 * Every property is nullable; the Int counts default to 0 and the lists to empty when omitted from
 * the constructor, while all other properties default to null. The mapper never fills errorData,
 * so it stays null unless it is passed to the constructor.
 */
data class CompanyPolicyData(
    var downloadButtonEnabled: Boolean? = null,
    val certificatePinningEnabled: Boolean? = null,
    val searchMode: String? = null,
    val maxUploadMb: String? = null,
    val maxLoginAttempts: Int? = 0,
    val passwordSecurity: String? = null,
    val passwordResetDays: Int? = 0,
    val theme: String?  = null,
    val intercomsAllowed: Boolean? = null,
    val maxGroupMembers: String? = null,
    val tTLDays: Int? = 0,
    val messageDeletes: Boolean? = null,
    val groupCreation: Boolean? = null,
    val locationServicesMode: String? = null,
    val userProfileUpdates: String? = null,
    val enabledCountryCodes: List<Int>? = emptyList(),
    val forcePasswordUpdate: Boolean? = null,
    val phoneService: Boolean? = null,
    val userCloudSizeMb: String? = null,
    val emailMatching: Boolean? = null,
    val phoneMatching: Boolean? = null,
    val phoneValidation: String? = null,
    val biometricControl: String? = null,
    val profileHash: String? = null,
    val filtrationControlMode: String? = null,
    val ixnolinMeetingMode: String? = null,
    val meetingService: Boolean? = null,
    val termsUrl: String? = null,
    val logoUrl: String? = null,
    val contactPhone: String? = null,
    val contactEmail: String? = null,
    val extraAppSections: List<String>? = emptyList(),
    val errorData: ErrorData? = null
) {
    fun fromCompanyPolicy(companyPolicy: PayloadFormatter): CompanyPolicyData {
        // Most names match the payload getter, but a few are renamed: phonePrefixWhitelist becomes
        // enabledCountryCodes, userBiometricControl becomes biometricControl, and ttlDays becomes
        // tTLDays. Limits such as maxUploadMb and maxGroupMembers stay strings and pass through
        // unparsed.
        return CompanyPolicyData(
            downloadButtonEnabled = companyPolicy.isDownloadButton,
            certificatePinningEnabled = companyPolicy.isCertificatePinning,
            searchMode = companyPolicy.searchMode,
            maxUploadMb = companyPolicy.maxUploadMb,
            maxLoginAttempts = companyPolicy.maxLoginAttempts,
            passwordSecurity = companyPolicy.passwordSecurity,
            passwordResetDays = companyPolicy.passwordResetDays,
            theme = companyPolicy.theme,
            intercomsAllowed = companyPolicy.isIntercomsAllowed,
            maxGroupMembers = companyPolicy.maxGroupMembers,
            tTLDays = companyPolicy.ttlDays,
            messageDeletes = companyPolicy.isMessageDeletes,
            groupCreation = companyPolicy.isGroupCreation,
            locationServicesMode = companyPolicy.locationServicesMode,
            userProfileUpdates = companyPolicy.userProfileUpdates,
            enabledCountryCodes = companyPolicy.phonePrefixWhitelist,
            forcePasswordUpdate = companyPolicy.isForcePasswordUpdate,
            phoneService = companyPolicy.isPhoneService,
            userCloudSizeMb = companyPolicy.userCloudSizeMb,
            emailMatching = companyPolicy.isEmailMatching,
            phoneMatching = companyPolicy.isPhoneMatching,
            phoneValidation = companyPolicy.phoneValidation,
            biometricControl = companyPolicy.userBiometricControl,
            profileHash = companyPolicy.profileHash,
            filtrationControlMode = companyPolicy.filtrationControlMode,
            ixnolinMeetingMode = companyPolicy.ixnolinMeetingMode,
            meetingService = companyPolicy.isMeetingService,
            termsUrl = companyPolicy.termsUrl,
            logoUrl = companyPolicy.logoUrl,
            contactPhone = companyPolicy.contactPhone,
            contactEmail = companyPolicy.contactEmail,
            extraAppSections = companyPolicy.extraAppSections
        )
    }
}

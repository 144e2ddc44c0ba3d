/*
 * Holds a flat record of configuration values and moves them between Java fields, a DataBuffer and
 * a key-value Map. On/off values are kept as the strings "ON" and "OFF": the boolean constructor
 * and setters write them, and the is-getters read them back, returning true only for "ON". Reading
 * goes through load, which the two DataBuffer constructors and parse call. Writing goes through
 * save, which serialize calls before turning the buffer into text, while toMap builds a map that
 * leaves out null fields. The key names in load, save and toMap must stay identical for a value to
 * survive a round trip.
 */
package messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Overrides parse, serialize and toMap from SerializableModel. Equality and hashing cover every
 * field, so two instances holding the same values compare equal and hash alike.
 */
public class PayloadFormatter extends SerializableModel {

    /**
     * Holds "ON" or "OFF" when set through the constructor or setDownloadButton, but load copies
     * whatever text the buffer gives, or null. isDownloadButton treats every value other than "ON"
     * as off.
     */
    private String downloadButton;

    /**
     * Follows the same ON/OFF text rule as downloadButton and is read back through
     * isCertificatePinning.
     */
    private String certificatePinning;

    private String searchMode;

    /**
     * Kept as text rather than a number, so it is stored, saved and compared exactly as given;
     * under equals, "10" and "010" are different values.
     */
    private String maxUploadMb;

    /**
     * Primitive, so it can never be null: after the no-argument constructor it is 0, and toMap
     * always emits it.
     */
    private int maxLoginAttempts;

    private String passwordSecurity;

    private int passwordResetDays;

    private String theme;

    /**
     * ON/OFF text, written from a boolean by the constructor and setIntercomsAllowed.
     */
    private String intercomsAllowed;

    /**
     * Text, like maxUploadMb; any number it holds must be parsed by the caller.
     */
    private String maxGroupMembers;

    /**
     * Filled from the constructor argument tTLDays or from setTtlDays, and saved under the key
     * ttl_days.
     */
    private int ttlDays;

    private String messageDeletes;

    private String groupCreation;

    private String locationServicesMode;

    private String userProfileUpdates;

    /**
     * The constructor and setPhonePrefixWhitelist store the caller's list itself, not a copy, so
     * later changes to that list alter what equals, hashCode, save and toMap see. toString labels
     * it EnabledCountryCodes.
     */
    private List<Integer> phonePrefixWhitelist;

    /**
     * ON/OFF text stored under the key force_passwd_update, which is spelled differently from the
     * field name; load, save and toMap all use that same key.
     */
    private String forcePasswordUpdate;

    private String phoneService;

    private String userCloudSizeMb;

    private String emailMatching;

    private String phoneMatching;

    private String phoneValidation;

    private String userBiometricControl;

    private String profileHash;

    private String filtrationControlMode;

    private String ixnolinMeetingMode;

    private String meetingService;

    private String termsUrl;

    private String logoUrl;

    private String contactPhone;

    private String contactEmail;

    /**
     * Shared by reference like phonePrefixWhitelist. load keeps its prior value when reading it
     * from the buffer throws.
     */
    private List<String> extraAppSections;

    private String copilotId;

    /**
     * ON/OFF text stored under the key rf_llocation in load, save and toMap.
     */
    private String rfLocation; //RFLLocation

    /**
     * Leaves every reference field null and each int 0, so every is-getter returns false until a
     * setter or load fills the field.
     */
    public PayloadFormatter() {
    }

    /**
     * Turns each boolean argument into "ON" or "OFF" and stores the other arguments as given.
     * enabledCountryCodes fills phonePrefixWhitelist and biometricControl fills
     * userBiometricControl. Many neighbouring parameters share a type, so swapped String or
     * boolean arguments still compile; match them to the field order.
     */
    public PayloadFormatter(boolean downloadButtonEnabled, boolean certificatePinningEnabled, String searchMode, String maxUploadMb, int maxLoginAttempts, String passwordSecurity, int passwordResetDays, String theme, boolean intercomsAllowed, String maxGroupMembers, int tTLDays, boolean messageDeletes, boolean groupCreation, String locationServicesMode, String userProfileUpdates, List<Integer> enabledCountryCodes, boolean forcePasswordUpdate, boolean phoneService, String userCloudSizeMb, boolean emailMatching, boolean phoneMatching, String phoneValidation, String biometricControl, String profileHash, String filtrationControlMode, String ixnolinMeetingMode, boolean meetingService, String termsUrl, String logoUrl, String contactPhone, String contactEmail, List<String> extraAppSections, String copilotId, boolean rFLLocation) {
        super();

        // Every boolean follows the same mapping: downloadButtonEnabled true gives "ON" and false
        // gives "OFF". Toggle fields set here therefore never hold null, unlike after load.
        if (downloadButtonEnabled) {
            this.downloadButton = "ON";
        } else {
            this.downloadButton = "OFF";
        }

        if (certificatePinningEnabled) {
            this.certificatePinning = "ON";
        } else {
            this.certificatePinning = "OFF";
        }

        this.searchMode = searchMode;
        this.maxUploadMb = maxUploadMb;
        this.maxLoginAttempts = maxLoginAttempts;
        this.passwordSecurity = passwordSecurity;
        this.passwordResetDays = passwordResetDays;
        this.theme = theme;

        if (intercomsAllowed) {
            this.intercomsAllowed = "ON";
        } else {
            this.intercomsAllowed = "OFF";
        }

        this.maxGroupMembers = maxGroupMembers;
        this.ttlDays = tTLDays;

        if (messageDeletes) {
            this.messageDeletes = "ON";
        } else {
            this.messageDeletes = "OFF";
        }

        if (groupCreation) {
            this.groupCreation = "ON";
        } else {
            this.groupCreation = "OFF";
        }

        this.locationServicesMode = locationServicesMode;
        this.userProfileUpdates = userProfileUpdates;
        // The list is stored without a copy. Passing null leaves the field null, and toMap then
        // omits the phone_prefix_whitelist key.
        this.phonePrefixWhitelist = enabledCountryCodes;

        if (forcePasswordUpdate) {
            this.forcePasswordUpdate = "ON";
        } else {
            this.forcePasswordUpdate = "OFF";
        }

        if (phoneService) {
            this.phoneService = "ON";
        } else {
            this.phoneService = "OFF";
        }

        this.userCloudSizeMb = userCloudSizeMb;

        if (emailMatching) {
            this.emailMatching = "ON";
        } else {
            this.emailMatching = "OFF";
        }

        if (phoneMatching) {
            this.phoneMatching = "ON";
        } else {
            this.phoneMatching = "OFF";
        }

        this.phoneValidation = phoneValidation;
        // The biometricControl argument lands in userBiometricControl, which getBiometricControl
        // and getUserBiometricControl both return.
        this.userBiometricControl = biometricControl;
        this.profileHash = profileHash;
        this.filtrationControlMode = filtrationControlMode;
        this.ixnolinMeetingMode = ixnolinMeetingMode;

        if (meetingService) {
            this.meetingService = "ON";
        } else {
            this.meetingService = "OFF";
        }

        this.termsUrl = termsUrl;
        this.logoUrl = logoUrl;
        this.contactPhone = contactPhone;
        this.contactEmail = contactEmail;
        this.extraAppSections = extraAppSections;
        this.copilotId = copilotId;
        if (rFLLocation) {
            this.rfLocation = "ON";
        } else {
            this.rfLocation = "OFF";
        }
    }

    /**
     * Fills a fresh instance straight from the buffer through load. Because the object is new, a
     * list whose read throws stays null.
     */
    public PayloadFormatter(DataBuffer buffer) throws Exception {
        this.load(buffer);
    }

    /**
     * Reads the values from one entry of a larger buffer. key names that entry, and serialized
     * chooses whether its content is taken as text and set as the copy's source, or taken as a raw
     * value. Exceptions from the buffer calls propagate to the caller.
     */
    public PayloadFormatter(DataBuffer buffer, String key, boolean serialized) throws Exception {
        // read the field's content into a copy of the buffer
        DataBuffer payload = buffer.copy();
        if (serialized) {
            // the field holds serialized text
            payload.setSource(buffer.getText(key));
        } else {
            // the field holds a raw value
            payload.setValue(buffer.getRaw(key));
        }
        // Runs only after the copy has been given the entry's content, so load looks up the field
        // keys in that prepared copy.
        this.load(payload);
    }

    /**
     * Returns the stored list itself, so changes made through it show up in equals, hashCode, save
     * and toMap.
     */
    public List<String> getExtraAppSections() {
        return this.extraAppSections;
    }

    public String getFiltrationControlMode() {
        return this.filtrationControlMode;
    }

    public void setPhoneValidation(String phoneValidation) {
        this.phoneValidation = phoneValidation;
    }

    /**
     * True only when the stored text is exactly "ON". null, "OFF" and "on" all give false, because
     * String.equals is case-sensitive and is called on the literal, so a null field does not
     * throw.
     */
    public boolean isForcePasswordUpdate() {
        if ("ON".equals(forcePasswordUpdate)) {
            return true;
        }
        return false;
    }

    public void setProfileHash(String profileHash) {
        this.profileHash = profileHash;
    }

    /**
     * Same rule as isForcePasswordUpdate: only an exact "ON" counts as enabled.
     */
    public boolean isGroupCreation() {
        if ("ON".equals(groupCreation)) {
            return true;
        }
        return false;
    }

    public String getIxnolinMeetingMode() {
        return this.ixnolinMeetingMode;
    }

    public void setSearchMode(String searchMode) {
        this.searchMode = searchMode;
    }

    /**
     * Replaces whatever text load stored, so after this call the field is always "ON" or "OFF".
     */
    public void setPhoneService(boolean phoneService) {
        if (phoneService) {
            this.phoneService = "ON";
        } else {
            this.phoneService = "OFF";
        }
    }

    /**
     * rFLLocation true stores "ON" and false stores "OFF"; the value is later saved under
     * rf_llocation.
     */
    public void setRfLocation(boolean rFLLocation) {
        if (rFLLocation) {
            this.rfLocation = "ON";
        } else {
            this.rfLocation = "OFF";
        }
    }

    public void setForcePasswordUpdate(boolean forcePasswordUpdate) {
        if (forcePasswordUpdate) {
            this.forcePasswordUpdate = "ON";
        } else {
            this.forcePasswordUpdate = "OFF";
        }
    }

    public boolean isIntercomsAllowed() {
        if ("ON".equals(intercomsAllowed)) {
            return true;
        }
        return false;
    }

    /**
     * No range check: zero or negative values are stored, saved and compared as given.
     */
    public void setTtlDays(int tTLDays) {
        this.ttlDays = tTLDays;
    }

    public void setGroupCreation(boolean groupCreation) {
        if (groupCreation) {
            this.groupCreation = "ON";
        } else {
            this.groupCreation = "OFF";
        }
    }

    public String getLocationServicesMode() {
        return this.locationServicesMode;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    public String getLogoUrl() {
        return this.logoUrl;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * Returns the text as stored. Callers needing a number must parse it and handle null, which is
     * the value after the no-argument constructor.
     */
    public String getMaxGroupMembers() {
        return this.maxGroupMembers;
    }

    public void setUserCloudSizeMb(String userCloudSizeMb) {
        this.userCloudSizeMb = userCloudSizeMb;
    }

    /**
     * 0 after the no-argument constructor, and also when load falls back to its default.
     */
    public int getMaxLoginAttempts() {
        return this.maxLoginAttempts;
    }

    public void setUserProfileUpdates(String userProfileUpdates) {
        this.userProfileUpdates = userProfileUpdates;
    }

    public String getMaxUploadMb() {
        return this.maxUploadMb;
    }

    /**
     * A field holding null and one holding "OFF" both return false here, yet equals treats two
     * instances differing only that way as unequal.
     */
    public boolean isMeetingService() {
        if ("ON".equals(meetingService)) {
            return true;
        }
        return false;
    }

    /**
     * True only for an exact "ON"; any other text that load copied in reads as false.
     */
    public boolean isMessageDeletes() {
        if ("ON".equals(messageDeletes)) {
            return true;
        }
        return false;
    }

    public int getPasswordResetDays() {
        return this.passwordResetDays;
    }

    public String getPasswordSecurity() {
        return this.passwordSecurity;
    }

    /**
     * Same exact-"ON" test as the other is-getters.
     */
    public boolean isPhoneMatching() {
        if ("ON".equals(phoneMatching)) {
            return true;
        }
        return false;
    }

    /**
     * Reports false for null, so an instance built without this value reads as having the phone
     * service off.
     */
    public boolean isPhoneService() {
        if ("ON".equals(phoneService)) {
            return true;
        }
        return false;
    }

    /**
     * Free text, not an ON/OFF toggle, even though a related setter exists for phoneService.
     */
    public String getPhoneValidation() {
        return phoneValidation;
    }

    public String getProfileHash() {
        return profileHash;
    }

    /**
     * Exact "ON" test on the text stored under rf_llocation.
     */
    public boolean isRfLocation() {
        if ("ON".equals(rfLocation)) {
            return true;
        }
        return false;
    }

    public String getSearchMode() {
        return this.searchMode;
    }

    public int getTtlDays() {
        return this.ttlDays;
    }

    public String getTermsUrl() {
        return this.termsUrl;
    }

    public String getTheme() {
        return this.theme;
    }

    public String getUserCloudSizeMb() {
        return this.userCloudSizeMb;
    }

    public String getUserProfileUpdates() {
        return this.userProfileUpdates;
    }

    /**
     * Stores the value named biometricControl as userBiometricControl, the field both biometric
     * getters read.
     */
    public void setUserBiometricControl(String biometricControl) {
        this.userBiometricControl = biometricControl;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setCopilotId(String copilotId) {
        this.copilotId = copilotId;
    }

    /**
     * Ignores this instance's own fields and returns a new object built from the buffer, so it
     * works on any instance, including one made with the no-argument constructor.
     */
    @Override
    public PayloadFormatter parse(DataBuffer buffer) throws Exception {
        return new PayloadFormatter(buffer);
    }

    /**
     * Writes every field into the caller's buffer through save, then returns the buffer's text.
     * The passed buffer is changed as a side effect, and exceptions from save propagate.
     */
    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        save(buffer);
        return buffer.toString();
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Alias that returns the same userBiometricControl value as getUserBiometricControl.
     */
    public String getBiometricControl() {
        return getUserBiometricControl();
    }

    public String getUserBiometricControl() {
        return userBiometricControl;
    }

    /**
     * Stores the list by reference. null is accepted, and toMap then skips the key.
     */
    public void setPhonePrefixWhitelist(List<Integer> enabledCountryCodes) {
        this.phonePrefixWhitelist = enabledCountryCodes;
    }

    /**
     * Stores the list by reference; changing it later through the caller's handle changes this
     * object's equality and hash.
     */
    public void setExtraAppSections(List<String> extraAppSections) {
        this.extraAppSections = extraAppSections;
    }

    public void setFiltrationControlMode(String filtrationControlMode) {
        this.filtrationControlMode = filtrationControlMode;
    }

    public void setIxnolinMeetingMode(String ixnolinMeetingMode) {
        this.ixnolinMeetingMode = ixnolinMeetingMode;
    }

    public void setLocationServicesMode(String locationServicesMode) {
        this.locationServicesMode = locationServicesMode;
    }

    public void setMeetingService(boolean meetingService) {
        if (meetingService) {
            this.meetingService = "ON";
        } else {
            this.meetingService = "OFF";
        }
    }

    public void setMessageDeletes(boolean messageDeletes) {
        if (messageDeletes) {
            this.messageDeletes = "ON";
        } else {
            this.messageDeletes = "OFF";
        }
    }

    public void setMaxGroupMembers(String maxGroupMembers) {
        this.maxGroupMembers = maxGroupMembers;
    }

    /**
     * True only when certificatePinning holds exactly "ON".
     */
    public boolean isCertificatePinning() {
        if ("ON".equals(certificatePinning)) {
            return true;
        }
        return false;
    }

    /**
     * No validation: any int, including 0 or a negative value, is kept.
     */
    public void setMaxLoginAttempts(int maxLoginAttempts) {
        this.maxLoginAttempts = maxLoginAttempts;
    }

    public String getContactEmail() {
        return this.contactEmail;
    }

    public void setMaxUploadMb(String maxUploadMb) {
        this.maxUploadMb = maxUploadMb;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getCopilotId() {
        return this.copilotId;
    }

    public void setIntercomsAllowed(boolean intercomsAllowed) {
        if (intercomsAllowed) {
            this.intercomsAllowed = "ON";
        } else {
            this.intercomsAllowed = "OFF";
        }
    }

    /**
     * Maps the boolean to "ON" or "OFF", replacing any text load stored earlier.
     */
    public void setDownloadButton(boolean downloadButtonEnabled) {
        if (downloadButtonEnabled) {
            this.downloadButton = "ON";
        } else {
            this.downloadButton = "OFF";
        }
    }

    /**
     * Exact-"ON" test; null after the no-argument constructor reads as false.
     */
    public boolean isDownloadButton() {
        if ("ON".equals(downloadButton)) {
            return true;
        }
        return false;
    }

    public void setPasswordResetDays(int passwordResetDays) {
        this.passwordResetDays = passwordResetDays;
    }

    /**
     * Same boolean-to-text mapping as the other toggle setters.
     */
    public void setEmailMatching(boolean emailMatching) {
        if (emailMatching) {
            this.emailMatching = "ON";
        } else {
            this.emailMatching = "OFF";
        }
    }

    public boolean isEmailMatching() {
        if ("ON".equals(emailMatching)) {
            return true;
        }
        return false;
    }

    public void setPasswordSecurity(String passwordSecurity) {
        this.passwordSecurity = passwordSecurity;
    }

    /**
     * Returns the internal list, not a copy.
     */
    public List<Integer> getPhonePrefixWhitelist() {
        return phonePrefixWhitelist;
    }

    public void setPhoneMatching(boolean phoneMatching) {
        if (phoneMatching) {
            this.phoneMatching = "ON";
        } else {
            this.phoneMatching = "OFF";
        }
    }

    /**
     * Maps true to "ON" and false to "OFF".
     */
    public void setCertificatePinning(boolean certificatePinningEnabled) {
        if (certificatePinningEnabled) {
            this.certificatePinning = "ON";
        } else {
            this.certificatePinning = "OFF";
        }
    }

    /**
     * Compares every field pairwise, treating two nulls as equal. Because toggles are compared as
     * text, null and "OFF" differ even though their is-getters both return false. Lists compare
     * element by element in order, so [1, 44] and [44, 1] are unequal.
     */
    @Override
    public boolean equals(Object instance) {
        // The same reference skips the field-by-field comparison.
        if (this == instance) {
            return true;
        }
        if (instance instanceof PayloadFormatter) {
            PayloadFormatter obj = (PayloadFormatter) instance;
            // Each clause checks for null before calling equals, so a null field never throws. A
            // new field must be added here and to hashCode together to keep the two consistent.
            return (downloadButton == null ? obj.downloadButton == null : downloadButton.equals(obj.downloadButton))
                    && (certificatePinning == null ? obj.certificatePinning == null : certificatePinning.equals(obj.certificatePinning))
                    && (searchMode == null ? obj.searchMode == null : searchMode.equals(obj.searchMode))
                    && (maxUploadMb == null ? obj.maxUploadMb == null : maxUploadMb.equals(obj.maxUploadMb))
                    && maxLoginAttempts == obj.maxLoginAttempts
                    && (passwordSecurity == null ? obj.passwordSecurity == null : passwordSecurity.equals(obj.passwordSecurity))
                    && passwordResetDays == obj.passwordResetDays
                    && (theme == null ? obj.theme == null : theme.equals(obj.theme))
                    && (intercomsAllowed == null ? obj.intercomsAllowed == null : intercomsAllowed.equals(obj.intercomsAllowed))
                    && (maxGroupMembers == null ?  obj.maxGroupMembers == null: maxGroupMembers.equals(obj.maxGroupMembers))
                    && ttlDays == obj.ttlDays
                    && (messageDeletes == null ? obj.messageDeletes == null : messageDeletes.equals(obj.messageDeletes))
                    && (groupCreation == null ? obj.groupCreation == null : groupCreation.equals(obj.groupCreation))
                    && (locationServicesMode == null ? obj.locationServicesMode == null : locationServicesMode.equals(obj.locationServicesMode))
                    && (userProfileUpdates == null ? obj.userProfileUpdates == null : userProfileUpdates.equals(obj.userProfileUpdates))
                    && (phonePrefixWhitelist == null ? obj.phonePrefixWhitelist == null : phonePrefixWhitelist.equals(obj.phonePrefixWhitelist))
                    && (forcePasswordUpdate == null ? obj.forcePasswordUpdate == null : forcePasswordUpdate.equals(obj.forcePasswordUpdate))
                    && (phoneService == null ? obj.phoneService == null : phoneService.equals(obj.phoneService))
                    && (userCloudSizeMb == null ? obj.userCloudSizeMb == null : userCloudSizeMb.equals(obj.userCloudSizeMb))
                    && (emailMatching == null ? obj.emailMatching == null : emailMatching.equals(obj.emailMatching))
                    && (phoneMatching == null ? obj.phoneMatching == null : phoneMatching.equals(obj.phoneMatching))
                    && (phoneValidation == null ? obj.phoneValidation == null : phoneValidation.equals(obj.phoneValidation))
                    && (userBiometricControl == null ? obj.userBiometricControl == null : userBiometricControl.equals(obj.userBiometricControl))
                    && (profileHash == null ? obj.profileHash == null : profileHash.equals(obj.profileHash))
                    && (filtrationControlMode == null ? obj.filtrationControlMode == null : filtrationControlMode.equals(obj.filtrationControlMode))
                    && (ixnolinMeetingMode == null ? obj.ixnolinMeetingMode == null : ixnolinMeetingMode.equals(obj.ixnolinMeetingMode))
                    && (meetingService == null ? obj.meetingService == null : meetingService.equals(obj.meetingService))
                    && (termsUrl == null ? obj.termsUrl == null : termsUrl.equals(obj.termsUrl))
                    && (logoUrl == null ? obj.logoUrl == null : logoUrl.equals(obj.logoUrl))
                    && (contactPhone == null ? obj.contactPhone == null : contactPhone.equals(obj.contactPhone))
                    && (contactEmail == null ? obj.contactEmail == null : contactEmail.equals(obj.contactEmail))
                    && (extraAppSections == null ? obj.extraAppSections == null : extraAppSections.equals(obj.extraAppSections))
                    && (copilotId == null ? obj.copilotId == null : copilotId.equals(obj.copilotId))
                    && (rfLocation == null ? obj.rfLocation == null : rfLocation.equals(obj.rfLocation));
        }
        // Anything not a PayloadFormatter, including null, is unequal because instanceof is false
        // for null.
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal instances get equal hash codes.
        // Objects.hash accepts null entries and boxes the ints.
        return(Objects.hash(downloadButton, certificatePinning, searchMode, maxUploadMb, maxLoginAttempts, passwordSecurity, passwordResetDays, theme, intercomsAllowed, maxGroupMembers, ttlDays, messageDeletes, groupCreation, locationServicesMode, userProfileUpdates, phonePrefixWhitelist, forcePasswordUpdate, phoneService, userCloudSizeMb, emailMatching, phoneMatching, phoneValidation, userBiometricControl, profileHash, filtrationControlMode, ixnolinMeetingMode, meetingService, termsUrl, logoUrl, contactPhone, contactEmail, extraAppSections, copilotId, rfLocation));
    }

    /**
     * Builds one line of "Label : value" pairs by repeated string concatenation. The labels are
     * not the buffer keys; userBiometricControl appears as BiometricControl, and a null field
     * prints as the word null.
     */
    @Override
    public String toString() {
        String string = "";
        string += "DownloadButtonEnabled : " + this.downloadButton;
        string += ", CertificatePinningEnabled : " + this.certificatePinning;
        string += ", SearchMode : " + this.searchMode;
        string += ", MaxUploadMb : " + this.maxUploadMb;
        string += ", MaxLoginAttempts : " + this.maxLoginAttempts;
        string += ", PasswordSecurity : " + this.passwordSecurity;
        string += ", PasswordResetDays : " + this.passwordResetDays;
        string += ", Theme : " + this.theme;
        string += ", IntercomsAllowed : " + this.intercomsAllowed;
        string += ", MaxGroupMembers : " + this.maxGroupMembers;
        string += ", TTLDays : " + this.ttlDays;
        string += ", MessageDeletes : " + this.messageDeletes;
        string += ", GroupCreation : " + this.groupCreation;
        string += ", LocationServicesMode : " + this.locationServicesMode;
        string += ", UserProfileUpdates : " + this.userProfileUpdates;
        // phonePrefixWhitelist is printed under the label EnabledCountryCodes, using the list's
        // own toString, such as [1, 44].
        string += ", EnabledCountryCodes : " + this.phonePrefixWhitelist;
        string += ", ForcePasswordUpdate : " + this.forcePasswordUpdate;
        string += ", PhoneService : " + this.phoneService;
        string += ", UserCloudSizeMb : " + this.userCloudSizeMb;
        string += ", EmailMatching : " + this.emailMatching;
        string += ", PhoneMatching : " + this.phoneMatching;
        string += ", PhoneValidation : " + this.phoneValidation;
        string += ", BiometricControl : " + this.userBiometricControl;
        string += ", ProfileHash : " + this.profileHash;
        string += ", FiltrationControlMode : " + this.filtrationControlMode;
        string += ", IxnolinMeetingMode : " + this.ixnolinMeetingMode;
        string += ", MeetingService : " + this.meetingService;
        string += ", TermsUrl : " + this.termsUrl;
        string += ", LogoUrl : " + this.logoUrl;
        string += ", ContactPhone : " + this.contactPhone;
        string += ", ContactEmail : " + this.contactEmail;
        string += ", ExtraAppSections : " + this.extraAppSections;
        string += ", CopilotId : " + this.copilotId;
        string += ", RFLLocation : " + this.rfLocation;

        // Ends with a newline, so printing several instances in a row puts each on its own line.
        string += "\n";
        return string;
    }

    /**
     * Overwrites every scalar field from the buffer, with null as the fallback for text and 0 for
     * ints. It does no ON/OFF conversion, so whatever text is found is kept as is. The two list
     * reads are wrapped so that one unreadable list does not stop the remaining fields from
     * loading.
     */
    public void load(DataBuffer buffer) {
        this.downloadButton = buffer.getStringOrDefault("download_button", null);
        this.certificatePinning = buffer.getStringOrDefault("certificate_pinning", null);
        this.searchMode = buffer.getStringOrDefault("search_mode", null);
        this.maxUploadMb = buffer.getStringOrDefault("max_upload_mb", null);
        // With 0 as the fallback, a stored 0 and the default give the same result.
        this.maxLoginAttempts = buffer.getIntOrDefault("max_login_attempts", 0);
        this.passwordSecurity = buffer.getStringOrDefault("password_security", null);
        this.passwordResetDays = buffer.getIntOrDefault("password_reset_days", 0);
        this.theme = buffer.getStringOrDefault("theme", null);
        this.intercomsAllowed = buffer.getStringOrDefault("intercoms_allowed", null);
        this.maxGroupMembers = buffer.getStringOrDefault("max_group_members", null);
        this.ttlDays = buffer.getIntOrDefault("ttl_days", 0);
        this.messageDeletes = buffer.getStringOrDefault("message_deletes", null);
        this.groupCreation = buffer.getStringOrDefault("group_creation", null);
        this.locationServicesMode = buffer.getStringOrDefault("location_services_mode", null);
        this.userProfileUpdates = buffer.getStringOrDefault("user_profile_updates", null);
        // Unlike the scalar reads, this call can throw; catching it lets the fields after it still
        // load.
        try {
            this.phonePrefixWhitelist = buffer.getIntList("phone_prefix_whitelist", false);
        } catch (Exception e) {
            // leave the list unchanged if it can't be read
        }
        // The key is force_passwd_update, not the field name; save and toMap must use the same
        // spelling.
        this.forcePasswordUpdate = buffer.getStringOrDefault("force_passwd_update", null);
        this.phoneService = buffer.getStringOrDefault("phone_service", null);
        this.userCloudSizeMb = buffer.getStringOrDefault("user_cloud_size_mb", null);
        this.emailMatching = buffer.getStringOrDefault("email_matching", null);
        this.phoneMatching = buffer.getStringOrDefault("phone_matching", null);
        this.phoneValidation = buffer.getStringOrDefault("phone_validation", null);
        this.userBiometricControl = buffer.getStringOrDefault("user_biometric_control", null);
        this.profileHash = buffer.getStringOrDefault("profile_hash", null);
        this.filtrationControlMode = buffer.getStringOrDefault("filtration_control_mode", null);
        this.ixnolinMeetingMode = buffer.getStringOrDefault("ixnolin_meeting_mode", null);
        this.meetingService = buffer.getStringOrDefault("meeting_service", null);
        this.termsUrl = buffer.getStringOrDefault("terms_url", null);
        this.logoUrl = buffer.getStringOrDefault("logo_url", null);
        this.contactPhone = buffer.getStringOrDefault("contact_phone", null);
        this.contactEmail = buffer.getStringOrDefault("contact_email", null);
        try {
            this.extraAppSections = buffer.getStringList("extra_app_sections", false);
        } catch (Exception e) {
            // leave the list unchanged if it can't be read
        }
        this.copilotId = buffer.getStringOrDefault("copilot_id", null);
        // Read from rf_llocation, the same key save and toMap write.
        this.rfLocation = buffer.getStringOrDefault("rf_llocation", null);
    }

    /**
     * Writes every field, null ones included, using the same key names load reads, so the two
     * methods must change together. The three int fields are always written. Exceptions from the
     * buffer propagate to the caller.
     */
    public void save(DataBuffer buffer) throws Exception {
        buffer.putString("download_button", this.downloadButton);
        buffer.putString("certificate_pinning", this.certificatePinning);
        buffer.putString("search_mode", this.searchMode);
        buffer.putString("max_upload_mb", this.maxUploadMb);
        buffer.putInt("max_login_attempts", this.maxLoginAttempts);
        buffer.putString("password_security", this.passwordSecurity);
        buffer.putInt("password_reset_days", this.passwordResetDays);
        buffer.putString("theme", this.theme);
        buffer.putString("intercoms_allowed", this.intercomsAllowed);
        buffer.putString("max_group_members", this.maxGroupMembers);
        buffer.putInt("ttl_days", this.ttlDays);
        buffer.putString("message_deletes", this.messageDeletes);
        buffer.putString("group_creation", this.groupCreation);
        buffer.putString("location_services_mode", this.locationServicesMode);
        buffer.putString("user_profile_updates", this.userProfileUpdates);
        // Lists go through putCollection rather than putString, matching the getIntList and
        // getStringList reads in load.
        buffer.putCollection("phone_prefix_whitelist", this.phonePrefixWhitelist);
        buffer.putString("force_passwd_update", this.forcePasswordUpdate);
        buffer.putString("phone_service", this.phoneService);
        buffer.putString("user_cloud_size_mb", this.userCloudSizeMb);
        buffer.putString("email_matching", this.emailMatching);
        buffer.putString("phone_matching", this.phoneMatching);
        buffer.putString("phone_validation", this.phoneValidation);
        buffer.putString("user_biometric_control", this.userBiometricControl);
        buffer.putString("profile_hash", this.profileHash);
        buffer.putString("filtration_control_mode", this.filtrationControlMode);
        buffer.putString("ixnolin_meeting_mode", this.ixnolinMeetingMode);
        buffer.putString("meeting_service", this.meetingService);
        buffer.putString("terms_url", this.termsUrl);
        buffer.putString("logo_url", this.logoUrl);
        buffer.putString("contact_phone", this.contactPhone);
        buffer.putString("contact_email", this.contactEmail);
        buffer.putCollection("extra_app_sections", this.extraAppSections);
        buffer.putString("copilot_id", this.copilotId);
        buffer.putString("rf_llocation", this.rfLocation);
    }

    /**
     * Unlike save, leaves out any reference field that is null, so a missing key means null. The
     * three int fields are always present, boxed to Integer. For example, an instance from the
     * no-argument constructor yields exactly three entries: max_login_attempts,
     * password_reset_days and ttl_days, each 0.
     */
    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        if (this.downloadButton != null)
            dataMap.put("download_button", this.downloadButton);
        if (this.certificatePinning != null)
            dataMap.put("certificate_pinning", this.certificatePinning);
        if (this.searchMode != null)
            dataMap.put("search_mode", this.searchMode);
        if (this.maxUploadMb != null)
            dataMap.put("max_upload_mb", this.maxUploadMb);
        // Put without a null check, since an int field cannot be null.
        dataMap.put("max_login_attempts", this.maxLoginAttempts);
        if (this.passwordSecurity != null)
            dataMap.put("password_security", this.passwordSecurity);
        dataMap.put("password_reset_days", this.passwordResetDays);
        if (this.theme != null)
            dataMap.put("theme", this.theme);
        if (this.intercomsAllowed != null)
            dataMap.put("intercoms_allowed", this.intercomsAllowed);
        if (this.maxGroupMembers != null)
            dataMap.put("max_group_members", this.maxGroupMembers);
        dataMap.put("ttl_days", this.ttlDays);
        if (this.messageDeletes != null)
            dataMap.put("message_deletes", this.messageDeletes);
        if (this.groupCreation != null)
            dataMap.put("group_creation", this.groupCreation);
        if (this.locationServicesMode != null)
            dataMap.put("location_services_mode", this.locationServicesMode);
        if (this.userProfileUpdates != null)
            dataMap.put("user_profile_updates", this.userProfileUpdates);
        // The list itself goes into the map, so the map and this object share it.
        if (this.phonePrefixWhitelist != null)
            dataMap.put("phone_prefix_whitelist", this.phonePrefixWhitelist);
        if (this.forcePasswordUpdate != null)
            dataMap.put("force_passwd_update", this.forcePasswordUpdate);
        if (this.phoneService != null)
            dataMap.put("phone_service", this.phoneService);
        if (this.userCloudSizeMb != null)
            dataMap.put("user_cloud_size_mb", this.userCloudSizeMb);

        if (this.emailMatching != null)
            dataMap.put("email_matching", this.emailMatching);
        if (this.phoneMatching != null)
            dataMap.put("phone_matching", this.phoneMatching);
        if (this.phoneValidation != null)
            dataMap.put("phone_validation", this.phoneValidation);
        if (this.userBiometricControl != null)
            dataMap.put("user_biometric_control", this.userBiometricControl);
        if (this.profileHash != null)
            dataMap.put("profile_hash", this.profileHash);
        if (this.filtrationControlMode != null)
            dataMap.put("filtration_control_mode", this.filtrationControlMode);
        if (this.ixnolinMeetingMode != null)
            dataMap.put("ixnolin_meeting_mode", this.ixnolinMeetingMode);
        if (this.meetingService != null)
            dataMap.put("meeting_service", this.meetingService);
        if (this.termsUrl != null)
            dataMap.put("terms_url", this.termsUrl);
        if (this.logoUrl != null)
            dataMap.put("logo_url", this.logoUrl);
        if (this.contactPhone != null) {
            dataMap.put("contact_phone", this.contactPhone);
        }
        if (this.contactEmail != null)
            dataMap.put("contact_email", this.contactEmail);
        if (this.extraAppSections != null)
            dataMap.put("extra_app_sections", this.extraAppSections);
        if (this.copilotId != null)
            dataMap.put("copilot_id", this.copilotId);
        // Uses the same rf_llocation key as load and save.
        if (this.rfLocation != null)
            dataMap.put("rf_llocation", this.rfLocation);

        // A new HashMap is built on each call, so the caller may change the map without affecting
        // this object; only the list values are shared.
        return dataMap;
    }

}

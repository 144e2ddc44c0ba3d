/*
 * Holds a channel's settings and moves them between a DataBuffer and plain fields. readFields
 * fills every field from snake_case keys and backs the buffer constructors and parse. writeFields
 * (used by serialize) and toMap write the same keys back out, so a key renamed in one place must
 * be renamed in all three. On/off settings are kept as the strings "ON" and "OFF" and exposed
 * through boolean is/set pairs, while nested model lists go out through
 * SerializableModel.toMapList. equals, hashCode and toString also cover every field, so a new
 * field has to be added to each of these methods as well.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Fields read from a buffer hold null when their key is absent; only the all-arguments constructor
 * and the boolean setters fill the flag fields with a definite "ON" or "OFF".
 */
public class ChannelConfig extends SerializableModel
{
    //Private attributes
    private String channelId;
    private String lastSessionStart;
    private String credentials;
    private String companyTheme;
    private String maxUploadMb;
    /**
     * One of the flag strings: the constructor and setter store "ON" or "OFF", but readFields
     * stores whatever text the buffer holds, or null.
     */
    private String certificatePinning;
    private String downloadButton;
    private String apiKey;
    /**
     * Read through parseList with a MessageParser2 and written back as a list of maps through
     * toMapList.
     */
    private List<SerializableModel> notifications;

    /**
     * Stays at its previous value, which is null on a fresh instance, when getStringList throws
     * inside readFields.
     */
    private List<String> activityReport;
    private List<SerializableModel> newsFeed;
    private String lastNewsFeedCheck;
    private String passwordSecurity;
    private String agendaHash;
    /**
     * Typed as ForcePasswordUpdate and read from the "tags" key; it is a separate field from the
     * forcePasswordUpdate flag string further down.
     */
    private ForcePasswordUpdate tags;
    /**
     * Unlike the other optional fields, toMap puts this map in even when it is null.
     */
    private Map<String, String> chatsLastTimeOpen;
    private String locationServicesMode;
    /**
     * Filled through Note.readList and written back through toMapList.
     */
    private List<Note> companyMessages;
    private String phoneService;
    private String emailMatching;
    private String phoneMatching;
    /**
     * The only primitive field: a missing "ttl_days" key yields 0, and writeFields and toMap
     * always emit it.
     */
    private int ttlDays;
    private String phoneValidation;
    /**
     * Stored under the key "user_biometric_control", not "biometric_control", in readFields,
     * writeFields and toMap.
     */
    private String biometricControl;
    /**
     * Both getPolicyHash and getPolicyMd5 return this field, and the constructor fills it from its
     * companyPolicyHash argument.
     */
    private String policyMd5;
    private String forcePasswordUpdate;
    private String showCopilot;
    private String locationRequest;

    //***************************************************
    //Constructors
    //***************************************************
    public ChannelConfig(){
    }

    /**
     * Reads the fields from the top level of the given buffer.
     */
    public ChannelConfig(DataBuffer buffer)
        throws Exception
    {
        readFields(buffer);
    }

    /**
     * Reads the fields from a value nested under key rather than from the top level of buffer.
     */
    public ChannelConfig(DataBuffer buffer, String key, boolean isSerialized)
        throws Exception
    {
        // The nested model under key is either serialized text or a raw value
        DataBuffer localBuffer = buffer.copy();
        // Only localBuffer is repointed; buffer receives only getText or getRaw calls here.
        if(isSerialized) localBuffer.setSource(buffer.getText(key));
        else localBuffer.setValue(buffer.getRaw(key));

        readFields(localBuffer);
    }

    /**
     * Every boolean argument becomes "ON" or "OFF", so this path never leaves a flag null, unlike
     * readFields. Lists, the map and the tags object are stored by reference, so later changes the
     * caller makes to them show up in this instance.
     */
    public ChannelConfig(String channelId, String lastSession, String credentials, String theme, String maxUploadMb,
                         boolean certificatePinning, boolean downloadButton, String apiKey,
                         List<SerializableModel> notifications, List<String> activityReport, List<SerializableModel> newsfeed,
                         String lastNewsfeedCheck, String passwordSecurity, String agendaHash, ForcePasswordUpdate tags, Map<String, String> chatsOpenTime, String locationServicesMode, List<Note> companyMessages, 
                         boolean phoneService, boolean emailMatching, boolean phoneMatching, int ttlDays, String phoneValidation, String biometricControl, String companyPolicyHash, boolean forcePasswordUpdate, boolean showCopilot, boolean locationRequest) {

        this.channelId = channelId;
        this.lastSessionStart = lastSession;
        this.credentials = credentials;
        this.companyTheme = theme;
        this.maxUploadMb = maxUploadMb;
        // For example, certificatePinning true stores "ON", and isCertificatePinning then returns
        // true.
        if (certificatePinning) {
            this.certificatePinning = "ON";
        } else {
            this.certificatePinning = "OFF";
        }
        if (downloadButton) {
            this.downloadButton = "ON";
        } else {
            this.downloadButton = "OFF";
        }
        this.apiKey = apiKey;
        this.notifications = notifications;

        this.activityReport = activityReport;
        this.newsFeed = newsfeed;
        this.lastNewsFeedCheck = lastNewsfeedCheck;
        this.passwordSecurity = passwordSecurity;
        this.agendaHash = agendaHash;
        this.tags = tags;
        this.chatsLastTimeOpen = chatsOpenTime;
        this.locationServicesMode = locationServicesMode;
        this.companyMessages = companyMessages;
        if(phoneService) {
            this.phoneService = "ON";
        } else {
            this.phoneService = "OFF";
        }
        if(emailMatching) {
            this.emailMatching = "ON";
        } else {
            this.emailMatching = "OFF";
        }
        
        if(phoneMatching) {
            this.phoneMatching = "ON";
        } else {
            this.phoneMatching = "OFF";
        }
        this.ttlDays = ttlDays;
        this.phoneValidation = phoneValidation;
        this.biometricControl = biometricControl;
        // The companyPolicyHash argument is stored in policyMd5.
        this.policyMd5 = companyPolicyHash;
        if (forcePasswordUpdate) {
            this.forcePasswordUpdate = "ON";
        } else {
            this.forcePasswordUpdate = "OFF";
        }

        if(showCopilot) {
            this.showCopilot = "ON";
        } else {
            this.showCopilot = "OFF";
        }
        if(locationRequest) {
            this.locationRequest = "ON";
        } else {
            this.locationRequest = "OFF";
        }
    }


    /**
     * Compares each field with a null-safe equals. Flags are compared as raw strings, so a null
     * flag and an "OFF" flag are unequal even though both make their is-getter return false.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof ChannelConfig))
            return false;
        final ChannelConfig other = (ChannelConfig) obj;
        
        // Lists and maps are compared with their own equals, so element order matters for the
        // lists.
        return (this.channelId == null ? other.channelId == null : this.channelId.equals(other.channelId)) &&
                (this.lastSessionStart == null ? other.lastSessionStart == null : this.lastSessionStart.equals(other.lastSessionStart)) &&
                (this.credentials == null ? other.credentials == null : this.credentials.equals(other.credentials)) &&
                (this.companyTheme == null ? other.companyTheme == null : this.companyTheme.equals(other.companyTheme)) &&
                (this.maxUploadMb == null ? other.maxUploadMb == null : this.maxUploadMb.equals(other.maxUploadMb)) &&
                (this.certificatePinning == null ? other.certificatePinning == null : this.certificatePinning.equals(other.certificatePinning)) &&
                (this.downloadButton == null ? other.downloadButton == null : this.downloadButton.equals(other.downloadButton)) &&
                (this.apiKey == null ? other.apiKey == null : this.apiKey.equals(other.apiKey)) &&
                (this.notifications == null ? other.notifications == null : this.notifications.equals(other.notifications)) &&

                (this.activityReport == null ? other.activityReport == null : this.activityReport.equals(other.activityReport)) &&
                (this.newsFeed == null ? other.newsFeed == null : this.newsFeed.equals(other.newsFeed)) &&
                (this.lastNewsFeedCheck == null ? other.lastNewsFeedCheck == null : this.lastNewsFeedCheck.equals(other.lastNewsFeedCheck)) &&
                (this.passwordSecurity == null ? other.passwordSecurity == null : this.passwordSecurity.equals(other.passwordSecurity)) &&
                (this.agendaHash == null ? other.agendaHash == null : this.agendaHash.equals(other.agendaHash)) &&
                (this.tags == null ? other.tags == null : this.tags.equals(other.tags)) &&
                (this.chatsLastTimeOpen == null ? other.chatsLastTimeOpen == null : this.chatsLastTimeOpen.equals(other.chatsLastTimeOpen)) &&
                (this.locationServicesMode == null ? other.locationServicesMode == null : this.locationServicesMode.equals(other.locationServicesMode)) &&
                (this.companyMessages == null ? other.companyMessages == null : this.companyMessages.equals(other.companyMessages)) &&
                (this.phoneService == null ? other.phoneService == null : this.phoneService.equals(other.phoneService)) &&
                (this.emailMatching == null ? other.emailMatching == null : this.emailMatching.equals(other.emailMatching)) &&
                (this.phoneMatching == null ? other.phoneMatching == null : this.phoneMatching.equals(other.phoneMatching)) &&
                (this.ttlDays == other.ttlDays) &&
                (this.phoneValidation == null ? other.phoneValidation == null : this.phoneValidation.equals(other.phoneValidation)) &&
                (this.biometricControl == null ? other.biometricControl == null : this.biometricControl.equals(other.biometricControl)) &&
                (this.policyMd5 == null ? other.policyMd5 == null : this.policyMd5.equals(other.policyMd5)) &&
                (this.forcePasswordUpdate == null ? other.forcePasswordUpdate == null : this.forcePasswordUpdate.equals(other.forcePasswordUpdate)) &&
                (this.showCopilot == null ? other.showCopilot == null : this.showCopilot.equals(other.showCopilot)) && 
                (this.locationRequest == null ? other.locationRequest == null : this.locationRequest.equals(other.locationRequest)); 
    }

    /**
     * Hashes the same fields that equals compares, so two equal instances get the same hash;
     * adding a field to one method needs the same change in the other.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(channelId, lastSessionStart, credentials, companyTheme, maxUploadMb, certificatePinning,
                downloadButton, apiKey, notifications,activityReport,newsFeed,lastNewsFeedCheck, passwordSecurity, agendaHash, tags, chatsLastTimeOpen, locationServicesMode, companyMessages,
                phoneService, emailMatching, phoneMatching, ttlDays, phoneValidation, biometricControl, policyMd5, forcePasswordUpdate, showCopilot, locationRequest);
    }

    /**
     * Overwrites each plain string field, with null when its key is missing. activityReport, tags
     * and chatsLastTimeOpen are read inside try blocks that drop the exception, so a failed read
     * leaves the previous value. Calling this again on a used instance can therefore mix old and
     * new values for those three fields.
     */
    public void readFields(DataBuffer buffer)
    {
        this.channelId = buffer.getStringOrDefault("channel_id", null);
        this.lastSessionStart = buffer.getStringOrDefault("last_session_start", null);
        this.credentials = buffer.getStringOrDefault("credentials", null);
        this.companyTheme = buffer.getStringOrDefault("company_theme", null);
        this.maxUploadMb = buffer.getStringOrDefault("max_upload_mb", null);
        this.certificatePinning = buffer.getStringOrDefault("certificate_pinning", null);
        this.downloadButton = buffer.getStringOrDefault("download_button", null);
        this.apiKey = buffer.getStringOrDefault("api_key", null);
        // The two model lists use different parser objects: MessageParser2 here and
        // NotificationFactory for news_feed.
        this.notifications = this.<SerializableModel>parseList(buffer, "notifications", new MessageParser2());

        try
        {
            this.activityReport = buffer.getStringList("activity_report", false);
        }
        catch (Exception ex)
        {
        }

        
        this.newsFeed = this.<SerializableModel>parseList(buffer, "news_feed", new NotificationFactory());
        this.lastNewsFeedCheck = buffer.getStringOrDefault("last_news_feed_check", null);
        this.passwordSecurity = buffer.getStringOrDefault("password_security", null);
        this.agendaHash = buffer.getStringOrDefault("agenda_hash", null);

        try
        {
            // If building the nested object throws, tags keeps its previous value and the rest of
            // the fields are still read.
            this.tags = new ForcePasswordUpdate(buffer, "tags", false);
        }
        catch (Exception ex)
        {
        }

        try
        {
            // A failure here leaves chatsLastTimeOpen as it was and does not stop the remaining
            // reads.
            this.chatsLastTimeOpen = buffer.getStringMap("chats_last_time_open");
        }
        catch (Exception ex)
        {
        }

        this.locationServicesMode = buffer.getStringOrDefault("location_services_mode", null);

        // This Note instance is created only to call readList; it is not kept.
        Note companyMessagesModel = new Note();
        this.companyMessages = companyMessagesModel.readList(buffer, "company_messages", false);
        this.phoneService = buffer.getStringOrDefault("phone_service", null);
        this.emailMatching = buffer.getStringOrDefault("email_matching", null);
        this.phoneMatching = buffer.getStringOrDefault("phone_matching", null);
        // An absent "ttl_days" key gives 0, which cannot be told apart from an explicit 0.
        this.ttlDays = buffer.getIntOrDefault("ttl_days", 0);
        this.phoneValidation = buffer.getStringOrDefault("phone_validation", null);
        // The key name differs from the field name; keep it the same as in writeFields and toMap.
        this.biometricControl = buffer.getStringOrDefault("user_biometric_control", null);
        this.policyMd5 = buffer.getStringOrDefault("policy_md5", null);
        this.forcePasswordUpdate = buffer.getStringOrDefault("force_password_update", null);
        this.showCopilot = buffer.getStringOrDefault("show_copilot", null);
        this.locationRequest = buffer.getStringOrDefault("location_request", null);
    }

    /**
     * Writes every field, null or not, except tags, which is skipped when null because its toMap
     * call needs an object. toMap, in contrast, drops most null fields.
     */
    public void writeFields(final DataBuffer buffer) throws Exception
    {
        buffer.putString("channel_id", this.channelId);
        buffer.putString("last_session_start", this.lastSessionStart);
        buffer.putString("credentials", this.credentials);
        buffer.putString("company_theme", this.companyTheme);
        buffer.putString("max_upload_mb", this.maxUploadMb);
        buffer.putString("certificate_pinning", this.certificatePinning);
        buffer.putString("download_button", this.downloadButton);
        buffer.putString("api_key", this.apiKey);

        // The model lists are turned into lists of maps before they are put into the buffer.
        buffer.putCollection("notifications", SerializableModel.toMapList(this.notifications));

        buffer.putCollection("activity_report", this.activityReport);
        buffer.putCollection("news_feed", SerializableModel.toMapList(this.newsFeed));
        buffer.putString("last_news_feed_check", this.lastNewsFeedCheck);
        buffer.putString("password_security", this.passwordSecurity);
        buffer.putString("agenda_hash", this.agendaHash);
        if (this.tags != null)
            buffer.putMap("tags", this.tags.toMap());

        // The map is passed as is, including when it is null.
        buffer.putMap("chats_last_time_open", this.chatsLastTimeOpen);
        buffer.putString("location_services_mode", this.locationServicesMode);
        buffer.putCollection("company_messages", SerializableModel.toMapList(this.companyMessages));
        buffer.putString("phone_service", this.phoneService);
        buffer.putString("email_matching", this.emailMatching);
        buffer.putString("phone_matching", this.phoneMatching);
        // Always written; 0 stands for a value that was missing or never set.
        buffer.putInt("ttl_days", this.ttlDays);
        buffer.putString("phone_validation", this.phoneValidation);
        buffer.putString("user_biometric_control", this.biometricControl);
        buffer.putString("policy_md5", this.policyMd5);
        buffer.putString("force_password_update", this.forcePasswordUpdate);
        buffer.putString("show_copilot", this.showCopilot);
        buffer.putString("location_request", this.locationRequest);
    }

    /**
     * Builds a new instance from buffer and leaves this one unchanged.
     */
    @Override
    public ChannelConfig parse(DataBuffer buffer) throws Exception
    {
        return new ChannelConfig(buffer);
    }

    /**
     * Fills the caller's buffer in place and returns its text form, so any entries already in
     * buffer are part of that text.
     */
    @Override
    public String serialize(DataBuffer buffer) throws Exception
    {
        writeFields(buffer);

        return buffer.toString();
    }

    /**
     * Joins every field as "Label : value" pairs separated by commas and ends with a newline; null
     * fields print as "null".
     */
    @Override
    public String toString()
    {
		String ret = "";
		ret += "ChannelId : " + channelId;
		ret += ", LastSession : " + lastSessionStart;
		ret += ", Credentials : " + credentials;
		ret += ", Theme : " + companyTheme;
		ret += ", MaxUploadMb : " + maxUploadMb;
		ret += ", CertificatePinningEnabled : " + certificatePinning;
		ret += ", DownloadButtonEnabled : " + downloadButton;
		ret += ", ApiKey : " + apiKey;
		ret += ", Notifications : " + notifications;

		ret += ", ActivityReport : " + activityReport;
		ret += ", Newsfeed : " + newsFeed;
		ret += ", LastNewsfeedCheck : " + lastNewsFeedCheck;
		ret += ", PasswordSecurity : " + passwordSecurity;
		ret += ", AgendaHash : " + agendaHash;
		ret += ", Tags : " + tags;
        ret += ", ChatsOpenTime : " + chatsLastTimeOpen;
        ret += ", LocationServicesMode : " + locationServicesMode;
        ret += ", CompanyMessages : " + companyMessages;
        ret += ", PhoneService : " + phoneService;
        ret += ", EmailMatching : " + emailMatching;
        ret += ", PhoneMatching : " + phoneMatching;
        ret += ", TTLDays : " + ttlDays;
        ret += ", PhoneValidation : " + phoneValidation;
        ret += ", BiometricControl : " + biometricControl;
        ret += ", CompanyPolicyHash : " + policyMd5;
        ret += ", ForcePasswordUpdate : " + forcePasswordUpdate;
        ret += ", ShowCopilot : " + showCopilot;
        ret += ", LocationRequest : " + locationRequest;
		return ret + "\n";
    }

    /**
     * Builds a fresh HashMap with the same keys as writeFields. Null fields are left out, except
     * chats_last_time_open, which is always put, and ttl_days, which is primitive.
     */
    @Override
    public Map<String, Object> toMap() throws Exception
    {
        final Map<String, Object> ret = new HashMap<String, Object>();
        if (this.channelId != null)
            ret.put("channel_id", this.channelId);

        if (this.lastSessionStart != null)
            ret.put("last_session_start", this.lastSessionStart);

        if (this.credentials != null)
            ret.put("credentials", this.credentials);

        if (this.companyTheme != null)
            ret.put("company_theme", this.companyTheme);

        if (this.maxUploadMb != null)
            ret.put("max_upload_mb", this.maxUploadMb);

        if (this.certificatePinning != null)
            ret.put("certificate_pinning", this.certificatePinning);

        if (this.downloadButton != null)
            ret.put("download_button", this.downloadButton);

        if (this.apiKey != null)
            ret.put("api_key", this.apiKey);

        // The model lists and tags are turned into nested maps, so the result contains only maps,
        // lists and plain values.
        if (this.notifications != null)
            ret.put("notifications", SerializableModel.toMapList(this.notifications));

        if (this.activityReport != null)
            ret.put("activity_report", this.activityReport);

        if (this.newsFeed != null)
            ret.put("news_feed", SerializableModel.toMapList(this.newsFeed));

        if (this.lastNewsFeedCheck != null)
            ret.put("last_news_feed_check", this.lastNewsFeedCheck);

        if (this.passwordSecurity != null)
            ret.put("password_security", this.passwordSecurity);

        if (this.agendaHash != null)
            ret.put("agenda_hash", this.agendaHash);

        if (this.tags != null)
            ret.put("tags", this.tags.toMap());

        // Put even when null, so consumers of the map must handle a null value for this key.
        ret.put("chats_last_time_open", this.chatsLastTimeOpen);

        if(locationServicesMode != null) 
            ret.put("location_services_mode", locationServicesMode);

        if (this.companyMessages != null)
            ret.put("company_messages", SerializableModel.toMapList(this.companyMessages));

        if (this.phoneService != null)
            ret.put("phone_service", this.phoneService);

        if (this.emailMatching != null)
            ret.put("email_matching", this.emailMatching);

        if (this.phoneMatching != null)
            ret.put("phone_matching", this.phoneMatching);

        // Always present, with 0 when it was never set or read.
        ret.put("ttl_days", this.ttlDays);

        if (this.phoneValidation != null)
            ret.put("phone_validation", this.phoneValidation);

        if (this.biometricControl != null)
            ret.put("user_biometric_control", this.biometricControl);

        if (this.policyMd5 != null)
            ret.put("policy_md5", this.policyMd5);

        if (this.forcePasswordUpdate != null)
            ret.put("force_password_update", this.forcePasswordUpdate);

        if (this.showCopilot != null)
            ret.put("show_copilot", this.showCopilot);

        if (this.locationRequest != null)
            ret.put("location_request", this.locationRequest);

        return ret;
    }

    //***************************************************
    //Accessor methods
    //***************************************************
    public String getChannelId()
    {
        return this.channelId;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public String getLastSessionStart()
    {
        return this.lastSessionStart;
    }

    public void setLastSessionStart(String lastSession)
    {
        this.lastSessionStart = lastSession;
    }

    public String getCredentials()
    {
        return this.credentials;
    }

    public void setCredentials(String credentials)
    {
        this.credentials = credentials;
    }

    public String getCompanyTheme()
    {
        return this.companyTheme;
    }

    public void setCompanyTheme(String theme)
    {
        this.companyTheme = theme;
    }

    public String getMaxUploadMb()
    {
        return this.maxUploadMb;
    }

    public void setMaxUploadMb(String maxUploadMb)
    {
        this.maxUploadMb = maxUploadMb;
    }

    /**
     * True only for the exact string "ON". For example, a buffer value of "on" or "true", "OFF" or
     * null all return false.
     */
    public boolean isCertificatePinning()
    {
        if("ON".equals(this.certificatePinning)) return true;
        else return false;
    }

    /**
     * Always stores "ON" or "OFF", which repairs a null or unexpected value left by readFields.
     */
    public void setCertificatePinning(boolean certificatePinning)
    {
        if (certificatePinning) {
            this.certificatePinning = "ON";
        } else {
            this.certificatePinning = "OFF";
        }
    }

    public boolean isDownloadButton()
    {
        if("ON".equals(this.downloadButton)) return true;
        else return false;
    }

    public void setDownloadButton(boolean downloadButton)
    {
        if (downloadButton) {
            this.downloadButton = "ON";
        } else {
            this.downloadButton = "OFF";
        }
    }

    public String getApiKey()
    {
        return this.apiKey;
    }

    public void setApiKey(String apiKey)
    {
        this.apiKey = apiKey;
    }

    public List<SerializableModel> getNotifications()
    {
        return this.notifications;
    }

    public void setNotifications(List<SerializableModel> notifications)
    {
        this.notifications = notifications;
    }


    public List<String> getActivityReport()
    {
        return this.activityReport;
    }

    public void setActivityReport(List<String> activityReport)
    {
        this.activityReport = activityReport;
    }

    public List<SerializableModel> getNewsFeed()
    {
        return this.newsFeed;
    }

    public void setNewsFeed(List<SerializableModel> newsfeed)
    {
        this.newsFeed = newsfeed;
    }

    public String getLastNewsFeedCheck()
    {
        return this.lastNewsFeedCheck;
    }

    public void setLastNewsFeedCheck(String lastNewsfeedCheck)
    {
        this.lastNewsFeedCheck = lastNewsfeedCheck;
    }

    public String getPasswordSecurity()
    {
        return this.passwordSecurity;
    }

    public void setPasswordSecurity(String passwordSecurity)
    {
        this.passwordSecurity = passwordSecurity;
    }

    public String getAgendaHash()
    {
        return this.agendaHash;
    }

    public void setAgendaHash(String agendaHash)
    {
        this.agendaHash = agendaHash;
    }

    /**
     * Returns the object read from the "tags" key, not the forcePasswordUpdate flag.
     */
    public ForcePasswordUpdate getTags()
    {
        return this.tags;
    }

    public void setTags(ForcePasswordUpdate tags)
    {
        this.tags = tags;
    }
    
    public Map<String, String> getChatsLastTimeOpen() {
        return chatsLastTimeOpen;
    }
    
    public void setChatsLastTimeOpen(Map<String, String> chatsOpenTime) {
        this.chatsLastTimeOpen = chatsOpenTime;
    }

    public String getLocationServicesMode() {
        return this.locationServicesMode;
    }

    public void setLocationServicesMode(String locationServicesMode) {
        this.locationServicesMode = locationServicesMode;
    }

    public List<Note> getCompanyMessages() {
        return this.companyMessages;
    }

    public void setCompanyMessages(List<Note> companyMessages) {
        this.companyMessages = companyMessages;
    }

    public boolean isPhoneService() {
        if("ON".equals(this.phoneService)) return true;
        else return false;
    }

    public void setPhoneService(boolean phoneService) {
        if(phoneService) {
            this.phoneService = "ON";
        } else {
            this.phoneService = "OFF";
        }
    }

    public boolean isEmailMatching() {
        if("ON".equals(this.emailMatching)) return true;
        else return false;
    }

    public void setEmailMatching(boolean emailMatching) {
        if(emailMatching) {
            this.emailMatching = "ON";
        } else {
            this.emailMatching = "OFF";
        }
    }

    public boolean isPhoneMatching() {
        if("ON".equals(this.phoneMatching)) return true;
        else return false;
    }

    public void setPhoneMatching(boolean phoneMatching) {
        if(phoneMatching) {
            this.phoneMatching = "ON";
        } else {
            this.phoneMatching = "OFF";
        }
    }

    public int getTtlDays() {
        return this.ttlDays;
    }

    public void setTtlDays(int ttlDays) {
        this.ttlDays = ttlDays;
    }

    public String getPhoneValidation() {
        return this.phoneValidation;
    }

    public void setPhoneValidation(String phoneValidation) {
        this.phoneValidation = phoneValidation;
    }

    public String getBiometricControl() {
        return this.biometricControl;
    }

    public void setBiometricControl(String biometricControl) {
        this.biometricControl = biometricControl;
    }

    /**
     * Returns the same field as getPolicyMd5.
     */
    public String getPolicyHash() {
        return this.policyMd5;
    }

    public String getPolicyMd5() {
        return this.policyMd5;
    }

    public void setPolicyMd5(String policyMd5) {
        this.policyMd5 = policyMd5;
    }

    /**
     * Reads the forcePasswordUpdate flag string and has nothing to do with the tags object.
     */
    public boolean isForcePasswordUpdate() {
        if("ON".equals(this.forcePasswordUpdate)) return true;
        else return false;
    }

    public void setForcePasswordUpdate(boolean forcePasswordUpdate) {
        if(forcePasswordUpdate) {
            this.forcePasswordUpdate = "ON";
        } else {
            this.forcePasswordUpdate = "OFF";
        }
    }

    public boolean isShowCopilot() {
        if("ON".equals(this.showCopilot)) return true;
        else return false;
    }

    public void setShowCopilot(boolean showCopilot) {
        if(showCopilot) {
            this.showCopilot = "ON";
        } else {
            this.showCopilot = "OFF";
        }
    }
    /**
     * Same rule as the other flags: only an exact "ON" gives true.
     */
    public boolean isLocationRequest() {
        if("ON".equals(this.locationRequest)) return true;
        else return false;
    }

    public void setLocationRequest(boolean locationRequest) {
        if(locationRequest) {
            this.locationRequest = "ON";
        } else {
            this.locationRequest = "OFF";
        }
    }
}

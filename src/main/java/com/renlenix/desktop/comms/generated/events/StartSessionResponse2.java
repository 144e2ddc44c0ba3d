/*
 * Response event with type code 0x13000009 that returns the data a client needs after a session
 * starts: a session id, three lists of structs, dates, counters, the user's profile, storage
 * access data and display settings. Fields travel under keys "V1" to "V18", and readFields and
 * write visit them in the same order. Reading is lenient: each struct or struct-list field is
 * parsed in its own try block whose exception is ignored, so a bad entry leaves only that field
 * null while the remaining keys still load.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.CommentRecord;
import com.renlenix.desktop.comms.generated.structs.CredentialUrl;
import com.renlenix.desktop.comms.generated.structs.Notification2;
import com.renlenix.desktop.comms.generated.structs.DeleteMessage2Event;
import com.renlenix.desktop.comms.generated.structs.UserProfile;

import java.util.ArrayList;

public class StartSessionResponse2 extends FlaggedEvent {

    /**
     * Backs the overridden getSessionId and setSessionId; its value travels under key "V1".
     */
    private String sessionId5;
    public String getAgendaMode() {
        return agendaMode;
    }
    public String getAgendaTimestamp() {
        return agendaTimestamp;
    }
    public String getCloudDirtyFlags() {
        return cloudDirtyFlags;
    }
    public String getCurrSessionDate() {
        return currSessionDate;
    }
    public ArrayList<String> getDomains() {
        return domains;
    }
    public String getLastInvalidTokenDate() {
        return lastInvalidTokenDate;
    }
    public String getLastSessionDate() {
        return lastSessionDate;
    }
    public int getMaxUploadFileSizeMb() {
        return maxUploadFileSizeMb;
    }
    public int getNewsFeedNotifications() {
        return newsFeedNotifications;
    }
    public UserProfile getOwnProfile() {
        return ownProfile;
    }
    public String getPinning() {
        return pinning;
    }
    public ArrayList<DeleteMessage2Event> getR1NotificationDataList() {
        return r1NotificationDataList;
    }
    public ArrayList<Notification2> getR2NotificationDataList() {
        return r2NotificationDataList;
    }
    public CredentialUrl getStorageAccessData() {
        return storageAccessData;
    }
    public String getTheme() {
        return theme;
    }
    public ArrayList<CommentRecord> getUnreadUnicastMessageDataList() {
        return unreadUnicastMessageDataList;
    }
    public String getUnrestrictFileDownloads() {
        return unrestrictFileDownloads;
    }
    public String getUserEmail() {
        return userEmail;
    }
    @Override
    public String getSessionId() {
        return sessionId5;
    }
    public void setAgendaMode(final String value)
    {
        agendaMode = value;
    }
    public void setAgendaTimestamp(final String value)
    {
        agendaTimestamp = value;
    }
    public void setCloudDirtyFlags(final String value)
    {
        cloudDirtyFlags = value;
    }
    public void setCurrSessionDate(final String value)
    {
        currSessionDate = value;
    }
    public void setDomains(final ArrayList<String> value)
    {
        domains = value;
    }
    public void setLastInvalidTokenDate(final String value)
    {
        lastInvalidTokenDate = value;
    }
    public void setLastSessionDate(final String value)
    {
        lastSessionDate = value;
    }
    public void setMaxUploadFileSizeMb(final int value)
    {
        maxUploadFileSizeMb = value;
    }
    public void setNewsFeedNotifications(final int value)
    {
        newsFeedNotifications = value;
    }
    public void setOwnProfile(final UserProfile value)
    {
        ownProfile = value;
    }
    public void setPinning(final String value)
    {
        pinning = value;
    }
    public void setR1NotificationDataList(final ArrayList<DeleteMessage2Event> value)
    {
        r1NotificationDataList = value;
    }
    public void setR2NotificationDataList(final ArrayList<Notification2> value)
    {
        r2NotificationDataList = value;
    }
    public void setStorageAccessData(final CredentialUrl value)
    {
        storageAccessData = value;
    }
    public void setTheme(final String value)
    {
        theme = value;
    }
    public void setUnreadUnicastMessageDataList(final ArrayList<CommentRecord> value)
    {
        unreadUnicastMessageDataList = value;
    }
    public void setUnrestrictFileDownloads(final String value)
    {
        unrestrictFileDownloads = value;
    }
    public void setUserEmail(final String value)
    {
        userEmail = value;
    }

    @Override
    public void setSessionId(final String value)
    {
        sessionId5 = value;
    }

    private ArrayList<CommentRecord> unreadUnicastMessageDataList;
    private ArrayList<DeleteMessage2Event> r1NotificationDataList;
    private ArrayList<Notification2> r2NotificationDataList;
    private String currSessionDate;
    private String lastSessionDate;
    private int newsFeedNotifications;
    private String lastInvalidTokenDate;
    private String cloudDirtyFlags;
    private UserProfile ownProfile;
    private String agendaTimestamp;
    private ArrayList<String> domains;
    private String agendaMode;
    private CredentialUrl storageAccessData;
    private String unrestrictFileDownloads;
    private int maxUploadFileSizeMb;
    private String theme;
    private String pinning;
    private String userEmail;
    private void readFields(final DataBuffer input) throws Exception
    {
        // Read first and outside any try block, so an exception here is not ignored and leaves the
        // constructor.
        sessionId5 = input.getStringOrDefault("V1", null);
        try {
            // On an exception the field keeps its earlier value, null during construction, and
            // reading moves on to the next key.
            unreadUnicastMessageDataList = CommentRecord.parseList(input, "V2", true);
            }
        catch (Exception e) {}
        try {
            r1NotificationDataList = DeleteMessage2Event.parseList(input, "V3", true);
            }
        catch (Exception e) {}
        try {
            // This list is built by listFromBuffer, while "V2" and "V3" use parseList; each struct
            // type supplies its own list parser.
            r2NotificationDataList = Notification2.listFromBuffer(input, "V4", true);
            }
        catch (Exception e) {}
        currSessionDate = input.getStringOrDefault("V5", null);
        lastSessionDate = input.getStringOrDefault("V6", null);
        // Plain values use defaults of null or 0 and have no try block, so an exception from one
        // of these calls ends readFields.
        newsFeedNotifications = input.getIntOrDefault("V7", 0);
        lastInvalidTokenDate = input.getStringOrDefault("V8", null);
        cloudDirtyFlags = input.getStringOrDefault("V9", null);
        try {
            // The profile here and the storage data at "V14" pass true as the last argument,
            // whereas GetCompanySettingsResponse builds its struct with false; the struct
            // constructors decide what the flag means.
            ownProfile = new UserProfile(input, "V10", true);
            }
        catch (Exception e) {}
        agendaTimestamp = input.getStringOrDefault("V11", null);
        // Unlike the struct lists, domains is read without a try block, so an exception here ends
        // readFields and the constructor.
        domains = input.getStringList("V12", true);
        agendaMode = input.getStringOrDefault("V13", null);
        try {
            storageAccessData = new CredentialUrl(input, "V14", true);
            }
        catch (Exception e) {}
        unrestrictFileDownloads = input.getStringOrDefault("V15", null);
        maxUploadFileSizeMb = input.getIntOrDefault("V16", 0);
        theme = input.getStringOrDefault("V17", null);
        pinning = input.getStringOrDefault("V18", null);
    }

    @Override
    public int write(final DataBuffer output) throws Exception
    {
        super.write(output);
        output.putString("V1", sessionId5);
        // Each struct list becomes a collection of maps through an anonymous ArrayList subclass
        // whose initializer block does the copying; a null field becomes an empty list, so "V2" to
        // "V4" are always written, and a list of two CommentRecords, for example, goes out as two
        // maps.
        output.putCollection("V2", new ArrayList<Object>() {{
            // The local variable reuses the field's name, so the field must be reached through
            // StartSessionResponse2.this.
            ArrayList<CommentRecord> unreadUnicastMessageDataList = StartSessionResponse2.this.unreadUnicastMessageDataList != null ? StartSessionResponse2.this.unreadUnicastMessageDataList : new ArrayList<CommentRecord>();
            for (CommentRecord i : unreadUnicastMessageDataList) add(i.toMap());
                }});
        output.putCollection("V3", new ArrayList<Object>() {{
            ArrayList<DeleteMessage2Event> r1NotificationDataList = StartSessionResponse2.this.r1NotificationDataList != null ? StartSessionResponse2.this.r1NotificationDataList : new ArrayList<DeleteMessage2Event>();
            for (DeleteMessage2Event i : r1NotificationDataList) add(i.toMap());
                }});
        output.putCollection("V4", new ArrayList<Object>() {{
            ArrayList<Notification2> r2NotificationDataList = StartSessionResponse2.this.r2NotificationDataList != null ? StartSessionResponse2.this.r2NotificationDataList : new ArrayList<Notification2>();
            for (Notification2 i : r2NotificationDataList) add(i.toMap());
                }});
        output.putString("V5", currSessionDate);
        output.putString("V6", lastSessionDate);
        output.putInt("V7", newsFeedNotifications);
        output.putString("V8", lastInvalidTokenDate);
        output.putString("V9", cloudDirtyFlags);
        // Struct fields are written only when set, so a null profile or null storage data leaves
        // "V10" or "V14" out of the output.
        if (ownProfile != null) output.putMap("V10", ownProfile.toMap());
        output.putString("V11", agendaTimestamp);
        // Unlike "V2" to "V4", domains is passed as is, with no null-to-empty substitution.
        output.putCollection("V12", domains);
        output.putString("V13", agendaMode);
        if (storageAccessData != null) output.putMap("V14", storageAccessData.toMap());
        output.putString("V15", unrestrictFileDownloads);
        output.putInt("V16", maxUploadFileSizeMb);
        output.putString("V17", theme);
        output.putString("V18", pinning);
        return output.flush();
    }

    public StartSessionResponse2()
    {
        super(0x13000009, false);
    }

    public StartSessionResponse2(final DataBuffer input) throws Exception
    {
        // The base constructor runs first, so readFields fills the "V" keys only after the base
        // part has been read.
        super(0x13000009, input, false);
        readFields(input);
    }

    @Override
    public String getEventName()
    {
        return "START_SESSION_V1_R";
    }

}

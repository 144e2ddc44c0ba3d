/*
 * Session-start request event with type code 0x13000008 that carries sixteen values: user email,
 * version number, activation code, two string lists, several timestamps, language, coordinates,
 * session token and device data. write emits the base part and then every field under a fixed key.
 * readFields reads the same sixteen keys back, with defaults of null for strings, 0 for ints and
 * 0.0 for doubles. The class defines no buildUrl override of its own.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

import java.util.ArrayList;

public class StartSessionRequest2 extends ConfigurableEvent {
    public String getActivationCode(){
        return activationCode;
    }
    public String getCloudTimestamps(){
        return cloudTimestamps;
    }
    public String getDeviceUdid(){
        return deviceUdid;
    }
    public String getDeviceUdidAlias(){
        return deviceUdidAlias;
    }
    public String getLanguage(){
        return language;
    }
    public double getLatitude(){
        return latitude;
    }
    public double getLongitude(){
        return longitude;
    }
    public String getNfTimestamp(){
        return nfTimestamp;
    }
    /**
     * Returns the stored list itself, so a caller's changes to it appear in the next write.
     */
    public ArrayList<String> getRequiredSessionStartNotifications(){
        return requiredSessionStartNotifications;
    }
    public int getResetActivationCode(){
        return resetActivationCode;
    }
    public ArrayList<String> getSBCodesToFilter(){
        return sBCodesToFilter;
    }
    public int getSbVersion(){
        return sbVersion;
    }
    public int getSessionDevice(){
        return sessionDevice;
    }
    public String getSessionToken(){
        return sessionToken;
    }
    public String getSinceDate(){
        return sinceDate;
    }
    public String getUserEmail(){
        return userEmail;
    }
    public void setActivationCode(final String value)
    {
        activationCode = value;
    }

    public void setCloudTimestamps(final String value)
    {
        cloudTimestamps = value;
    }

    public void setDeviceUdid(final String value)
    {
        deviceUdid = value;
    }

    public void setDeviceUdidAlias(final String value)
    {
        deviceUdidAlias = value;
    }

    public void setLanguage(final String value)
    {
        language = value;
    }

    public void setLatitude(final double value)
    {
        latitude = value;
    }

    public void setLongitude(final double value)
    {
        longitude = value;
    }

    public void setNfTimestamp(final String value)
    {
        nfTimestamp = value;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, as the sBCodesToFilter setter
     * and the full constructor also do.
     */
    public void setRequiredSessionStartNotifications(final ArrayList<String> value)
    {
        requiredSessionStartNotifications = value;
    }

    public void setResetActivationCode(final int value)
    {
        resetActivationCode = value;
    }

    public void setSBCodesToFilter(final ArrayList<String> value)
    {
        this.sBCodesToFilter = value;
    }

    public void setSbVersion(final int value)
    {
        sbVersion = value;
    }

    public void setSessionDevice(final int value)
    {
        sessionDevice = value;
    }

    public void setSessionToken(final String value)
    {
        sessionToken = value;
    }

    public void setSinceDate(final String value)
    {
        sinceDate = value;
    }

    public void setUserEmail(final String value)
    {
        userEmail = value;
    }


    private String userEmail;
    private int sbVersion;
    /**
     * Travels under the key "userActivationCode", not the field name.
     */
    private String activationCode;
    private ArrayList<String> requiredSessionStartNotifications;
    private ArrayList<String> sBCodesToFilter;
    private String sinceDate;
    private String nfTimestamp;
    private String language;
    private double latitude;
    private double longitude;
    private String sessionToken;
    private int sessionDevice;
    /**
     * deviceUdid and deviceUdidAlias use the keys "deviceUDID" and "DeviceUDID", which differ only
     * in the case of the first letter, so keeping them apart relies on the buffer treating keys
     * case-sensitively.
     */
    private String deviceUdid;
    private String deviceUdidAlias;
    /**
     * Sent under "cloudTimestampsJSON"; this class passes it through as an opaque string and never
     * parses it.
     */
    private String cloudTimestamps;
    /**
     * Sent under "resetUserActivationCode"; 0 is both the read default and the value in a fresh
     * instance.
     */
    private int resetActivationCode;
    private void readFields(final DataBuffer input) throws Exception
    {
        userEmail = input.getStringOrDefault("userEmail", null);
        // The key "SBVersion" differs in case from the field name; a missing value reads as 0.
        sbVersion = input.getIntOrDefault("SBVersion", 0);
        activationCode = input.getStringOrDefault("userActivationCode", null);
        // Both string lists are read with false as the second argument, while
        // StartSessionResponse2 reads its "V12" list with true; DataBuffer decides what the flag
        // means.
        requiredSessionStartNotifications = input.getStringList("requiredSessionStartNotifications", false);
        sBCodesToFilter = input.getStringList("sBCodesToFilter", false);
        sinceDate = input.getStringOrDefault("sinceDate", null);
        nfTimestamp = input.getStringOrDefault("nfTimestamp", null);
        language = input.getStringOrDefault("language", null);
        // Coordinates default to 0.0, which cannot be told apart from a real position at latitude
        // 0, longitude 0.
        latitude = input.getDoubleOrDefault("latitude", 0.0);
        longitude = input.getDoubleOrDefault("longitude", 0.0);
        sessionToken = input.getStringOrDefault("sessionToken", null);
        sessionDevice = input.getIntOrDefault("sessionDevice", 0);
        deviceUdid = input.getStringOrDefault("deviceUDID", null);
        deviceUdidAlias = input.getStringOrDefault("DeviceUDID", null);
        cloudTimestamps = input.getStringOrDefault("cloudTimestampsJSON", null);
        resetActivationCode = input.getIntOrDefault("resetUserActivationCode", 0);
    }

    @Override
    public int write(final DataBuffer output) throws Exception
    {
        super.write(output);
        // Keys go out in the same order readFields reads them, and each key here must match its
        // read key exactly for an instance to round-trip through a buffer.
        output.putString("userEmail", userEmail);
        output.putInt("SBVersion", sbVersion);
        output.putString("userActivationCode", activationCode);
        // Both lists are handed over as they are, including a null list, with no substitution of
        // an empty one.
        output.putCollection("requiredSessionStartNotifications", requiredSessionStartNotifications);
        output.putCollection("sBCodesToFilter", sBCodesToFilter);
        output.putString("sinceDate", sinceDate);
        output.putString("nfTimestamp", nfTimestamp);
        output.putString("language", language);
        // Primitive fields are always written, so an unset latitude or longitude still goes out as
        // 0.0 and an unset int as 0.
        output.putDouble("latitude", latitude);
        output.putDouble("longitude", longitude);
        output.putString("sessionToken", sessionToken);
        output.putInt("sessionDevice", sessionDevice);
        output.putString("deviceUDID", deviceUdid);
        output.putString("DeviceUDID", deviceUdidAlias);
        output.putString("cloudTimestampsJSON", cloudTimestamps);
        output.putInt("resetUserActivationCode", resetActivationCode);
        return output.flush();
    }

    public StartSessionRequest2()
    {
        // Leaves every object field null and every number 0, and write then sends those values
        // unchanged.
        super(0x13000008, false);
    }

    /**
     * Takes all sixteen values in field-declaration order and stores both lists by reference.
     */
    public StartSessionRequest2(
        String userEmail,
        int sbVersion,
        String activationCode,
        ArrayList<String> requiredSessionStartNotifications,
        ArrayList<String> sBCodesToFilter,
        String sinceDate,
        String nfTimestamp,
        String language,
        double latitude,
        double longitude,
        String sessionToken,
        int sessionDevice,
        String deviceUdid,
        String deviceUdidAlias,
        String cloudTimestamps,
        int resetActivationCode
    )
    {
        super(0x13000008, false);
        this.userEmail = userEmail;
        this.sbVersion = sbVersion;
        this.activationCode = activationCode;
        this.requiredSessionStartNotifications = requiredSessionStartNotifications;
        this.sBCodesToFilter = sBCodesToFilter;
        this.sinceDate = sinceDate;
        this.nfTimestamp = nfTimestamp;
        this.language = language;
        this.latitude = latitude;
        this.longitude = longitude;
        this.sessionToken = sessionToken;
        this.sessionDevice = sessionDevice;
        this.deviceUdid = deviceUdid;
        this.deviceUdidAlias = deviceUdidAlias;
        this.cloudTimestamps = cloudTimestamps;
        this.resetActivationCode = resetActivationCode;
    }

    public StartSessionRequest2(final DataBuffer input) throws Exception
    {
        super(0x13000008, input, false);
        readFields(input);
    }

    @Override
    public String getEventName()
    {
        // Code that dispatches on event names must match this exact string, which ends in V1
        // rather than following the class name.
        return "START_SESSION_V1";
    }

}

/*
 * Carries a channel activation request whose sixteen values travel through a DataBuffer under
 * fixed wire keys. The buffer constructor hands the buffer to ApiPhpEvent and then fills the
 * fields through readFields, while write emits the header and then the same keys before flushing.
 * The activation flag is stored as the string "ON" or "OFF": the boolean constructor and setter
 * produce it, and isActivationFlag turns it back into a boolean. All three constructors pass the
 * same event code and false to the superclass, so a change to one must be made in all of them.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class ActivateChannel extends ApiPhpEvent {

   /**
    * Sent and read under the key "id", not a key named after the field.
    */
   private String channelId;
   private String user;
   private String serverIp;
   /**
    * Read with a default of 0, so a missing "server_port" key cannot be told apart from an
    * explicit 0.
    */
   private int serverPort;
   private String type;
   private String version;
   private String sinceDate;
   private String language;
   /**
    * Travels under "push_token" and is reached through getApiKey and setApiKey rather than a pair
    * named after the field.
    */
   private String token;
   private String activationCode;
   /**
    * Held as text under "is_manual"; the boolean setter and constructor store "ON" or "OFF", but
    * readFields keeps whatever string arrives.
    */
   private String activationFlag;
   /**
    * Its wire key is "id_2".
    */
   private String legacyChannelId;
   private String clientIp;
   private String deviceDescription;
   private String twoFactorAuthCode;
   private String voipToken;

   @SuppressWarnings("unused")
   private void readFields(final DataBuffer buffer) throws Exception {
      // Each absent key yields null for the strings and 0 for the port; exceptions raised by the
      // buffer are not caught here and leave the calling constructor.
      this.channelId = buffer.getStringOrDefault("id", null);
      this.user = buffer.getStringOrDefault("user", null);
      this.serverIp = buffer.getStringOrDefault("server_ip", null);
      this.serverPort = buffer.getIntOrDefault("server_port", 0);
      this.type = buffer.getStringOrDefault("type", null);
      this.version = buffer.getStringOrDefault("version", null);
      this.sinceDate = buffer.getStringOrDefault("since_date", null);
      this.language = buffer.getStringOrDefault("language", null);
      this.token = buffer.getStringOrDefault("push_token", null);
      this.activationCode = buffer.getStringOrDefault("activation_code", null);
      // The raw value is kept, so a received "on" or "1" is written back unchanged, yet
      // isActivationFlag reports false for it.
      this.activationFlag = buffer.getStringOrDefault("is_manual", null);
      this.legacyChannelId = buffer.getStringOrDefault("id_2", null);
      this.clientIp = buffer.getStringOrDefault("client_ip", null);
      this.deviceDescription = buffer.getStringOrDefault("device_descr", null);
      this.twoFactorAuthCode = buffer.getStringOrDefault("two_factor_code", null);
      this.voipToken = buffer.getStringOrDefault("voip_push_token", null);
   }

   @SuppressWarnings("unused")
   public void setActivationFlag(final boolean b) {
      if (b)
         this.activationFlag = "ON";
      else
         this.activationFlag = "OFF";
   }

   @Override
   public int write(final DataBuffer buffer) throws Exception {
      // The header goes before the body keys; the puts below follow the same keys and order as
      // readFields, and a new field needs a matching key in both places.
      writeHeader(buffer);
      buffer.putString("id", this.channelId);
      buffer.putString("user", this.user);
      buffer.putString("server_ip", this.serverIp);
      buffer.putInt("server_port", this.serverPort);
      buffer.putString("type", this.type);
      buffer.putString("version", this.version);
      buffer.putString("since_date", this.sinceDate);
      buffer.putString("language", this.language);
      buffer.putString("push_token", this.token);
      buffer.putString("activation_code", this.activationCode);
      buffer.putString("is_manual", this.activationFlag);
      buffer.putString("id_2", this.legacyChannelId);
      buffer.putString("client_ip", this.clientIp);
      buffer.putString("device_descr", this.deviceDescription);
      buffer.putString("two_factor_code", this.twoFactorAuthCode);
      buffer.putString("voip_push_token", this.voipToken);
      // Whatever flush returns is passed straight back to the caller.
      return buffer.flush();
   }

   public ActivateChannel() {
      // Leaves every string field null and the port at 0 until the setters fill them.
      super(536870921, false);
   }

    public ActivateChannel(final DataBuffer buffer) throws Exception {
		// The superclass receives the buffer first; only after it returns does readFields pull the
		// body keys out of the same buffer.
		super(536870921, buffer, false);
      this.readFields(buffer);
   }

   /**
    * Takes activationFlag as a boolean and converts it to "ON" or "OFF" below; every other
    * argument is stored as given, with no null or format checks.
    */
   public ActivateChannel(final String channelId, final String user, final String serverIp, final int serverPort, final String type, final String version, final String sinceDate, final String language, final String token, final String activationCode, final boolean activationFlag, final String legacyChannelId, final String clientIp, final String deviceDescription, final String twoFactorAuthCode, final String voipToken) {
      super(536870921, false);
      this.channelId = channelId;
      this.user = user;
      this.serverIp = serverIp;
      this.serverPort = serverPort;
      this.type = type;
      this.version = version;
      this.sinceDate = sinceDate;
      this.language = language;
      this.token = token;
      this.activationCode = activationCode;
      if (activationFlag)
         this.activationFlag = "ON";
      else
         this.activationFlag = "OFF";
      this.legacyChannelId = legacyChannelId;
      this.clientIp = clientIp;
      this.deviceDescription = deviceDescription;
      this.twoFactorAuthCode = twoFactorAuthCode;
      this.voipToken = voipToken;
   }

   @SuppressWarnings("unused")
   public String getActivationCode() {
      return this.activationCode;
   }

   @SuppressWarnings("unused")
   public boolean isActivationFlag() {
      // A case-sensitive match on "ON": null, "OFF" and "on" all give false. Example: after
      // readFields stores "YES", this returns false while write still sends "YES".
      if ("ON".equals(this.activationFlag))
         return true;
      return false;
   }

   /**
    * Identificador del canal
    */
   public String getChannelId() {
      return this.channelId;
   }

   @SuppressWarnings("unused")
   public String getClientIp() {
      return this.clientIp;
   }

   @SuppressWarnings("unused")
   public String getDeviceDescription() {
      return this.deviceDescription;
   }

   @SuppressWarnings("unused")
   public String getLanguage() {
      return this.language;
   }

   @SuppressWarnings("unused")
   public String getLegacyChannelId() {
      return this.legacyChannelId;
   }

   @SuppressWarnings("unused")
   public String getServerIp() {
      return this.serverIp;
   }

   @SuppressWarnings("unused")
   public int getServerPort() {
      return this.serverPort;
   }

   public String getSinceDate() {
      return this.sinceDate;
   }

   /**
    * Returns the value stored under "push_token"; setApiKey writes the same field.
    */
   @SuppressWarnings("unused")
   public String getApiKey() {
      return this.token;
   }

   @SuppressWarnings("unused")
   public String getTwoFactorAuthCode() {
      return this.twoFactorAuthCode;
   }

   public String getType() {
      return this.type;
   }

   public String getUser() {
      return this.user;
   }

   public String getVersion() {
      return this.version;
   }

   @SuppressWarnings("unused")
   public String getVoipToken() {
      return this.voipToken;
   }

   @SuppressWarnings("unused")
   public void setActivationCode(final String activationCode) {
      this.activationCode = activationCode;
   }

   /**
    * Identificador del canal
    */
   public void setChannelId(final String channelId) {
      this.channelId = channelId;
   }

   @SuppressWarnings("unused")
   public void setClientIp(final String clientIp) {
      this.clientIp = clientIp;
   }

   @SuppressWarnings("unused")
   public void setDeviceDescription(final String deviceDescription) {
      this.deviceDescription = deviceDescription;
   }

   @SuppressWarnings("unused")
   public void setLanguage(final String language) {
      this.language = language;
   }

   @SuppressWarnings("unused")
   public void setLegacyChannelId(final String legacyChannelId) {
      this.legacyChannelId = legacyChannelId;
   }

   @SuppressWarnings("unused")
   public void setServerIp(final String serverIp) {
      this.serverIp = serverIp;
   }

   @SuppressWarnings("unused")
   public void setServerPort(final int serverPort) {
      this.serverPort = serverPort;
   }

   public void setSinceDate(final String sinceDate) {
      this.sinceDate = sinceDate;
   }

   @SuppressWarnings("unused")
   public void setApiKey(final String token) {
      this.token = token;
   }

   @SuppressWarnings("unused")
   public void setTwoFactorAuthCode(final String twoFactorAuthCode) {
      this.twoFactorAuthCode = twoFactorAuthCode;
   }

   @Override
   public String getEventName() {
      // Name used for this event type; the numeric code is the one passed to the superclass in the
      // constructors.
      return "ACTIVATE_CHANNEL";
   }

   public void setType(final String type) {
      this.type = type;
   }

   public void setUser(final String user) {
      this.user = user;
   }

   public void setVersion(final String version) {
      this.version = version;
   }

   @SuppressWarnings("unused")
   public void setVoipToken(final String voipToken) {
      this.voipToken = voipToken;
   }
}

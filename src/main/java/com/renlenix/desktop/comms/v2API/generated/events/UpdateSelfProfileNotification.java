/*
 * Carries a notification that the user's own profile changed: a type, an id, a timestamp, a
 * persistent flag and a ProfileField payload under "data". As an ApiBufferEvent, its write emits
 * the body keys with no header call and its constructors pass only the event code. The persistent
 * flag is stored as "ON" or "OFF" text and turned back into a boolean by isPersistent.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ProfileField;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

/**
* This event notifies about an update of the user's own profile.
*/
public class UpdateSelfProfileNotification extends ApiBufferEvent {

   private String type;
   private String notificationId;
   private String timestamp;
   /**
    * Held as text; readFields keeps any string received, while the boolean setter and constructor
    * store "ON" or "OFF".
    */
   private String persistent;
   private ProfileField data;

   @SuppressWarnings("unused")
   private void readFields(final DataBuffer buffer) {
      this.type = buffer.getStringOrDefault("type", null);
      this.notificationId = buffer.getStringOrDefault("id", null);
      this.timestamp = buffer.getStringOrDefault("timestamp", null);
      this.persistent = buffer.getStringOrDefault("persistent", null);
      try {
      // A ProfileField parse failure is swallowed and leaves data null, while the four string
      // fields keep what was read.
      this.data = new ProfileField(buffer, "data", false);
      } catch(Exception e) {}
   }

   @SuppressWarnings("unused")
   public void setPersistent(final boolean b) {
      if (b)
         this.persistent = "ON";
      else
         this.persistent = "OFF";
   }

   @Override
   public int write(final DataBuffer buffer) throws Exception {
      buffer.putString("type", this.type);
      buffer.putString("id", this.notificationId);
      buffer.putString("timestamp", this.timestamp);
      buffer.putString("persistent", this.persistent);
      
      // The "data" key is omitted when data is null, so a notification whose payload failed to
      // parse is written back without it.
      if (data != null)
      buffer.putMap("data", data.toMap());
      

      return buffer.flush();
   }

   public UpdateSelfProfileNotification() {
      // All fields stay null until set.
      super(553648151);
   }

    public UpdateSelfProfileNotification(final DataBuffer buffer) throws Exception {
		super(553648151, buffer);
      this.readFields(buffer);
   }

   /**
    * persistent is turned into "ON" or "OFF"; the ProfileField is stored by reference.
    */
   public UpdateSelfProfileNotification(final String type, final String notificationId, final String timestamp, final boolean persistent, final ProfileField data) {
      super(553648151);
      this.type = type;
      this.notificationId = notificationId;
      this.timestamp = timestamp;
      if (persistent)
         this.persistent = "ON";
      else
         this.persistent = "OFF";
      this.data = data;
   }

   public ProfileField getData() {
      return this.data;
   }

   /**
    * Identificador de la notificación
    */
   public String getNotificationId() {
      return this.notificationId;
   }

   public boolean isPersistent() {
      // Exact, case-sensitive match: null or any text other than "ON" gives false.
      if ("ON".equals(this.persistent))
         return true;
      return false;
   }

   public String getTimestamp() {
      return this.timestamp;
   }

   public String getType() {
      return this.type;
   }

   public void setData(final ProfileField data) {
      this.data = data;
   }

   /**
    * Identificador de la notificación
    */
   public void setNotificationId(final String notificationId) {
      this.notificationId = notificationId;
   }

   public void setTimestamp(final String timestamp) {
      this.timestamp = timestamp;
   }

   public void setType(final String type) {
      this.type = type;
   }

   @Override
   public String getEventName() {
      return "UPDATE_SELF_PROFILE_NOTIFICATION";
   }
}

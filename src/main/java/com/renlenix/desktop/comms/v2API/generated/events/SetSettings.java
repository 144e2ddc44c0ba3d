/*
 * Sends channel notification and sound settings. Four notification switches are stored as "ON" or
 * "OFF" text, built from booleans by the constructor and setters and read back by the is-methods,
 * while the muted chat list and the sound and other settings strings pass through unchanged.
 * readFields and write use the same keys in the same order, with write placing them after the
 * header before flushing.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;
import java.util.List;

/**
*   Set channel notifications and sounds
* (For notification attribute, valid values are "ON" or "OFF").
*/
public class SetSettings extends ApiPhpEvent {

   /**
    * The four notification fields hold "ON", "OFF", whatever text was read, or null until set.
    */
   private String groupNotifs;
   private String contactNotifs;
   private String commentNotifs;
   private String campaignNotifs;
   /**
    * Sent as a string collection under "muted_sbcodes".
    */
   private List<String> mutedChats;
   private String otherUserSettings;
   private String groupSound;
   private String contactSound;
   private String otherChannelSettings;
   private String listContacts;

   @SuppressWarnings("unused")
   private void readFields(final DataBuffer buffer) throws Exception {
      // Null when the key is absent; buffer exceptions outside the list read reach the
      // constructor.
      this.groupNotifs = buffer.getStringOrDefault("group_notifs", null);
      // Several fields use a wire key unlike their name: contactNotifs is "unicast_notifs",
      // campaignNotifs "ixnolin_campaigns", mutedChats "muted_sbcodes", contactSound
      // "unicast_sound". Keep read and write keys in step.
      this.contactNotifs = buffer.getStringOrDefault("unicast_notifs", null);
      this.commentNotifs = buffer.getStringOrDefault("comment_notifs", null);
      this.campaignNotifs = buffer.getStringOrDefault("ixnolin_campaigns", null);
      // A failure reading the list is discarded and leaves mutedChats null; the keys after it are
      // still read.
      try {
      this.mutedChats = buffer.getStringList("muted_sbcodes",false);
      } catch(Exception e) {}
      this.otherUserSettings = buffer.getStringOrDefault("other_user_settings", null);
      this.groupSound = buffer.getStringOrDefault("group_sound", null);
      this.contactSound = buffer.getStringOrDefault("unicast_sound", null);
      this.otherChannelSettings = buffer.getStringOrDefault("other_channel_settings", null);
      this.listContacts = buffer.getStringOrDefault("list_contacts", null);
   }

   /**
    * Each of these four setters maps true to "ON" and false to "OFF"; they have no string setters,
    * so any other value can only come in through readFields.
    */
   public void setCampaignNotifs(final boolean b) {
      if (b)
         this.campaignNotifs = "ON";
      else
         this.campaignNotifs = "OFF";
   }

   public void setCommentNotifs(final boolean b) {
      if (b)
         this.commentNotifs = "ON";
      else
         this.commentNotifs = "OFF";
   }

   public void setContactNotifs(final boolean b) {
      if (b)
         this.contactNotifs = "ON";
      else
         this.contactNotifs = "OFF";
   }

   public void setGroupNotifs(final boolean b) {
      if (b)
         this.groupNotifs = "ON";
      else
         this.groupNotifs = "OFF";
   }

   /**
    * Every field is written, nulls included, in the order readFields reads them.
    */
   @Override
   public int write(final DataBuffer buffer) throws Exception {
      writeHeader(buffer);
      buffer.putString("group_notifs", this.groupNotifs);
      buffer.putString("unicast_notifs", this.contactNotifs);
      buffer.putString("comment_notifs", this.commentNotifs);
      buffer.putString("ixnolin_campaigns", this.campaignNotifs);
      // The list is sent as held, so a list that failed to read goes out as null.
      buffer.putCollection("muted_sbcodes", this.mutedChats);
      buffer.putString("other_user_settings", this.otherUserSettings);
      buffer.putString("group_sound", this.groupSound);
      buffer.putString("unicast_sound", this.contactSound);
      buffer.putString("other_channel_settings", this.otherChannelSettings);
      buffer.putString("list_contacts", this.listContacts);
      return buffer.flush();
   }

   public SetSettings() {
      super(536871093, false);
   }

    public SetSettings(final DataBuffer buffer) throws Exception {
		super(536871093, buffer, false);
      this.readFields(buffer);
   }

   /**
    * The four booleans become "ON" or "OFF"; the list and strings are stored as given. Example:
    * (true, false, true, false, ...) stores groupNotifs "ON", contactNotifs "OFF", commentNotifs
    * "ON" and campaignNotifs "OFF".
    */
   public SetSettings(final boolean groupNotifs, final boolean contactNotifs, final boolean commentNotifs, final boolean campaignNotifs, final List<String> mutedChats, final String otherUserSettings, final String groupSound, final String contactSound, final String otherChannelSettings, final String listContacts) {
      super(536871093, false);
      if (groupNotifs)
         this.groupNotifs = "ON";
      else
         this.groupNotifs = "OFF";
      if (contactNotifs)
         this.contactNotifs = "ON";
      else
         this.contactNotifs = "OFF";
      if (commentNotifs)
         this.commentNotifs = "ON";
      else
         this.commentNotifs = "OFF";
      if (campaignNotifs)
         this.campaignNotifs = "ON";
      else
         this.campaignNotifs = "OFF";
      this.mutedChats = mutedChats;
      this.otherUserSettings = otherUserSettings;
      this.groupSound = groupSound;
      this.contactSound = contactSound;
      this.otherChannelSettings = otherChannelSettings;
      this.listContacts = listContacts;
   }

   /**
    * Each is-method is a case-sensitive test for "ON": null, "OFF" or "on" give false.
    */
   public boolean isCampaignNotifs() {
      if ("ON".equals(this.campaignNotifs))
         return true;
      return false;
   }

   public boolean isCommentNotifs() {
      if ("ON".equals(this.commentNotifs))
         return true;
      return false;
   }

   public String getContactSound() {
      return this.contactSound;
   }

   public boolean isContactNotifs() {
      if ("ON".equals(this.contactNotifs))
         return true;
      return false;
   }

   public String getGroupSound() {
      return this.groupSound;
   }

   public boolean isGroupNotifs() {
      if ("ON".equals(this.groupNotifs))
         return true;
      return false;
   }

   public String getListContacts() {
      return this.listContacts;
   }

   public List<String> getMutedChats() {
      return this.mutedChats;
   }

   public String getOtherChannelSettings() {
      return this.otherChannelSettings;
   }

   public String getOtherUserSettings() {
      return this.otherUserSettings;
   }

   public void setContactSound(final String contactSound) {
      this.contactSound = contactSound;
   }

   public void setGroupSound(final String groupSound) {
      this.groupSound = groupSound;
   }

   public void setListContacts(final String listContacts) {
      this.listContacts = listContacts;
   }

   public void setMutedChats(final List<String> mutedChats) {
      this.mutedChats = mutedChats;
   }

   public void setOtherChannelSettings(final String otherChannelSettings) {
      this.otherChannelSettings = otherChannelSettings;
   }

   public void setOtherUserSettings(final String otherUserSettings) {
      this.otherUserSettings = otherUserSettings;
   }

   @Override
   public String getEventName() {
      // Name used for this event type; the numeric code is the one passed to the superclass.
      return "SET_SETTINGS";
   }
}

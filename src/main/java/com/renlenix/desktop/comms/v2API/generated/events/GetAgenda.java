/*
 * Requests the agenda by sending two string-to-string maps of known hashes, one for contacts and
 * one for groups, under "contacts_hashes" and "groups_hashes". The buffer constructor reads each
 * map independently through readFields, and write puts both after the header before flushing.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;
import java.util.Map;

/**
*   Requests the user's agenda (contacts and groups),
* sending the known hashes of each.
*/
public class GetAgenda extends ApiPhpEvent {

   private Map<String, String> contactsHashes;
   private Map<String, String> groupsHashes;

   @SuppressWarnings("unused")
   private void readFields(final DataBuffer buffer) throws Exception {
      // Each map is read in its own try block, so a failure on one leaves that field null without
      // stopping the other from being read; the exception is discarded.
      try {
      this.contactsHashes = buffer.getStringMap("contacts_hashes");
      } catch(Exception e) {}
      try {
      this.groupsHashes = buffer.getStringMap("groups_hashes");
      } catch(Exception e) {}
   }

   @Override
   public int write(final DataBuffer buffer) throws Exception {
      writeHeader(buffer);
      // Both maps are passed to putMap whether or not they are null.
      buffer.putMap("contacts_hashes", this.contactsHashes);
      buffer.putMap("groups_hashes", this.groupsHashes);
      return buffer.flush();
   }

   public GetAgenda() {
      super(536870928, false);
   }

    public GetAgenda(final DataBuffer buffer) throws Exception {
		super(536870928, buffer, false);
      this.readFields(buffer);
   }

   /**
    * Keeps the caller's map references, so later changes to those maps appear in what write sends.
    */
   public GetAgenda(final Map<String, String> contactsHashes, final Map<String, String> groupsHashes) {
      super(536870928, false);
      this.contactsHashes = contactsHashes;
      this.groupsHashes = groupsHashes;
   }

   public Map<String, String> getContactsHashes() {
      return this.contactsHashes;
   }

   public Map<String, String> getGroupsHashes() {
      return this.groupsHashes;
   }

   public void setContactsHashes(final Map<String, String> contactsHashes) {
      this.contactsHashes = contactsHashes;
   }

   public void setGroupsHashes(final Map<String, String> groupsHashes) {
      this.groupsHashes = groupsHashes;
   }

   @Override
   public String getEventName() {
      return "GET_AGENDA";
   }
}

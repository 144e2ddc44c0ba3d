/*
 * Requests the admin list of one group, carrying the group as a single string under the key
 * "group"; readFields fills it from a DataBuffer and write sends it after the header before
 * flushing.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class ListGroupAdmins extends ApiPhpEvent {

   private String group;

   @SuppressWarnings("unused")
   private void readFields(final DataBuffer buffer) throws Exception {
      // A missing key leaves the group null.
      this.group = buffer.getStringOrDefault("group", null);
   }

   @Override
   public int write(final DataBuffer buffer) throws Exception {
      writeHeader(buffer);
      buffer.putString("group", this.group);
      return buffer.flush();
   }

   public ListGroupAdmins() {
      super(536870986, false);
   }

    public ListGroupAdmins(final DataBuffer buffer) throws Exception {
		super(536870986, buffer, false);
      this.readFields(buffer);
   }

   /**
    * The group string is stored unchecked.
    */
   public ListGroupAdmins(final String group) {
      super(536870986, false);
      this.group = group;
   }

   public String getGroup() {
      return this.group;
   }

   public void setGroup(final String group) {
      this.group = group;
   }

   @Override
   public String getEventName() {
      return "LIST_GROUP_ADMINS";
   }
}

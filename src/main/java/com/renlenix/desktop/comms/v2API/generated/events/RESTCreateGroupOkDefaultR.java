/*
 * Models the REST_CREATE_GROUP_OK_DEFAULT_R reply, whose payload is a GroupProfileMessage2 under
 * the key "data". The buffer constructor calls read to parse it, and write stores toMap of it
 * under the same key and then flushes. getRequest gives the RestCreateGroupRequest that the reply
 * tracks, or null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.GroupProfileMessage2;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("all")
public class RESTCreateGroupOkDefaultR extends ApiTrackedEvent {
   private GroupProfileMessage2 data;

   @Override
   public String getEventName() {
      return "REST_CREATE_GROUP_OK_DEFAULT_R";
   }

   public RESTCreateGroupOkDefaultR() {
      super(536871196, false);

      flagged = true;

   }

   private void read(final DataBuffer buffer) throws Exception {
      // An exception while parsing leaves data null instead of failing the constructor.
      try {
         data = new GroupProfileMessage2(buffer, "data", false);
      } catch (Exception ignore) {
      }
   }

   public void setData(final GroupProfileMessage2 data) {
      this.data = data;
   }

   public GroupProfileMessage2 getData() {
      return data;
   }

   @Override
   public RestCreateGroupRequest getRequest() {
      // This returns null both when no request is set and when it is not a RestCreateGroupRequest.
      if (request == null || (request instanceof RestCreateGroupRequest == false)) {
         return null;
      }
      return (RestCreateGroupRequest) request;
   }

   @Override
   public int write(final DataBuffer buffer) throws Exception {
      if (data != null) {
         buffer.putMap("data", data.toMap());
      }
      return buffer.flush();
   }

   public RESTCreateGroupOkDefaultR(final DataBuffer buffer) throws Exception {
      super(536871196, buffer, false);

      flagged = true;

      read(buffer);
   }

}

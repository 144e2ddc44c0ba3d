/*
 * Models the REST_CREATE_GROUP_ERROR_DEFAULT_R reply, with an ErrorResponse payload under "data".
 * Construction from a buffer sets the id and flag and then reads the payload. write puts the
 * payload's map back under the same key and flushes. getRequest casts the tracked request to
 * RestCreateGroupRequest only after an instanceof check.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("all")
public class RESTCreateGroupErrorDefaultR extends ApiTrackedEvent {
   private ErrorResponse data;

   @Override
   public String getEventName() {
      return "REST_CREATE_GROUP_ERROR_DEFAULT_R";
   }

   public RESTCreateGroupErrorDefaultR() {
      super(536871197, false);

      flagged = true;

   }

   private void read(final DataBuffer buffer) throws Exception {
      // Failure to build the ErrorResponse is swallowed, so data stays null.
      try {
         data = new ErrorResponse(buffer, "data", false);
      } catch (Exception ignore) {
      }
   }

   public void setData(final ErrorResponse data) {
      this.data = data;
   }

   public ErrorResponse getData() {
      return data;
   }

   @Override
   public RestCreateGroupRequest getRequest() {
      if (request == null || (request instanceof RestCreateGroupRequest == false)) {
         return null;
      }
      return (RestCreateGroupRequest) request;
   }

   @Override
   public int write(final DataBuffer buffer) throws Exception {
      // Without a payload, write only flushes and returns that result.
      if (data != null) {
         buffer.putMap("data", data.toMap());
      }
      return buffer.flush();
   }

   public RESTCreateGroupErrorDefaultR(final DataBuffer buffer) throws Exception {
      super(536871197, buffer, false);

      flagged = true;

      read(buffer);
   }

}

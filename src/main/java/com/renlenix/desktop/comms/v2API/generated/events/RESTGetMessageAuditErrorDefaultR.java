/*
 * Models the REST_GET_MESSAGE_AUDIT_ERROR_DEFAULT_R reply, whose ErrorResponse payload sits under
 * the key "data". The buffer constructor reads it after setting the id and flag. write stores its
 * map back under that key before returning the flush result. getRequest returns the tracked
 * RestGetMessageAuditRequest, or null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("all")
public class RESTGetMessageAuditErrorDefaultR extends ApiTrackedEvent {
   private ErrorResponse data;

   @Override
   public String getEventName() {
      return "REST_GET_MESSAGE_AUDIT_ERROR_DEFAULT_R";
   }

   public RESTGetMessageAuditErrorDefaultR() {
      super(536871203, false);

      flagged = true;

   }

   private void read(final DataBuffer buffer) throws Exception {
      // Any exception while parsing is discarded, leaving data null.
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
   public RestGetMessageAuditRequest getRequest() {
      // A missing request or one of another class gives null instead of a failed cast.
      if (request == null || (request instanceof RestGetMessageAuditRequest == false)) {
         return null;
      }
      return (RestGetMessageAuditRequest) request;
   }

   @Override
   public int write(final DataBuffer buffer) throws Exception {
      if (data != null) {
         buffer.putMap("data", data.toMap());
      }
      return buffer.flush();
   }

   public RESTGetMessageAuditErrorDefaultR(final DataBuffer buffer) throws Exception {
      super(536871203, buffer, false);

      flagged = true;

      read(buffer);
   }

}

/*
 * Models the REST_GET_MESSAGE_AUDIT_OK_DEFAULT_R reply, whose payload is a MessageStatus under
 * "data". The buffer constructor calls read to parse it, and write turns it into a map under the
 * same key before flushing. getRequest returns the originating request only when it is a
 * RestGetMessageAuditRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.MessageStatus;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("all")
public class RESTGetMessageAuditOkDefaultR extends ApiTrackedEvent {
   private MessageStatus data;

   @Override
   public String getEventName() {
      return "REST_GET_MESSAGE_AUDIT_OK_DEFAULT_R";
   }

   public RESTGetMessageAuditOkDefaultR() {
      super(536871202, false);

      flagged = true;

   }

   private void read(final DataBuffer buffer) throws Exception {
      // If MessageStatus cannot be built, the exception is ignored and data stays null.
      try {
         data = new MessageStatus(buffer, "data", false);
      } catch (Exception ignore) {
      }
   }

   public void setData(final MessageStatus data) {
      this.data = data;
   }

   public MessageStatus getData() {
      return data;
   }

   @Override
   public RestGetMessageAuditRequest getRequest() {
      if (request == null || (request instanceof RestGetMessageAuditRequest == false)) {
         return null;
      }
      return (RestGetMessageAuditRequest) request;
   }

   @Override
   public int write(final DataBuffer buffer) throws Exception {
      // No "data" key is written for a null payload; the flush result is returned either way.
      if (data != null) {
         buffer.putMap("data", data.toMap());
      }
      return buffer.flush();
   }

   public RESTGetMessageAuditOkDefaultR(final DataBuffer buffer) throws Exception {
      super(536871202, buffer, false);

      flagged = true;

      read(buffer);
   }

}

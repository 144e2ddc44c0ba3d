/*
 * Models the REST_COMMENT_MESSAGE_OK_DEFAULT_R reply, with a MessageProfileUpdate payload under
 * the key "data". Parsing goes from the buffer constructor into read. Serializing goes through
 * write, which calls toMap on the payload and then flushes. Callers reach the matching
 * RestCommentMessageRequest through getRequest, which yields null for any other request type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.MessageProfileUpdate;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("all")
public class RESTCommentMessageOkDefaultR extends ApiTrackedEvent {
   private MessageProfileUpdate data;

   @Override
   public String getEventName() {
      return "REST_COMMENT_MESSAGE_OK_DEFAULT_R";
   }

   public RESTCommentMessageOkDefaultR() {
      super(536871190, false);

      flagged = true;

   }

   private void read(final DataBuffer buffer) throws Exception {
      // Any exception while parsing the payload is swallowed, so a malformed or absent "data"
      // leaves the field null.
      try {
         data = new MessageProfileUpdate(buffer, "data", false);
      } catch (Exception ignore) {
      }
   }

   public void setData(final MessageProfileUpdate data) {
      this.data = data;
   }

   public MessageProfileUpdate getData() {
      return data;
   }

   @Override
   public RestCommentMessageRequest getRequest() {
      if (request == null || (request instanceof RestCommentMessageRequest == false)) {
         return null;
      }
      return (RestCommentMessageRequest) request;
   }

   @Override
   public int write(final DataBuffer buffer) throws Exception {
      // The "data" key is written only when a payload is set.
      if (data != null) {
         buffer.putMap("data", data.toMap());
      }
      return buffer.flush();
   }

   public RESTCommentMessageOkDefaultR(final DataBuffer buffer) throws Exception {
      super(536871190, buffer, false);

      flagged = true;

      read(buffer);
   }

}

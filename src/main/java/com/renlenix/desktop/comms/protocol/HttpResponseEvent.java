/*
 * Carries an HTTP status code as a tracked event, with a fixed event code and the name
 * HTTP_RESPONSE_EVENT.
 */
package com.renlenix.desktop.comms.protocol;

import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class HttpResponseEvent extends ApiTrackedEvent {

   public HttpResponseEvent(int statusCode) {
      super(1048599, true);
      this.statusCode = statusCode;
   }

   @Override
   public String getEventName() {
      return "HTTP_RESPONSE_EVENT";
   }

   public int getStatusCode() {
      return statusCode;
   }

   public void setStatusCode(int statusCode) {
      this.statusCode = statusCode;
   }

   /**
    * Any int is accepted; nothing checks that it lies in the HTTP status range.
    */
   private int statusCode;
}

/*
 * Marks the GET_CLOUD_F failure and only supplies that event name to EventWithRequest.
 */
package com.renlenix.desktop.comms.generated.events;

public class GetCloudFailure extends com.renlenix.desktop.comms.base.EventWithRequest {
  public GetCloudFailure() {
  }

  @Override
  public java.lang.String getEventName() {
    return "GET_CLOUD_F";
  }
}

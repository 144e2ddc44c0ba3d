/*
 * Returns the inherited request2 as a RestCommentMessageRequest for REST_COMMENT_MESSAGE_F. It
 * gives null when request2 is unset or holds another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class RestCommentMessageFuture extends ApiEvent{
  @Override
  public RestCommentMessageRequest getRequest() {
    if (request2 == null || !(request2 instanceof RestCommentMessageRequest)) return null;
    return (RestCommentMessageRequest) request2;
  }

  @Override
  public String getEventName() {
    return "REST_COMMENT_MESSAGE_F";
  }
}

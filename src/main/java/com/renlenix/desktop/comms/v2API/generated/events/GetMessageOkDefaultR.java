package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Success reply for the GET_MESSAGE request (MessageResponse).
 */
public class GetMessageOkDefaultR extends ApiTrackedEvent {

  public GetMessageOkDefaultR () {
    super(536870969, false);
  }

  @Override
  public MessageResponse getRequest () {
    if (request != null && request instanceof MessageResponse)
      return (MessageResponse) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    writeHeader(buffer);

    return buffer.flush();
  }

  public GetMessageOkDefaultR (DataBuffer buffer) throws Exception {
    super(536870969, buffer, false);
  }

  @Override
  public String getEventName () {
    return "GET_MESSAGE_OK_DEFAULT_R";
  }
}

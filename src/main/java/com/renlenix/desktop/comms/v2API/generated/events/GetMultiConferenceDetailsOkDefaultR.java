package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ConferenceMetadata;
import app.messages.RoomInfo;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Success reply to a GetMultiConferenceDetailsCommand (event 536871247, next after the command),
 * carrying the conference room under "data". Both constructors must pass the same event id.
 */
public class GetMultiConferenceDetailsOkDefaultR extends ApiTrackedEvent {

  public GetMultiConferenceDetailsOkDefaultR() {
    super(536871247, false);
  }

  @Override
  public GetMultiConferenceDetailsCommand getRequest() {
    BaseEvent re = this.request;
    if (re != null && re instanceof GetMultiConferenceDetailsCommand) {
      return (GetMultiConferenceDetailsCommand)re;
    }
    return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    if (data != null) {
      buffer.putMap("data", data.toMap());
    }
    if (metadata != null) {
      buffer.putMap("metadata", metadata.toMap());
    }
    return buffer.flush();
  }

  public GetMultiConferenceDetailsOkDefaultR(DataBuffer in) throws Exception {
    super(536871247, in, false);
    readData(in);
  }

  private void readData(final DataBuffer in) throws Exception {
    try {
      data = new RoomInfo(in, "data", false);
    } catch (Exception e) {}
    // An absent or unreadable "metadata" keeps the empty one, whose group id is 0.
    try {
      metadata = new ConferenceMetadata(in, "metadata", false);
    } catch (Exception e) {}
  }

  public void setData(RoomInfo dt) {
    this.data = dt;
  }

  public RoomInfo getData() {
    return this.data;
  }
  private RoomInfo data;

  public void setMetadata(ConferenceMetadata metadata) {
    this.metadata = metadata;
  }

  public ConferenceMetadata getMetadata() {
    return this.metadata;
  }
  private ConferenceMetadata metadata = new ConferenceMetadata();

  @Override
  public String getEventName() {
    return "GET_MULTI_CONFERENCE_DETAILS_OK_DEFAULT_R";
  }

}

/*
 * Carries a MeetingRoomInfo payload in reply to a FetchMultiConferenceDataRequest. It is built
 * empty and filled through setData for sending, or read from a DataBuffer. When read, the base
 * constructor consumes its part before readData parses the "data" entry.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.MeetingRoomInfo;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class FetchMultiConferenceDataOkDefaultR extends ApiTrackedEvent {

  public FetchMultiConferenceDataOkDefaultR() {
    super(536871169, false);
  }

  @Override
  public FetchMultiConferenceDataRequest getRequest() {
    BaseEvent re = this.request;
    // Null when no request is linked or the linked request has another type.
    if (re != null && re instanceof FetchMultiConferenceDataRequest) {
      return (FetchMultiConferenceDataRequest)re;
    }
    return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    if (data != null) {
      buffer.putMap("data", data.toMap());
    }
    return buffer.flush();
  }

  public FetchMultiConferenceDataOkDefaultR(DataBuffer in) throws Exception {
    super(536871169, in, false);
    readData(in);
  }

  private void readData(final DataBuffer in) throws Exception {
    // Any exception from parsing is dropped, so data is left null while construction still
    // succeeds.
    try {
      data = new MeetingRoomInfo(in, "data", false);
    } catch (Exception e) {}
  }

  public void setData(MeetingRoomInfo dt) {
    this.data = dt;
  }

  public MeetingRoomInfo getData() {
    return this.data;
  }
  private MeetingRoomInfo data;

  @Override
  public String getEventName() {
    return "FETCH_MULTI_CONFERENCE_DATA_OK_DEFAULT_R";
  }

}

package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ChannelConfig;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Success reply for CheckOnNewsFeedRequest. Its payload is the channel configuration, with the time of the last newsfeed check, under "data".
 */
public class CheckOnNewsFeedOkDefaultR extends ApiTrackedEvent {

  private ChannelConfig data;

  public CheckOnNewsFeedOkDefaultR () {
    super(536871059, false);
  }

  @Override
  public CheckOnNewsFeedRequest getRequest () {
    if (request != null && request instanceof CheckOnNewsFeedRequest)
      return (CheckOnNewsFeedRequest) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    writeHeader(buffer);

    if (data != null)
      buffer.putMap("data", data.toMap());

    return buffer.flush();
  }

  public CheckOnNewsFeedOkDefaultR (DataBuffer buffer) throws Exception {
    super(536871059, buffer, false);

    readData(buffer);
  }

  private void readData (final DataBuffer buffer) throws Exception {
    try {
        data = new ChannelConfig(buffer, "data", false);
    } catch (Exception e) {}
  }

  public void setData (ChannelConfig data) {
    this.data = data;
  }

  public ChannelConfig getData () {
    return data;
  }

  @Override
  public String getEventName () {
    return "CHECK_ON_NEWS_FEED_OK_DEFAULT_R";
  }
}

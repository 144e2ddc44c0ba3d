/*
 * Event answering a ReportTypingRequest with no payload: write sends just the header and returns
 * the flush result, and the DataBuffer constructor reads no fields of its own.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ReportTypingOkDefaultR extends ApiTrackedEvent {
  public static final int KEY = 0x2000009E; // 536871070

  public ReportTypingOkDefaultR() {
    super(KEY, false);
  }

  @Override
  public ReportTypingRequest getRequest() {
		// Returns the request cast to ReportTypingRequest, or null otherwise.
		if ((request != null) && (request instanceof ReportTypingRequest))
      return (ReportTypingRequest) request;
    else return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    return buffer.flush();
  }

  public ReportTypingOkDefaultR(DataBuffer buffer) throws Exception {
    super(KEY, buffer, false);
    readFields(buffer);
  }

  /**
   * Empty since the event declares no fields to parse.
   */
  private void readFields(final DataBuffer buffer) throws Exception {
  }

  @Override
  public String getEventName() {
    return "REPORT_TYPING_OK_DEFAULT_R";
  }
}

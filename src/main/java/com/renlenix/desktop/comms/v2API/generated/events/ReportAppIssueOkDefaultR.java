/*
 * Event answering a ReportAppIssueRequest that carries no payload: write emits the header and
 * flushes, and reading from a DataBuffer leaves everything to the base class.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ReportAppIssueOkDefaultR extends ApiTrackedEvent {
  public static final int KEY = 0x20000140; // 536871232

  public ReportAppIssueOkDefaultR() {
    super(KEY, false);
  }

  @Override
  public ReportAppIssueRequest getRequest() {
		// Null when no ReportAppIssueRequest is attached.
		if ((request != null) && (request instanceof ReportAppIssueRequest))
      return (ReportAppIssueRequest) request;
    else return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    return buffer.flush();
  }

  public ReportAppIssueOkDefaultR(DataBuffer buffer) throws Exception {
    super(KEY, buffer, false);
    readFields(buffer);
  }

  /**
   * Nothing to read, since no fields are declared here.
   */
  private void readFields(final DataBuffer buffer) throws Exception {
  }

  @Override
  public String getEventName() {
    return "REPORT_APP_ISSUE_OK_DEFAULT_R";
  }
}

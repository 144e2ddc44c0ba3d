/*
 * A REPORT_APP_ISSUE request holding two strings, a type and a description. write sends them after
 * the shared header under "type" and "descr", and readFrom reads them back from the same keys.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class ReportAppIssueRequest extends ApiPhpEvent {
  private String type;
  private String descr;

  public ReportAppIssueRequest() {
    super(536871231, false);
  }

  /**
   * Either key may be absent; its field then stays null.
   */
  private void readFrom(final DataBuffer dataBuffer) throws Exception {
    type = dataBuffer.getStringOrDefault("type", null);
    descr = dataBuffer.getStringOrDefault("descr", null);
  }

  @Override
  public int write(DataBuffer dataBuffer) throws Exception {
    // Header before fields, matching the order the DataBuffer constructor consumes them:
    // superclass first, then readFrom.
    writeHeader(dataBuffer);
    dataBuffer.putString("type", type);
    dataBuffer.putString("descr", descr);
    return dataBuffer.flush();
  }

  public ReportAppIssueRequest(DataBuffer dataBuffer) throws Exception {
    super(536871231, dataBuffer, false);
    readFrom(dataBuffer);
  }

  /**
   * Both values are stored unchecked and may be null.
   */
  public ReportAppIssueRequest(String type, String descr) {
    super(536871231, false);
    this.type=type;
    this.descr=descr;
  }

  public String getDescr() {
    return descr;
  }

  public String getType() {
    return type;
  }

  public void setDescr(String descr) {
    this.descr=descr;
  }

  public void setType(String type) {
    this.type=type;
  }

  @Override
  public String getEventName() {
    return "REPORT_APP_ISSUE";
  }
}

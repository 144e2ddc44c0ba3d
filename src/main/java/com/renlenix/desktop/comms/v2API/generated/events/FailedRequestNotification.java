/*
 * Holds a failure report for an earlier request: an error code string, a description, the failing
 * event type as an int, and four free string parameters. The wire keys are positional, V1 through
 * V7. Because readFields and write use the same mapping, a decoded notification encodes back to
 * the same keys. All three constructors pass one fixed event code to ApiBufferEvent.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

/** Notification that our request has failed in processing. */
public class FailedRequestNotification extends ApiBufferEvent {

  public FailedRequestNotification() {
    super(369098752);
  }

  /**
   * The mapping is V1 to errnun, V2 to description, V3 to failedEventType, and V4 to V7 to param1
   * to param4. Absent strings become null. An absent V3 becomes 0, which a caller cannot tell
   * apart from a real event type of 0.
   */
  private void readFields(DataBuffer buffer) {
    errnun = buffer.getStringOrDefault("V1", null);
    description = buffer.getStringOrDefault("V2", null);
    failedEventType = buffer.getIntOrDefault("V3", 0);
    param1 = buffer.getStringOrDefault("V4", null);
    param2 = buffer.getStringOrDefault("V5", null);
    param3 = buffer.getStringOrDefault("V6", null);
    param4 = buffer.getStringOrDefault("V7", null);
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    buffer.putString("V1", errnun);
    buffer.putString("V2", description);
    buffer.putInt("V3", failedEventType);
    buffer.putString("V4", param1);
    buffer.putString("V5", param2);
    buffer.putString("V6", param3);
    buffer.putString("V7", param4);
    return buffer.flush();
  }

  /**
   * Values are stored as given with no checks, so null strings are kept and later handed to
   * putString unchanged.
   */
  public FailedRequestNotification(String errnun, String description, int failedEventType,
      String param1, String param2, String param3, String param4) {
    super(369098752);
    this.errnun = errnun;
    this.description = description;
    this.failedEventType = failedEventType;
    this.param1 = param1;
    this.param2 = param2;
    this.param3 = param3;
    this.param4 = param4;
  }

  public FailedRequestNotification(DataBuffer buffer) throws Exception {
    super(369098752, buffer);
    readFields(buffer);
  }

  public String getDescription() {
    return description;
  }

  public String getErrnun() {
    return errnun;
  }

  public int getFailedEventType() {
    return failedEventType;
  }

  public String getParam1() {
    return param1;
  }

  public String getParam2() {
    return param2;
  }

  public String getParam3() {
    return param3;
  }

  public String getParam4() {
    return param4;
  }

  private String description;
  private String errnun;
  private int failedEventType;
  private String param1;
  private String param2;
  private String param3;
  private String param4;

  public void setDescription(String description) {
    this.description = description;
  }

  public void setErrnun(String errnun) {
    this.errnun = errnun;
  }

  public void setFailedEventType(int failedEventType) {
    this.failedEventType = failedEventType;
  }

  public void setParam1(String param1) {
    this.param1 = param1;
  }

  public void setParam2(String param2) {
    this.param2 = param2;
  }

  public void setParam3(String param3) {
    this.param3 = param3;
  }

  public void setParam4(String param4) {
    this.param4 = param4;
  }

  @Override public String getEventName() {
    return "FAILED_REQUEST_NOTIFICATION";
  }
}

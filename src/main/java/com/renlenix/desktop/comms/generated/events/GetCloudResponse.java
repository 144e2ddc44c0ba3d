/*
 * Decodes and encodes a cloud response: a string-to-string map of items, an attachment type, a
 * last-update value and an sbCode, stored under keys "V1" to "V4". readFields and write must pair
 * each key with the same field, or a written response decodes into the wrong fields or into
 * defaults.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import java.util.Map;

public class GetCloudResponse extends FlaggedEvent {
  private Map<String, String> cloudItems;

  private int attachmentType;

  private long lastUpdate;

  private String sbCode;

  public GetCloudResponse() {
    super(285212830, false);
  }

  private void readFields(final DataBuffer buffer) throws Exception {
    cloudItems = buffer.getStringMap("V1");
    // Missing numeric keys fall back to zero, so a zero attachmentType or lastUpdate cannot be
    // told apart from an absent value.
    attachmentType = buffer.getIntOrDefault("V2", 0);
    lastUpdate = buffer.getLongOrDefault("V3", 0L);
    sbCode = buffer.getStringOrDefault("V4", null);
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    super.write(buffer);
    // The field is passed as held, and getCloudItems and setCloudItems hand the same map reference
    // to and from callers.
    buffer.putMap("V1", cloudItems);
    buffer.putInt("V2", attachmentType);
    buffer.putLong("V3", lastUpdate);
    buffer.putString("V4", sbCode);
    return buffer.flush();
  }

  public GetCloudResponse(DataBuffer buffer) throws Exception {
    super(285212830, buffer, false);
    readFields(buffer);
  }

  public int getAttachmentType() {
    return attachmentType;
  }

  public Map<String, String> getCloudItems() {
    return cloudItems;
  }

  public long getLastUpdate() {
    return lastUpdate;
  }

  public String getSbCode() {
    return sbCode;
  }

  public void setAttachmentType(int attachmentType) {
    this.attachmentType = attachmentType;
  }

  public void setCloudItems(Map<String, String> cloudItems) {
    this.cloudItems = cloudItems;
  }

  public void setLastUpdate(long lastUpdate) {
    this.lastUpdate = lastUpdate;
  }

  public void setSbCode(String sBCode) {
    this.sbCode = sBCode;
  }

  @Override
  public String getEventName() {
    return "GET_CLOUD_R";
  }
}

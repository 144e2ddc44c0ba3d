/*
 * Event answering a RegisterAttachment request, whose optional payload is an AttachmentField
 * stored under "data". One path builds with the no-argument constructor and setData, then calls
 * write. The other constructs from a DataBuffer, which hands the buffer to the base class and then
 * parses the field.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.AttachmentField;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RegisterAttachmentOkDefaultR extends ApiTrackedEvent {
  public static final int KEY = 0x20000090; // 536871056
  
  private AttachmentField data;

  public RegisterAttachmentOkDefaultR() {
    super(KEY, false);
  }

  @Override
  public RegisterAttachment getRequest() {
		if ((request != null) && (request instanceof RegisterAttachment))
      return (RegisterAttachment) request;
    else return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    // The payload is converted with toMap only when set; otherwise only the header goes out before
    // the flush.
    if(data != null) buffer.putMap("data", data.toMap());
    return buffer.flush();
  }

  public RegisterAttachmentOkDefaultR(DataBuffer buffer) throws Exception {
    super(KEY, buffer, false);
    readFields(buffer);
  }

  private void readFields(final DataBuffer buffer) throws Exception {
    try {
      // If parsing throws, the exception is ignored and getData returns null.
      data = new AttachmentField(buffer, "data", false);
    } catch (Exception e) {
      /* ignore */
    }
  }

  // -- Generated getters/setters --

  public void setData(AttachmentField data) {
    this.data = data;
  }

  public AttachmentField getData() {
    return this.data;
  }

  // -------------------------------

  @Override
  public String getEventName() {
    return "REGISTER_ATTACHMENT_OK_DEFAULT_R";
  }
}

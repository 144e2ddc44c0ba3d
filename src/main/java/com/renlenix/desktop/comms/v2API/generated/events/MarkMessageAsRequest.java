/*
 * Request that carries three string lists (message ids, actions and offsets) and travels as an
 * ApiPhpEvent under the name MARK_MESSAGE_AS. Decoding reads each list on its own. When writing,
 * the shared header goes first and the three lists follow it.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;
import java.util.List;

/** Sets the status of a message. */
public class MarkMessageAsRequest extends ApiPhpEvent {

  public MarkMessageAsRequest() {
    super(536871001, false);
  }

  /**
   * Each list has its own try block, so a failure reading one leaves only that field unset while
   * the other two still load. For example, a bad "actions" entry still yields messageIds and
   * offsets.
   */
  private void readFields(final DataBuffer buffer) throws Exception {
    try {
      messageIds = buffer.getStringList("message_ids", false);
    } catch (Exception ignore) {
    }
    try {
      actions = buffer.getStringList("actions", false);
    } catch (Exception ignore) {
    }
    try {
      offsets = buffer.getStringList("offsets", false);
    } catch (Exception ignore) {
    }
  }

  @Override
  public int write(DataBuffer buffer) throws Exception{
    // The header is written before the payload lists, and the lists follow in the order of these
    // calls.
    writeHeader(buffer);
    buffer.putCollection("message_ids", messageIds);
    buffer.putCollection("actions", actions);
    buffer.putCollection("offsets", offsets);
    return buffer.flush();
  }

  public MarkMessageAsRequest(DataBuffer buffer) throws Exception {
    super(536871001,buffer, false);
    readFields(buffer);
  }

  /**
   * The lists are stored by reference, not copied. Later changes to the caller's lists therefore
   * show up in the next write.
   */
  public MarkMessageAsRequest(List<String> messageIds, List<String> actions, List<String> offsets) {
    super(536871001, false);
    this.messageIds = messageIds;
    this.actions = actions;
    this.offsets = offsets;
  }

  public List<String> getActions() {
    return actions;
  }

  public List<String> getMessageIds() {
    return messageIds;
  }

  public List<String> getOffsets() {
    return offsets;
  }

  private List<String> actions;
  private List<String> messageIds;
  private List<String> offsets;

  public void setActions(List<String> actions) {
    this.actions = actions;
  }

  public void setMessageIds(List<String> messageIds) {
    this.messageIds = messageIds;
  }

  public void setOffsets(List<String> offsets) {
    this.offsets = offsets;
  }

  @Override public String getEventName() {
    return "MARK_MESSAGE_AS";
  }
}

/*
 * A remove-admin response with no fields of its own. write emits only the base-class content and
 * flushes. The buffer constructor reads nothing beyond the base class, because readFields is
 * empty.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class RemoveGroupAdminResponse extends FlaggedEvent {
  public RemoveGroupAdminResponse() {
    super(285212862, false);
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    super.write(buffer);
    return buffer.flush();
  }

  public RemoveGroupAdminResponse(DataBuffer buffer) throws Exception {
    super(285212862, buffer, false);
    readFields(buffer);
  }

  private void readFields(final DataBuffer buffer) throws Exception {}

  @Override
  public String getEventName() {
    return "REMOVE_GROUP_ADMIN_R";
  }
}

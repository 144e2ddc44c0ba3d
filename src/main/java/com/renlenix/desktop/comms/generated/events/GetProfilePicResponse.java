/*
 * A profile picture response with no fields of its own. write emits only the base-class content
 * and flushes. The buffer constructor decodes nothing beyond what the base class reads, because
 * readFields is empty.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class GetProfilePicResponse extends FlaggedEvent {
  public GetProfilePicResponse() {
    super(285212710, true);
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    super.write(buffer);
    return buffer.flush();
  }

  public GetProfilePicResponse(DataBuffer buffer) throws Exception {
    super(285212710, buffer, true);
    readFields(buffer);
  }

  private void readFields(final DataBuffer buffer) throws Exception {}

  @Override
  public String getEventName() {
    return "GET_PROFILE_PIC_R";
  }
}

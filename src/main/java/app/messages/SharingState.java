package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * The notice that a user started sharing a live location (STARTED_SHARING_LL). It carries the
 * same fields as the notice that the sharing stopped, SharingStatus, under the same keys.
 */
public class SharingState extends SharingStatus {

  public SharingState() {
  }

  public SharingState(DataBuffer buffer) throws Exception {
    super(buffer);
  }

  public SharingState(DataBuffer buffer, String field, boolean fromText) throws Exception {
    super(buffer, field, fromText);
  }

  @Override
  public SharingState parse(DataBuffer buffer) throws Exception {
    return new SharingState(buffer);
  }
}

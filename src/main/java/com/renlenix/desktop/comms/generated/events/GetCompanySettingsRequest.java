/*
 * Sends a company settings request that has no fields of its own. write adds only the base-class
 * content before flushing, readFields reads nothing, and buildUrl appends a commands path to the
 * given base URL. Any field added here must be put in both write and readFields under one key.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetCompanySettingsRequest extends ConfigurableEvent {
  public GetCompanySettingsRequest() {
    super(285212895, false);
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    super.write(buffer);
    return buffer.flush();
  }

  public GetCompanySettingsRequest(DataBuffer buffer) throws Exception {
    super(285212895, buffer, false);
    readFields(buffer);
  }

  private void readFields(DataBuffer buffer) throws Exception {}

  @Override
  public String getEventName() {
    return "GET_COMPANY_SETTINGS";
  }

  @Override
  public String buildUrl(String baseUrl) {
    return baseUrl + "/commands/getCompanyTags.php";
  }
}

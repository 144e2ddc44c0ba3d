/*
 * A GET_COMPANY_TAGS request with no fields of its own. write emits only the shared header, and
 * readFrom reads nothing, so the DataBuffer constructor depends on the superclass alone.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetCompanyTagsRequest extends ApiPhpEvent {
  public GetCompanyTagsRequest() {
    super(536870965, false);
  }

  @Override
  public int write(DataBuffer dataBuffer) throws Exception {
    writeHeader(dataBuffer);
    return dataBuffer.flush();
  }

  public GetCompanyTagsRequest(DataBuffer dataBuffer) throws Exception {
    super(536870965, dataBuffer, false);
    readFrom(dataBuffer);
  }

  private void readFrom(final DataBuffer dataBuffer) throws Exception {
  }

  @Override
  public String getEventName() {
    return "GET_COMPANY_TAGS";
  }
}

/*
 * Failure event whose getRequest narrows the inherited request2 field to an S3CredentialsResponse.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/** Failure of a request for S3 credentials. */
public class GetS3CredentialsFailure extends ApiEvent {

  public GetS3CredentialsFailure() {
    super();
  }

  /**
   * Returns request2 cast when it is an S3CredentialsResponse; null or any other type gives null,
   * so callers must check the result.
   */
  @Override
  public S3CredentialsResponse getRequest() {
    if (this.request2 != null && this.request2 instanceof S3CredentialsResponse) {
      return (S3CredentialsResponse) this.request2;
    }
    return null;
  }

  @Override public String getEventName() {
    return "GET_S3_CREDENTIALS_F";
  }
}

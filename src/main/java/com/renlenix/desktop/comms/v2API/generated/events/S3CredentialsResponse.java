/*
 * Carries file details (a size, a MIME type and an MD5 string) as an ApiPhpEvent named
 * GET_S3_CREDENTIALS. GetS3CredentialsFailure returns an instance of this class from its
 * getRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class S3CredentialsResponse extends ApiPhpEvent {

  public S3CredentialsResponse() {
    super(536871052, false);
  }

  /**
   * An absent size reads as 0 and absent strings read as null, so a zero size cannot be told apart
   * from a missing one.
   */
  private void readFields(final DataBuffer buffer) throws Exception {
    size = buffer.getIntOrDefault("size", 0);
    mimeType = buffer.getStringOrDefault("mime_type", null);
    md5 = buffer.getStringOrDefault("md5", null);
  }

  @Override
  public int write(DataBuffer buffer) throws Exception{
    // Writes the header first, then size, mime_type and md5 under the snake_case keys that
    // readFields expects.
    writeHeader(buffer);
    buffer.putInt("size", size);
    buffer.putString("mime_type", mimeType);
    buffer.putString("md5", md5);
    return buffer.flush();
  }

  public S3CredentialsResponse(DataBuffer buffer) throws Exception {
    super(536871052,buffer, false);
    readFields(buffer);
  }

  /**
   * Values are stored without checks, so whatever size is passed, including 0, is written as is.
   */
  public S3CredentialsResponse(int size, String mimeType, String md5) {
    super(536871052, false);
    this.size = size;
    this.mimeType = mimeType;
    this.md5 = md5;
  }

  public String getMd5() {
    return md5;
  }

  public String getMimeType() {
    return mimeType;
  }

  public int getSize() {
    return size;
  }

  private int size;
  private String mimeType;
  private String md5;

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public void setSize(int size) {
    this.size = size;
  }

  @Override public String getEventName() {
    return "GET_S3_CREDENTIALS";
  }
}

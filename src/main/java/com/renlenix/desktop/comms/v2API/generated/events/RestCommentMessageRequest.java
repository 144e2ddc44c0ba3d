/*
 * Builds a RESTCommentMessage call for the REST endpoint, carrying a message reference, comment
 * text and a list of attachment strings. In place of the shared header, write puts the command
 * name and the API key first, then the three fields. readFrom reads the key back into the
 * superclass and the fields from matching keys. Every constructor sets the inherited flagged field
 * to true.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;
import java.util.List;

public class RestCommentMessageRequest extends ApiPhpEvent {
  private String message;
  private String text;
  private List<String> attachments;

  public RestCommentMessageRequest() {
    super(536871189, false);
    flagged = true;
  }

  private void readFrom(final DataBuffer dataBuffer) throws Exception {
    setApiKey(dataBuffer.getStringOrDefault("api_key", null));
    message = dataBuffer.getStringOrDefault("message", null);
    text = dataBuffer.getStringOrDefault("text", null);
    // A failure reading the list is dropped. attachments then keeps its prior value, which is null
    // on the DataBuffer constructor path.
    try {
      attachments = dataBuffer.getStringList("attachments", false);
    } catch (Exception e) {}
  }

  @Override
  public int write(DataBuffer dataBuffer) throws Exception {
    dataBuffer.putString("command", "RESTCommentMessage");
    dataBuffer.putString("api_key", getApiKey());
    dataBuffer.putString("message", message);
    dataBuffer.putString("text", text);
    dataBuffer.putCollection("attachments", attachments);
    return dataBuffer.flush();
  }

  public RestCommentMessageRequest(DataBuffer dataBuffer) throws Exception {
    super(536871189, dataBuffer, false);
    flagged = true;
    readFrom(dataBuffer);
  }

  public RestCommentMessageRequest(String message, String text, List<String> attachments) {
    super(536871189, false);
    flagged = true;
    this.message=message;
    this.text=text;
    this.attachments=attachments;
  }

  public List<String> getAttachments() {
    return attachments;
  }

  public String getMessage() {
    return message;
  }

  public String getText() {
    return text;
  }

  public void setAttachments(List<String> attachments) {
    this.attachments=attachments;
  }

  public void setMessage(String message) {
    this.message=message;
  }

  public void setText(String text) {
    this.text=text;
  }

  @Override
  public String getEventName() {
    return "REST_COMMENT_MESSAGE";
  }

  @Override
  public String buildUrl(String host) {
    return host+"/public-api/restful/rest-api.php";
  }
}

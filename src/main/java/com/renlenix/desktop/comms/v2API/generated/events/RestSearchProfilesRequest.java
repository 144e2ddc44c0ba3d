/*
 * Builds a RESTSearchProfiles call for the REST endpoint with a single search term. write sends
 * the command name, the API key and the term, with no shared header. readFrom restores the key
 * into the superclass and the term from "term". All three constructors set the inherited flagged
 * field to true.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class RestSearchProfilesRequest extends ApiPhpEvent {
  private String term;

  public RestSearchProfilesRequest() {
    super(536871225, false);
    flagged = true;
  }

  private void readFrom(final DataBuffer dataBuffer) throws Exception {
    setApiKey(dataBuffer.getStringOrDefault("api_key", null));
    // A missing term is left null; no trimming or length check happens here.
    term = dataBuffer.getStringOrDefault("term", null);
  }

  @Override
  public int write(DataBuffer dataBuffer) throws Exception {
    dataBuffer.putString("command", "RESTSearchProfiles");
    dataBuffer.putString("api_key", getApiKey());
    dataBuffer.putString("term", term);
    return dataBuffer.flush();
  }

  public RestSearchProfilesRequest(DataBuffer dataBuffer) throws Exception {
    super(536871225, dataBuffer, false);
    flagged = true;
    readFrom(dataBuffer);
  }

  public RestSearchProfilesRequest(String term) {
    super(536871225, false);
    flagged = true;
    this.term=term;
  }

  public String getTerm() {
    return term;
  }

  public void setTerm(String term) {
    this.term=term;
  }

  @Override
  public String getEventName() {
    return "REST_SEARCH_PROFILES";
  }

  @Override
  public String buildUrl(String host) {
    return host+"/public-api/restful/rest-api.php";
  }
}

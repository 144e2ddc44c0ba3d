/*
 * Moves the seven string fields of an ADD_LACE_MARKER call between an object and a DataBuffer.
 * write emits the shared header, then each field under its key. The DataBuffer constructor reads
 * the same keys back through readFrom, so a buffer written here rebuilds the same field values.
 * The no-argument constructor leaves every field null, to be filled through the setters before
 * write.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class AddLaceMarkerRequest extends ApiPhpEvent {
  private String sbcode;
  private String identifier;
  private String name;
  private String collection;
  private String markerId;
  private String latitude;
  private String longitude;

  public AddLaceMarkerRequest() {
    super(536871270, false);
  }

  /**
   * An absent key yields null rather than an error. The identifier field maps to the key "id", so
   * any change to a key must be made both here and in write.
   */
  private void readFrom(final DataBuffer dataBuffer) throws Exception {
    sbcode = dataBuffer.getStringOrDefault("sbcode", null);
    identifier = dataBuffer.getStringOrDefault("id", null);
    name = dataBuffer.getStringOrDefault("name", null);
    collection = dataBuffer.getStringOrDefault("collection", null);
    markerId = dataBuffer.getStringOrDefault("marker_id", null);
    latitude = dataBuffer.getStringOrDefault("latitude", null);
    longitude = dataBuffer.getStringOrDefault("longitude", null);
  }

  @Override
  public int write(DataBuffer dataBuffer) throws Exception {
    // The header goes ahead of the fields. Null fields are handed to putString unchanged.
    writeHeader(dataBuffer);
    dataBuffer.putString("sbcode", sbcode);
    dataBuffer.putString("id", identifier);
    dataBuffer.putString("name", name);
    dataBuffer.putString("collection", collection);
    dataBuffer.putString("marker_id", markerId);
    dataBuffer.putString("latitude", latitude);
    dataBuffer.putString("longitude", longitude);
    return dataBuffer.flush();
  }

  /**
   * The superclass receives the buffer first; readFrom then fills this class's fields from that
   * same buffer.
   */
  public AddLaceMarkerRequest(DataBuffer dataBuffer) throws Exception {
    super(536871270, dataBuffer, false);
    readFrom(dataBuffer);
  }

  /**
   * Arguments are stored unchecked and any of them may be null. Latitude and longitude stay
   * strings; nothing here parses them as numbers.
   */
  public AddLaceMarkerRequest(String sbcode, String identifier, String name, String collection, String markerId,
      String latitude, String longitude) {
    super(536871270, false);
    this.sbcode=sbcode;
    this.identifier=identifier;
    this.name=name;
    this.collection=collection;
    this.markerId=markerId;
    this.latitude=latitude;
    this.longitude=longitude;
  }

  public String getCollection() {
    return collection;
  }

  public String getIdentifier() {
    return identifier;
  }

  public String getLatitude() {
    return latitude;
  }

  public String getLongitude() {
    return longitude;
  }

  public String getMarkerId() {
    return markerId;
  }

  public String getName() {
    return name;
  }

  public String getSbcode() {
    return sbcode;
  }

  public void setCollection(String collection) {
    this.collection=collection;
  }

  public void setIdentifier(String identifier) {
    this.identifier=identifier;
  }

  public void setLatitude(String latitude) {
    this.latitude=latitude;
  }

  public void setLongitude(String longitude) {
    this.longitude=longitude;
  }

  public void setMarkerId(String markerId) {
    this.markerId=markerId;
  }

  public void setName(String name) {
    this.name=name;
  }

  public void setSbcode(String sbcode) {
    this.sbcode=sbcode;
  }

  @Override
  public String getEventName() {
    return "ADD_LACE_MARKER";
  }
}

/*
 * Sends a tag search near a point, given as latitude and longitude doubles, to the solrTagSearch
 * command. The coordinates go through putDouble and getDoubleOrDefault and the tag through the
 * string methods. All three keys are the same as the field names.
 */
package com.renlenix.desktop.comms.generated.events;

public class SearchTaggedRequest extends com.renlenix.desktop.comms.base.ConfigurableEvent {
  private double latitude;

  private double longitude;

  private java.lang.String tag;

  public SearchTaggedRequest() {
    super(285212831, false);
  }

  private void readFields(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    // The int fallback 0 widens to 0.0, which is a real position, so a decoded request cannot show
    // whether a coordinate was actually sent.
    this.latitude = buffer.getDoubleOrDefault("latitude", 0);
    this.longitude = buffer.getDoubleOrDefault("longitude", 0);
    this.tag = buffer.getStringOrDefault("tag", null);
  }

  @Override
  public int write(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super.write(buffer);
    buffer.putDouble("latitude", this.latitude);
    buffer.putDouble("longitude", this.longitude);
    buffer.putString("tag", this.tag);
    return buffer.flush();
  }

  /**
   * Latitude comes before longitude; swapping the two doubles at a call site still compiles and
   * silently moves the search point.
   */
  public SearchTaggedRequest(final double latitude, final double longitude,
      final java.lang.String tag) {
    super(285212831, false);
    this.latitude = latitude;
    this.longitude = longitude;
    this.tag = tag;
  }

  public SearchTaggedRequest(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super(285212831, buffer, false);
    readFields(buffer);
  }

  public double getLatitude() {
    return this.latitude;
  }

  public double getLongitude() {
    return this.longitude;
  }

  public java.lang.String getTag() {
    return this.tag;
  }

  public void setLatitude(final double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(final double longitude) {
    this.longitude = longitude;
  }

  public void setTag(final java.lang.String tag) {
    this.tag = tag;
  }

  @Override
  public java.lang.String getEventName() {
    return "SEARCH_TAGGED";
  }

  @Override
  public java.lang.String buildUrl(final java.lang.String baseUrl) {
    return baseUrl + "/commands/solrTagSearch.php";
  }
}

/*
 * Asks for the location of a GPS tracker named by a single string sent under "gps_tracker". The
 * buffer constructor reads it through readFields, and write emits it after the header and returns
 * the flush result.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetTrackerLocation extends ApiPhpEvent {

   private String gpsTracker;

   @SuppressWarnings("unused")
   private void readFields(final DataBuffer buffer) throws Exception {
      // Null when the key is absent.
      this.gpsTracker = buffer.getStringOrDefault("gps_tracker", null);
   }

   @Override
   public int write(final DataBuffer buffer) throws Exception {
      writeHeader(buffer);
      buffer.putString("gps_tracker", this.gpsTracker);
      return buffer.flush();
   }

   public GetTrackerLocation() {
      super(536871279, false);
   }

    public GetTrackerLocation(final DataBuffer buffer) throws Exception {
		super(536871279, buffer, false);
      this.readFields(buffer);
   }

   /**
    * Stores the identifier as given; no format check is made.
    */
   public GetTrackerLocation(final String gpsTracker) {
      super(536871279, false);
      this.gpsTracker = gpsTracker;
   }

   public String getGpsTracker() {
      return this.gpsTracker;
   }

   public void setGpsTracker(final String gpsTracker) {
      this.gpsTracker = gpsTracker;
   }

   @Override
   public String getEventName() {
      return "GET_TRACKER_LOCATION";
   }
}

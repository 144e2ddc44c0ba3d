/*
 * Asks for an action on a cloud collection by carrying two strings, "collection" and "action",
 * which readFields fills from a DataBuffer and write emits after the header before returning the
 * flush result.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
*   Applies an action to the given cloud collection.
*/
public class CloudCollectionAction extends ApiPhpEvent {

   private String collection;
   private String action;

   @SuppressWarnings("unused")
   private void readFields(final DataBuffer buffer) throws Exception {
      // A missing key leaves the matching field null; buffer exceptions propagate to the
      // constructor.
      this.collection = buffer.getStringOrDefault("collection", null);
      this.action = buffer.getStringOrDefault("action", null);
   }

   @Override
   public int write(final DataBuffer buffer) throws Exception {
      // Keys are written in the same order readFields reads them.
      writeHeader(buffer);
      buffer.putString("collection", this.collection);
      buffer.putString("action", this.action);
      return buffer.flush();
   }

   public CloudCollectionAction() {
      super(536871180, false);
   }

    public CloudCollectionAction(final DataBuffer buffer) throws Exception {
		super(536871180, buffer, false);
      this.readFields(buffer);
   }

   /**
    * Stores both strings as given, without checks on null or empty values.
    */
   public CloudCollectionAction(final String collection, final String action) {
      super(536871180, false);
      this.collection = collection;
      this.action = action;
   }

   public String getAction() {
      return this.action;
   }

   public String getCollection() {
      return this.collection;
   }

   public void setAction(final String action) {
      this.action = action;
   }

   public void setCollection(final String collection) {
      this.collection = collection;
   }

   @Override
   public String getEventName() {
      return "CLOUD_COLLECTION_ACTION";
   }
}

/*
 * Registers an attachment by sending its type and S3 id as strings plus a MediaDetails object
 * under "tags". The buffer constructor reads the strings and then tries to parse the tags, and
 * write emits the header, the strings and, when present, the tags as a map before flushing.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.MediaDetails;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
* Registers an attachment (type, S3 id and tags).
*/
public class RegisterAttachment extends ApiPhpEvent {

   private String type;
   private String s3Id;
   private MediaDetails tags;

   @SuppressWarnings("unused")
   private void readFields(final DataBuffer buffer) throws Exception {
      this.type = buffer.getStringOrDefault("type", null);
      this.s3Id = buffer.getStringOrDefault("s3_id", null);
      // A tags parse failure is discarded and leaves tags null; type and s3Id are already set by
      // then.
      try {
      this.tags = new MediaDetails(buffer, "tags", false);
      } catch(Exception e) {}
   }

   @Override
   public int write(final DataBuffer buffer) throws Exception {
      writeHeader(buffer);
      buffer.putString("type", this.type);
      buffer.putString("s3_id", this.s3Id);

      // The "tags" key is omitted when tags is null, so a failed or absent parse round-trips
      // without it.
      if (tags != null)
      buffer.putMap("tags", tags.toMap());
      

      return buffer.flush();
   }

   public RegisterAttachment() {
      super(536871055, false);
   }

    public RegisterAttachment(final DataBuffer buffer) throws Exception {
		super(536871055, buffer, false);
      this.readFields(buffer);
   }

   /**
    * All three values are stored as given, tags by reference.
    */
   public RegisterAttachment(final String type, final String s3Id, final MediaDetails tags) {
      super(536871055, false);
      this.type = type;
      this.s3Id = s3Id;
      this.tags = tags;
   }

   public String getS3Id() {
      return this.s3Id;
   }

   public MediaDetails getTags() {
      return this.tags;
   }

   public String getType() {
      return this.type;
   }

   public void setS3Id(final String s3Id) {
      this.s3Id = s3Id;
   }

   public void setTags(final MediaDetails tags) {
      this.tags = tags;
   }

   public void setType(final String type) {
      this.type = type;
   }

   @Override
   public String getEventName() {
      return "REGISTER_ATTACHMENT";
   }
}

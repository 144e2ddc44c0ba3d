/*
 * Requests credentials for several files at once by carrying a list of FileInfo under "objects".
 * readFields decodes the list using a fresh FileInfo as the reader, and write turns it back into a
 * list of maps through SerializableModel.toMapList after the header.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.FileInfo;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;
import java.util.List;

public class GetMultipleS3Credentials extends ApiPhpEvent {

   private List<FileInfo> objects;

   @SuppressWarnings("unused")
   private void readFields(final DataBuffer buffer) throws Exception {
      // Unlike the optional fields in other events, a decode failure here is not caught and
      // propagates out of the buffer constructor.
      this.objects = new FileInfo().readList(buffer, "objects", false);
   }

   @Override
   public int write(final DataBuffer buffer) throws Exception {
      writeHeader(buffer);
      // Each FileInfo becomes a map so the buffer can store the list as a plain collection.
      buffer.putCollection("objects", SerializableModel.toMapList(this.objects));
      return buffer.flush();
   }

   public GetMultipleS3Credentials() {
      super(536871300, false);
   }

    public GetMultipleS3Credentials(final DataBuffer buffer) throws Exception {
		super(536871300, buffer, false);
      this.readFields(buffer);
   }

   public GetMultipleS3Credentials(final List<FileInfo> objects) {
      super(536871300, false);
      this.objects = objects;
   }

   public List<FileInfo> getObjects() {
      return this.objects;
   }

   public void setObjects(final List<FileInfo> objects) {
      this.objects = objects;
   }

   @Override
   public String getEventName() {
      return "GET_MULTIPLE_S3_CREDENTIALS";
   }
}

/*
 * Picks a model class from a buffer's "type" text: "LINK" builds a LinkPreview and "CONTACT"
 * builds a Contact. A null buffer, or any other type value, gives null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.ModelParser;
import com.renlenix.desktop.comms.base.SerializableModel;
import app.messages.Contact;
import app.messages.LinkPreview;

public class MessageDecoder implements ModelParser {
  @Override
  public SerializableModel parse(DataBuffer dataBuffer) throws Exception {
    if (dataBuffer == null) return null;
    String type = dataBuffer.getText("type");
    // Matching is exact and case-sensitive, so "link" falls through to null.
    if (type.equals("LINK")) {
      return new LinkPreview(dataBuffer);
    }
    else if (type.equals("CONTACT")) {
      return new Contact(dataBuffer);
    }
    return null;
  }
}

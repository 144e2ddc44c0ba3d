/*
 * Picks the model class for a buffer by its type text. LINK yields a LinkPreview, CONTACT yields a
 * Contact, and any other type, like a null source, yields null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.Contact;
import app.messages.LinkPreview;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.ModelParser;
import com.renlenix.desktop.comms.base.SerializableModel;

public class MessageFactory implements ModelParser {

    @Override
    public SerializableModel parse(DataBuffer source) throws Exception {
        SerializableModel model = null;
        if (source == null) {
            return model;
        }

        String type = source.getText("type");

        // Matching is exact and case-sensitive, so a type of "link" falls through to the null
        // result.
        if (type.equals("LINK")) {
            model = new LinkPreview(source);
        } else if (type.equals("CONTACT")) {
            model = new Contact(source);
        }

        return model;
    }

}

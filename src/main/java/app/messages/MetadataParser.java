package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.ModelParser;
import com.renlenix.desktop.comms.base.SerializableModel;

/**
 * Reads one entry of a "metadatas" list: the media details of an attachment.
 */
public class MetadataParser implements ModelParser {
    @Override
    public SerializableModel parse(DataBuffer buffer) throws Exception {
        return new MediaDetails(buffer);
    }
}

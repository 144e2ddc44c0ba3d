package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.ModelParser;

/**
 * Carried as received: see PayloadMap. It is also the parser ChatMetadata reads its data with.
 */
public class ChatMetadataData extends PayloadMap implements ModelParser {
    public ChatMetadataData() {
    }

    public ChatMetadataData(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    @Override
    public ChatMetadataData parse(DataBuffer buffer) throws Exception {
        return new ChatMetadataData(buffer);
    }
}

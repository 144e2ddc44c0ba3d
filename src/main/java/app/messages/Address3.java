package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class Address3 extends PayloadMap {
    public Address3() {
    }

    public Address3(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public Address3(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    public String getAddress() {
        return text("address");
    }

    @Override
    public Address3 parse(DataBuffer buffer) throws Exception {
        return new Address3(buffer);
    }
}

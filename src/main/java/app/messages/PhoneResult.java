package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class PhoneResult extends PayloadMap {
    public PhoneResult() {
    }

    public PhoneResult(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public PhoneResult(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    /** The phone number, under "phone" as the email result's address is under "email". */
    public String getValue() {
        return text("phone");
    }

    public boolean hasValue() {
        String phone = getValue();
        return phone != null && !phone.isEmpty();
    }

    @Override
    public PhoneResult parse(DataBuffer buffer) throws Exception {
        return new PhoneResult(buffer);
    }
}

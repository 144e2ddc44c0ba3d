/*
 * Request pairing a numeric country code with a phone string, sent to the linkPhoneToAccount
 * command path. In the buffer the fields use the keys userCountryCode and userPhone, which differ
 * from the Java field names. Renaming a field therefore leaves the format unchanged, but renaming
 * a key changes it.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class LinkPhoneRequest extends ConfigurableEvent {
    
    /**
     * Held as an int, so it cannot carry a leading plus sign or leading zeros.
     */
    private int countryCode;
    
    private String phone;
    
    
    public LinkPhoneRequest() {
        super(0x1100000b, false);
    }

    private void readFields(DataBuffer buffer) throws Exception {
        // An absent country code reads as 0, the same value as an unset int, so 0 and missing
        // cannot be told apart.
        this.countryCode = buffer.getIntOrDefault("userCountryCode", 0);;
        this.phone = buffer.getStringOrDefault("userPhone", null);;
    }
    
    @Override
    public int write(DataBuffer buffer) throws Exception {
        super.write(buffer);
        buffer.putInt("userCountryCode", this.countryCode);
        buffer.putString("userPhone", this.phone);
        return buffer.flush();
    }
    
    public LinkPhoneRequest(int countryCode, String phone) {
        super(0x1100000b, false);
        this.countryCode = countryCode;
        this.phone = phone;
    }
    
    public LinkPhoneRequest(DataBuffer buffer) throws Exception {
        super(0x1100000b, buffer, false);
        readFields(buffer);
    }
    
    
    public int getCountryCode() {
        return this.countryCode;
    }
    
    public String getPhone() {
        return this.phone;
    }
    
    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    
    @Override
    public String getEventName() {
        return "LINK_PHONE";
    }
    
    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/linkPhoneToAccount.php";
    }
    
}

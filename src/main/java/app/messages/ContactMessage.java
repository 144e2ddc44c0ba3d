/*
 * Groups an email result and a phone result and moves them between objects and DataBuffer form
 * under the keys "email" and "phone". Each buffer-based constructor and parse ends in readFrom,
 * which builds both nested values. writeTo and toMap both skip null parts, so a message holding
 * neither gives an empty map. equals and hashCode compare the two parts, with two nulls counting
 * as equal.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ContactMessage extends SerializableModel {
    private EmailResult email;
    private PhoneResult phone;

    public ContactMessage(){

    }

    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(!(o instanceof ContactMessage)) return false;
        ContactMessage data = (ContactMessage) o;
        return (email == null ? data.email == null : email.equals(data.email)) &&
                (phone == null ? data.phone == null : phone.equals(data.phone));
    }

    public EmailResult getEmail() {
        return email;
    }

    public PhoneResult getPhone() {
        return phone;
    }

    public void setEmail(EmailResult email) {
        this.email = email;
    }

    public void setPhone(PhoneResult phone) {
        this.phone = phone;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> data = new HashMap<>();
        if(email != null) data.put("email", email.toMap());
        if(phone != null) data.put("phone", phone.toMap());
        return data;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public int hashCode() {
        return Objects.hash(email, phone);
    }

    @Override
    public String toString() {
        String text = "";
        text += "Email : " + email;
        text += ", Phone : " + phone;
        text += "\n";
        return text;
    }

    public void readFrom(DataBuffer dataBuffer) {
        try {
            // Each nested read has its own try, so an email that cannot be built leaves email
            // unchanged and does not stop the phone from being read.
            email = new EmailResult(dataBuffer, "email", false);
        }catch (Exception ignored){}
        try {
            phone = new PhoneResult(dataBuffer, "phone", false);
        }catch (Exception ignored){}
    }

    public void writeTo(DataBuffer dataBuffer) throws Exception {
        // Both parts are written only when set, and each is stored as a nested map taken from its
        // own toMap.
        if(email != null) dataBuffer.putMap("email", email.toMap());
        if(phone != null) dataBuffer.putMap("phone", phone.toMap());
    }

    @Override
    public ContactMessage parse(DataBuffer dataBuffer) throws Exception {
        return new ContactMessage(dataBuffer);
    }

    public ContactMessage(DataBuffer dataBuffer) throws Exception {
        readFrom(dataBuffer);
    }

    public ContactMessage(DataBuffer dataBuffer, String key, boolean serialized) throws Exception {
        // The key's entry is loaded into a copy of the buffer, either parsed from text when
        // serialized is true or taken as a raw value when false. Both nested parts are then read
        // from that copy.
        DataBuffer newBuffer = dataBuffer.copy();
        if(serialized) newBuffer.setSource(dataBuffer.getText(key));
        else newBuffer.setValue(dataBuffer.getRaw(key));
        readFrom(newBuffer);
    }

    public ContactMessage(EmailResult email, PhoneResult phone) {
        this.email = email;
        this.phone = phone;
    }
}

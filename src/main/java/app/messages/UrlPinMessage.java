/*
 * Carries a url string and a pin string and converts them between object, DataBuffer and map form
 * under the keys "url" and "pin". Each buffer-based constructor and parse fill the fields through
 * readFrom, and serialize returns the buffer text after writeTo. toMap omits null fields, but
 * writeTo always writes both keys. equals and hashCode compare both strings, with two nulls
 * counting as equal.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * This message holds a url and a pin
 */
public class UrlPinMessage extends SerializableModel {
    /**
     * Both values are kept as plain strings; no format or length check is made when they are set
     * or read.
     */
    private String url;
    private String pin;

    public UrlPinMessage(){

    }

    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(!(o instanceof UrlPinMessage)) return false;
        UrlPinMessage data = (UrlPinMessage) o;
        return (url == null ? data.url == null : url.equals(data.url)) &&
                (pin == null ? data.pin == null : pin.equals(data.pin));
    }

    public String getPin() {
        return pin;
    }

    public String getUrl() {
        return url;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> data = new HashMap<>();
        if(url != null) data.put("url", url);
        if(pin != null) data.put("pin", pin);
        return data;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, pin);
    }

    @Override
    public String toString() {
        String text = "";
        text += "Url : " + url;
        text += ", Pin : " + pin;
        text += "\n";
        return text;
    }

    public void readFrom(DataBuffer dataBuffer) {
        // A missing key is read with null as the fallback, so a buffer with only "url" gives a
        // message whose pin is null.
        url = dataBuffer.getStringOrDefault("url", null);
        pin = dataBuffer.getStringOrDefault("pin", null);
    }

    public void writeTo(DataBuffer dataBuffer) throws Exception {
        // Both keys are written even when their values are null. A message with only url set
        // therefore still puts "pin" into the buffer, although toMap would leave it out.
        dataBuffer.putString("url", url);
        dataBuffer.putString("pin", pin);
    }

    @Override
    public UrlPinMessage parse(DataBuffer dataBuffer) throws Exception {
        return new UrlPinMessage(dataBuffer);
    }

    public UrlPinMessage(DataBuffer dataBuffer) throws Exception {
        readFrom(dataBuffer);
    }

    public UrlPinMessage(DataBuffer dataBuffer, String key, boolean serialized) throws Exception {
        // Loads the entry under key into a copy of the buffer, either parsed from text (serialized
        // true) or as a raw value (false), and reads url and pin from that copy.
        DataBuffer newBuffer = dataBuffer.copy();
        if(serialized) newBuffer.setSource(dataBuffer.getText(key));
        else newBuffer.setValue(dataBuffer.getRaw(key));
        readFrom(newBuffer);
    }

    public UrlPinMessage(String url, String pin) {
        this.url = url;
        this.pin = pin;
    }
}

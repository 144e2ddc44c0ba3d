/*
 * Holds a pair of strings, crypSeq and iv, and copies them between fields, a DataBuffer and a
 * plain map under keys of the same names. readFrom, writeTo and toMap must use identical keys for
 * a value to survive a round trip. The buffer constructors and parse all delegate to readFrom, and
 * serialize goes through writeTo. equals and hashCode both cover exactly the two fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CryptoParams extends SerializableModel
{
    private String crypSeq = null;
    private String iv = null; // IV

    public CryptoParams()
    {

    }

    @Override
    public boolean equals(Object object)
    {
        if(this == object)
            return true;

        if(object instanceof CryptoParams)
        {
            CryptoParams ref = (CryptoParams) object;
            return (
                    (crypSeq == null ? ref.crypSeq == null : crypSeq.equals(ref.crypSeq)) &&
                    (iv == null ? ref.iv == null : iv.equals(ref.iv))
                        );
        }
        else
        {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> map = new HashMap<String, Object>();

        // Null fields are omitted from the map, whereas writeTo passes them to putString
        // unconditionally.
        if(crypSeq != null)
            map.put("crypSeq", crypSeq);

        if(iv != null)
            map.put("iv", iv);

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception
    {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String out = "";
        out += "CrypSeq : " + this.crypSeq;
        out += ", Iv : " + this.iv;
        out += "\n";
        return out;
    }

    public void readFrom(final DataBuffer buffer)
    {
        // Each read passes null as its default and is assigned unconditionally, so reading into an
        // existing object replaces both fields.
        crypSeq = buffer.getStringOrDefault("crypSeq", null);
        iv = buffer.getStringOrDefault("iv", null);
    }

    public void writeTo(final DataBuffer buffer) throws Exception
    {
        buffer.putString("crypSeq", crypSeq);
        buffer.putString("iv", iv);
    }

    public CryptoParams(final DataBuffer buffer) throws Exception
    {
        readFrom(buffer);
    }

    public CryptoParams(final DataBuffer buffer, final String key, final boolean serialized) throws Exception
    {
        // Copying first keeps setSource and setValue off the caller's buffer. The serialized flag
        // chooses between the text under key as the new source and the raw value under key.
        DataBuffer temp = buffer.copy();

        if(serialized)
        {
            temp.setSource(buffer.getText(key));
        }
        else
        {
            temp.setValue(buffer.getRaw(key));
        }

        readFrom(temp);
    }

    public CryptoParams(String crypSeq, String iv)
    {
        this.crypSeq = crypSeq;
        this.iv = iv;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(crypSeq, iv);
    }

    @Override
    public CryptoParams parse(final DataBuffer buffer) throws Exception
    {
        // Returns a fresh instance built from the buffer; this object's fields play no part.
        return new CryptoParams(buffer);
    }

    public String getCrypSeq() {
        return crypSeq;
    }

    public String getIv() {
        return iv;
    }

    public void setCrypSeq(String crypSeq) {
        this.crypSeq = crypSeq;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }
}

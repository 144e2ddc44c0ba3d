/*
 * Wraps one MessageReceipts value so that it can be stored in a DataBuffer under the key "audit".
 * The value comes in through a constructor argument, through setAudit, or through readFields on a
 * buffer. writeFields, toMap and serialize send it back out under the same key. equals and
 * hashCode depend on nothing else.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AuditWrapper extends SerializableModel {

    /**
     * Stays null when nothing was given or when reading from a buffer failed. Each writer checks
     * for null before using it.
     */
    private MessageReceipts audit;

    public AuditWrapper() {  }

    public AuditWrapper(MessageReceipts audit) {
        this.audit = audit;
    }



    public AuditWrapper(DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    /**
     * Works on a copy of buffer. When serialized is true, the copy's source is set from the text
     * stored under key. Otherwise the copy's value is set from the raw entry under key. Fields are
     * then read from the copy, not from buffer itself.
     */
    public AuditWrapper(DataBuffer buffer, String key, boolean serialized) throws Exception {
        DataBuffer inbuffer = buffer.copy();
        if (serialized) {
            inbuffer.setSource(buffer.getText(key));
        } else {
            inbuffer.setValue(buffer.getRaw(key));
        }
        readFields(inbuffer);
    }

    /**
     * Any exception from building the receipts is dropped. In that case audit keeps its earlier
     * value, which is null on a freshly built wrapper.
     */
    public void readFields(DataBuffer buffer) {
        try {
            this.audit = new MessageReceipts(buffer, "audit", false);
        }
        catch (Exception e) {  }
    }

    /**
     * Nothing is written when audit is null, so the buffer gets no "audit" entry at all.
     */
    public void writeFields(DataBuffer buffer) throws Exception {
        if (this.audit != null)
            buffer.putMap("audit", this.audit.toMap());
    }

    @Override
    public String toString() {

        String retval = "";

        retval += "Audit : " + this.audit;

        retval += "\n";

        return retval;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;
        else if (obj instanceof AuditWrapper) {

            AuditWrapper that = (AuditWrapper)obj;

            if (this.audit == null ? that.audit != null : !this.audit.equals(that.audit))
                return false;


            return true;
        }
        else
            return false;
    }

    @Override
    public int hashCode() {

        return Objects.hash(
                this.audit);
    }

    @Override
    public AuditWrapper parse(DataBuffer buffer) throws Exception {
        return new AuditWrapper(buffer);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {

        Map<String, Object> retval = new HashMap<>();

        // A null audit gives an empty map, not a map holding a null value.
        if (this.audit != null) retval.put("audit", this.audit.toMap());

        return retval;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        // The field is written into the caller's buffer, which still holds it after the call
        // returns.
        writeFields(buffer);
        return buffer.toString();
    }

    public MessageReceipts getAudit() {
        return audit;
    }

    public void setAudit(MessageReceipts audit) {
        this.audit = audit;
    }
}

/*
 * Carries a file's size, MIME type and MD5 string, and converts them to and from a DataBuffer, a
 * map or text. The buffer constructors end in readFrom and serialize goes through writeTo, so the
 * field set is spelled out in readFrom, writeTo and toMap. Because size is a primitive int, it is
 * always present in both output forms, while the two strings are optional.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FileInfo extends SerializableModel {

    public static final String FIELD_MD5 = "md5";
    public static final String FIELD_MIME_TYPE = "mime_type";
    public static final String FIELD_SIZE = "size";

    private String md5;
    private String mimeType;
    /**
     * A primitive int, so it can never be null and cannot hold values above Integer.MAX_VALUE.
     * After readFrom, 0 also stands for an absent size.
     */
    private int size;

    public FileInfo() {
        super();
    }

    public FileInfo(DataBuffer b) throws Exception {
        readFrom(b);
    }

    // Reads the model from the entry under key, given either as serialized text or as a nested object
    public FileInfo(DataBuffer b, String key, boolean serialized) throws Exception {
        DataBuffer nested = b.copy();
        if (serialized) {
            nested.setSource(b.getText(key));
        } else {
            nested.setValue(b.getRaw(key));
        }
        readFrom(nested);
    }

    public FileInfo(int size, String mimeType, String md5) {
        this.size = size;
        this.mimeType = mimeType;
        this.md5 = md5;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        else if (obj instanceof FileInfo) {
            FileInfo m = (FileInfo) obj;
            // size is compared with == as a primitive, and the two strings are compared
            // null-safely. hashCode covers the same three fields.
            return size == m.size &&
                    (mimeType == null ? m.mimeType == null : mimeType.equals(m.mimeType)) &&
                    (md5 == null ? m.md5 == null : md5.equals(m.md5));
        } else
            return false;
    }

    public String getMd5() {
        return md5;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getSize() {
        return size;
    }

    @Override
    public int hashCode() {
        return Objects.hash(size, mimeType, md5);
    }

    @Override
    public FileInfo parse(DataBuffer b) throws Exception {
        return new FileInfo(b);
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        // size is put unconditionally. new FileInfo().toMap() therefore gives a map holding
        // size=0, never an empty map.
        map.put(FIELD_SIZE, size);
        if (mimeType != null)
            map.put(FIELD_MIME_TYPE, mimeType);
        if (md5 != null)
            map.put(FIELD_MD5, md5);
        return map;
    }

    @Override
    public String serialize(DataBuffer out) throws Exception {
        writeTo(out);
        return out.toString();
    }

    @Override
    public String toString() {
        String out = "Size : " + size;
        out += ", MimeType : " + mimeType;
        out += ", Md5 : " + md5;
        out += "\n";
        return out;
    }

    public void writeTo(DataBuffer out) throws Exception {
        out.putInt(FIELD_SIZE, size);
        out.putString(FIELD_MIME_TYPE, mimeType);
        out.putString(FIELD_MD5, md5);
    }

    public void readFrom(DataBuffer d) {
        // A missing size reads as 0, so an absent size and a real zero look the same after
        // parsing. Missing strings become null.
        size = d.getIntOrDefault(FIELD_SIZE, 0);
        mimeType = d.getStringOrDefault(FIELD_MIME_TYPE, null);
        md5 = d.getStringOrDefault(FIELD_MD5, null);
    }
}

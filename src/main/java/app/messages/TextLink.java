/*
 * Holds a text, a URL and a type, all as strings, and moves them between a DataBuffer, a map and
 * text under keys named like the fields. Both DataBuffer constructors and parse read through
 * readFields, and serialize writes through writeFields and returns the buffer's string form.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TextLink extends SerializableModel {

    private String text;

    private String url;

    private String type;

    public TextLink() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TextLink) {
            TextLink other = (TextLink) obj;
            // All three fields take part null-aware, and the same three feed hashCode.
            return (text == null ? other.text == null : text.equals(other.text))
                    && (url == null ? other.url == null : url.equals(other.url))
                    && (type == null ? other.type == null : type.equals(other.type));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Null fields are dropped, so a link with only text set maps to a single text entry.
        Map<String, Object> ret = new HashMap<>();
        if (text != null) {
            ret.put("text", text);
        }
        if (url != null) {
            ret.put("url", url);
        }
        if (type != null) {
            ret.put("type", type);
        }
        return ret;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String ret = "";
        ret += "Text : " + this.text;
        ret += ", Url : " + this.url;
        ret += ", Type : " + this.type;
        return ret + "\n";
    }

    public void readFields(DataBuffer buffer) {
        // With null as the fallback, reading into an existing link resets any part the buffer
        // lacks.
        this.text = buffer.getStringOrDefault("text", null);
        this.url = buffer.getStringOrDefault("url", null);
        this.type = buffer.getStringOrDefault("type", null);
    }

    public void writeFields(final DataBuffer buffer) throws Exception {
        // Unlike toMap, each field is passed on even when null.
        buffer.putString("text", this.text);
        buffer.putString("url", this.url);
        buffer.putString("type", this.type);
    }

    public TextLink(DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    /**
     * Loads a copy of the outer buffer with the member at key, as text when inJson is true or as a
     * raw value otherwise, and reads from that copy.
     */
    public TextLink(DataBuffer buffer, String key, boolean inJson) throws Exception {
        DataBuffer memberBuffer = buffer.copy();
        if (inJson) {
            memberBuffer.setSource(buffer.getText(key));
        } else {
            memberBuffer.setValue(buffer.getRaw(key));
        }
        readFields(memberBuffer);
    }

    /**
     * Arguments are stored as given. None is checked for null or for URL form.
     */
    public TextLink(String text, String url, String type) {
        this.text = text;
        this.url = url;
        this.type = type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, url, type);
    }

    @Override
    public TextLink parse(DataBuffer buffer) throws Exception {
        return new TextLink(buffer);
    }


	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

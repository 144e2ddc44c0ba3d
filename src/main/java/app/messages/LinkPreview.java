/*
 * Holds five strings (type, link URL, image URL, title and description). It converts them to and
 * from a DataBuffer or a plain map under "type", "link_url", "image_url", "title" and
 * "description". toMap leaves out null fields, whereas writeTo passes every field to putString.
 * readFrom reads each key back with null as the fallback. LINK_TYPE is a public constant, and
 * nothing in the class checks type against it.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LinkPreview extends SerializableModel {
    public static final String LINK_TYPE = "LINK";
    private String type;
    private String linkUrl;
    private String imageUrl;
    private String title;
    private String description;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj instanceof LinkPreview) {
            LinkPreview object = (LinkPreview) obj;
            // All five strings must match, with null equal only to null. The same five feed
            // hashCode, so equal instances share a hash.
            return   (this.type == null ? object.type == null : this.type.equals(object.type))
                && (this.linkUrl == null ? object.linkUrl == null : this.linkUrl.equals(object.linkUrl))
                && (this.imageUrl == null ? object.imageUrl == null : this.imageUrl.equals(object.imageUrl))
                && (this.title == null ? object.title == null : this.title.equals(object.title))
                && (this.description == null ? object.description == null : this.description.equals(object.description));
        }

        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Only non-null fields get an entry. For example, an instance with just a title set yields
        // a one-entry map under "title".
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.type != null) {
            map.put("type", this.type);
        }
        if (this.linkUrl != null) {
            map.put("link_url", this.linkUrl);
        }
        if (this.imageUrl != null) {
            map.put("image_url", this.imageUrl);
        }
        if (this.title != null) {
            map.put("title", this.title);
        }
        if (this.description != null) {
            map.put("description", this.description);
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        // The caller's buffer receives all five keys through writeTo, then its whole text is
        // returned.
        writeTo(dataBuffer);
        return dataBuffer.toString();
    }

    public LinkPreview() {
        // DO NOTHING
    }

    public LinkPreview(DataBuffer dataBuffer) throws Exception {
        readFrom(dataBuffer);
    }

    public LinkPreview(DataBuffer dataBuffer, String path, boolean serialized) throws Exception {
        // The nested object under path is stored either as serialized text or as a raw value
        DataBuffer dataBufferClone = dataBuffer.copy();
        if (serialized) {
            // readFrom runs on the clone, so the five keys are read from the object at path. That
            // object is parsed from text when serialized is true, or taken as a raw value
            // otherwise.
            dataBufferClone.setSource(dataBuffer.getText(path));
        } else {
            dataBufferClone.setValue(dataBuffer.getRaw(path));
        }
        readFrom(dataBufferClone);
    }

    /**
     * The arguments are stored as given. Nothing checks type against LINK_TYPE or checks the form
     * of the URLs.
     */
    public LinkPreview(String type, String linkUrl, String imageUrl, String title, String description) {
        this.type = type;
        this.linkUrl = linkUrl;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
    }

    public String getType() {
        return this.type;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public LinkPreview parse(DataBuffer dataBuffer) throws Exception {
        return new LinkPreview(dataBuffer);
    }

    public void writeTo(final DataBuffer dataBuffer) throws Exception {
        // Every putString call runs even for a null field, unlike toMap, which skips nulls.
        dataBuffer.putString("type", this.type);
        dataBuffer.putString("link_url", this.linkUrl);
        dataBuffer.putString("image_url", this.imageUrl);
        dataBuffer.putString("title", this.title);
        dataBuffer.putString("description", this.description);

    }

    public void readFrom(final DataBuffer dataBuffer) {
        // Each key is read independently with null as the fallback. For example, a buffer lacking
        // "image_url" leaves imageUrl null while the other four are read as usual.
        this.type = dataBuffer.getStringOrDefault("type", null);
        this.linkUrl = dataBuffer.getStringOrDefault("link_url", null);
        this.imageUrl = dataBuffer.getStringOrDefault("image_url", null);
        this.title = dataBuffer.getStringOrDefault("title", null);
        this.description = dataBuffer.getStringOrDefault("description", null);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts null fields, so a partly filled instance still hashes.
        return Objects.hash(this.type, this.linkUrl, this.imageUrl, this.title, this.description);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Null fields print as "null", and the text ends with a newline.
        stringBuilder.append("Type : ").append(this.type);
        stringBuilder.append(", LinkUrl : ").append(this.linkUrl);
        stringBuilder.append(", ImageUrl : ").append(this.imageUrl);
        stringBuilder.append(", Title : ").append(this.title);
        stringBuilder.append(", Description : ").append(this.description);
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }
}

/*
 * Holds seventeen optional string attributes, from name, text and thumbnail ids through playback
 * values and link fields to contact fields, and converts them to and from a DataBuffer or a Map.
 * readFields, writeFields and toMap handle the fields in the same order under the same keys. Most
 * keys match the field name, but linkUrl, imageUrl and fullName use link_url, image_url and
 * full_name. Every value is a string, including resolution, duration and bitrate, so no parsing or
 * unit conversion takes place here. Adding a field means changing readFields, writeFields, toMap,
 * equals, hashCode, toString and the long constructor together.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MediaDetails extends SerializableModel {

    private String name;
    /**
     * Both thumbnail ids are keyed by their exact camelCase field names, unlike the snake_case
     * keys used for the url and full name fields.
     */
    private String thumbnailId1By1AR;
    private String thumbnailId2By1AR;
    private String text;
    private String resolution;
    /**
     * Resolution, duration and bitrate are kept as raw strings; any numeric meaning is left to
     * whoever reads them.
     */
    private String duration;
    private String bitrate;
    private String type;
    /**
     * linkUrl, imageUrl and fullName map to link_url, image_url and full_name in every conversion.
     */
    private String linkUrl;
    private String imageUrl;
    private String title;
    private String description;
    private String fullName;
    private String phone1;
    private String phone2;
    private String phone3;
    private String email;

    public MediaDetails() {
    }

    /**
     * Every field is assigned, with null passed as the default, so reading into an existing
     * instance can replace earlier values with null for keys the buffer gives nothing for.
     */
    public void readFields(DataBuffer dataBuffer) {
        name = dataBuffer.getStringOrDefault("name", null);
        thumbnailId1By1AR = dataBuffer.getStringOrDefault("thumbnailId1By1AR", null);
        thumbnailId2By1AR = dataBuffer.getStringOrDefault("thumbnailId2By1AR", null);
        text = dataBuffer.getStringOrDefault("text", null);
        resolution = dataBuffer.getStringOrDefault("resolution", null);
        duration = dataBuffer.getStringOrDefault("duration", null);
        bitrate = dataBuffer.getStringOrDefault("bitrate", null);
        type = dataBuffer.getStringOrDefault("type", null);
        linkUrl = dataBuffer.getStringOrDefault("link_url", null);
        imageUrl = dataBuffer.getStringOrDefault("image_url", null);
        title = dataBuffer.getStringOrDefault("title", null);
        description = dataBuffer.getStringOrDefault("description", null);
        fullName = dataBuffer.getStringOrDefault("full_name", null);
        phone1 = dataBuffer.getStringOrDefault("phone1", null);
        phone2 = dataBuffer.getStringOrDefault("phone2", null);
        phone3 = dataBuffer.getStringOrDefault("phone3", null);
        email = dataBuffer.getStringOrDefault("email", null);
    }

    /**
     * Writes all seventeen keys in a fixed order and passes null strings through to putString,
     * whereas toMap omits them.
     */
    public void writeFields(final DataBuffer dataBuffer) throws Exception {
        dataBuffer.putString("name", this.name);
        dataBuffer.putString("thumbnailId1By1AR", this.thumbnailId1By1AR);
        dataBuffer.putString("thumbnailId2By1AR", this.thumbnailId2By1AR);
        dataBuffer.putString("text", this.text);
        dataBuffer.putString("resolution", this.resolution);
        dataBuffer.putString("duration", this.duration);
        dataBuffer.putString("bitrate", this.bitrate);
        dataBuffer.putString("type", this.type);
        dataBuffer.putString("link_url", this.linkUrl);
        dataBuffer.putString("image_url", this.imageUrl);
        dataBuffer.putString("title", this.title);
        dataBuffer.putString("description", this.description);
        dataBuffer.putString("full_name", this.fullName);
        dataBuffer.putString("phone1", this.phone1);
        dataBuffer.putString("phone2", this.phone2);
        dataBuffer.putString("phone3", this.phone3);
        dataBuffer.putString("email", this.email);
    }

    /**
     * Null-safe comparison over all seventeen fields, and every field must match, so two instances
     * that differ only in phone3 are unequal.
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        if (another instanceof MediaDetails) {
            MediaDetails that = (MediaDetails) another;
            return (this.name == null ? that.name == null : this.name.equals(that.name)) &&
                    (this.thumbnailId1By1AR == null ? that.thumbnailId1By1AR == null : this.thumbnailId1By1AR.equals(that.thumbnailId1By1AR)) &&
                    (this.thumbnailId2By1AR == null ? that.thumbnailId2By1AR == null : this.thumbnailId2By1AR.equals(that.thumbnailId2By1AR)) &&
                    (this.text == null ? that.text == null : this.text.equals(that.text)) &&
                    (this.resolution == null ? that.resolution == null : this.resolution.equals(that.resolution)) &&
                    (this.duration == null ? that.duration == null : this.duration.equals(that.duration)) &&
                    (this.bitrate == null ? that.bitrate == null : this.bitrate.equals(that.bitrate)) &&
                    (this.type == null ? that.type == null : this.type.equals(that.type)) &&
                    (this.linkUrl == null ? that.linkUrl == null : this.linkUrl.equals(that.linkUrl)) &&
                    (this.imageUrl == null ? that.imageUrl == null : this.imageUrl.equals(that.imageUrl)) &&
                    (this.title == null ? that.title == null : this.title.equals(that.title)) &&
                    (this.description == null ? that.description == null : this.description.equals(that.description)) &&
                    (this.fullName == null ? that.fullName == null : this.fullName.equals(that.fullName)) &&
                    (this.phone1 == null ? that.phone1 == null : this.phone1.equals(that.phone1)) &&
                    (this.phone2 == null ? that.phone2 == null : this.phone2.equals(that.phone2)) &&
                    (this.phone3 == null ? that.phone3 == null : this.phone3.equals(that.phone3)) &&
                    (this.email == null ? that.email == null : this.email.equals(that.email));
        }
        return false;
    }

    /**
     * Builds a map holding only the non-null fields. For example, an instance with just title and
     * email set gives a two-entry map with the keys title and email.
     */
    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap();
        if (this.name != null) {
            map.put("name", this.name);
        }
        if (this.thumbnailId1By1AR != null) {
            map.put("thumbnailId1By1AR", this.thumbnailId1By1AR);
        }
        if (this.thumbnailId2By1AR != null) {
            map.put("thumbnailId2By1AR", this.thumbnailId2By1AR);
        }
        if (this.text != null) {
            map.put("text", this.text);
        }
        if (this.resolution != null) {
            map.put("resolution", this.resolution);
        }
        if (this.duration != null) {
            map.put("duration", this.duration);
        }
        if (this.bitrate != null) {
            map.put("bitrate", this.bitrate);
        }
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
        if (this.fullName != null) {
            map.put("full_name", this.fullName);
        }
        if (this.phone1 != null) {
            map.put("phone1", this.phone1);
        }
        if (this.phone2 != null) {
            map.put("phone2", this.phone2);
        }
        if (this.phone3 != null) {
            map.put("phone3", this.phone3);
        }
        if (this.email != null) {
            map.put("email", this.email);
        }
        return map;
    }

    /**
     * Writes into the supplied buffer and returns its text, so the result also contains whatever
     * the buffer already held.
     */
    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    /**
     * Lists all fields in declaration order with labels, prints null for unset ones, and ends with
     * a newline.
     */
    @Override
    public String toString() {
        String str = "Name : " + this.name;
        str += ", ThumbnailId1By1AR : " + this.thumbnailId1By1AR;
        str += ", ThumbnailId2By1AR : " + this.thumbnailId2By1AR;
        str += ", Text : " + this.text;
        str += ", Resolution : " + this.resolution;
        str += ", Duration : " + this.duration;
        str += ", Bitrate : " + this.bitrate;
        str += ", Type : " + this.type;
        str += ", LinkUrl : " + this.linkUrl;
        str += ", ImageUrl : " + this.imageUrl;
        str += ", Title : " + this.title;
        str += ", Description : " + this.description;
        str += ", FullName : " + this.fullName;
        str += ", Phone1 : " + this.phone1;
        str += ", Phone2 : " + this.phone2;
        str += ", Phone3 : " + this.phone3;
        str += ", Email : " + this.email;
        str += "\n";
        return str;
    }

    /**
     * Reads straight from the given buffer, with no key lookup.
     */
    public MediaDetails(final DataBuffer dataBuffer) throws Exception {
        readFields(dataBuffer);
    }

    /**
     * Selects the entry under key on the result of rootBuffer.copy(): setSource with its text when
     * base64 is true, setValue with its raw value otherwise. The fields are then read from that
     * buffer.
     */
    public MediaDetails(final DataBuffer rootBuffer, final String key, final boolean base64) throws Exception {
        final DataBuffer dataBuffer = rootBuffer.copy();
        if (base64) {
            dataBuffer.setSource(rootBuffer.getText(key));
        } else {
            dataBuffer.setValue(rootBuffer.getRaw(key));
        }
        readFields(dataBuffer);
    }

    /**
     * Takes seventeen positional strings in declaration order. Because every parameter is a
     * String, swapping two arguments still compiles, so keep to the order name, the two thumbnail
     * ids, text, resolution, duration, bitrate, type, linkUrl, imageUrl, title, description,
     * fullName, phone1 to phone3, email.
     */
    public MediaDetails(final String name, final String thumbnailId1By1AR, final String thumbnailId2By1AR,
                        final String text, final String resolution, final String duration, final String bitrate,
                        final String type, final String linkUrl, final String imageUrl, final String title,
                        final String description, final String fullName, final String phone1, final String phone2,
                        final String phone3, final String email) {
        this.name = name;
        this.thumbnailId1By1AR = thumbnailId1By1AR;
        this.thumbnailId2By1AR = thumbnailId2By1AR;
        this.text = text;
        this.resolution = resolution;
        this.duration = duration;
        this.bitrate = bitrate;
        this.type = type;
        this.linkUrl = linkUrl;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.fullName = fullName;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.phone3 = phone3;
        this.email = email;
    }

    public String getPhone1() {
        return this.phone1;
    }

    public String getPhone2() {
        return this.phone2;
    }

    public String getPhone3() {
        return this.phone3;
    }

    public String getResolution() {
        return this.resolution;
    }

    public String getText() {
        return this.text;
    }

    public String getThumbnailId1By1AR() {
        return this.thumbnailId1By1AR;
    }

    public String getThumbnailId2By1AR() {
        return this.thumbnailId2By1AR;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    /**
     * The parameter is named bitRate, but it sets the bitrate field returned by getBitrate.
     */
    public void setBitrate(String bitRate) {
        this.bitrate = bitRate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThumbnailId1By1AR(String thumbnailId1By1AR) {
        this.thumbnailId1By1AR = thumbnailId1By1AR;
    }

    public void setThumbnailId2By1AR(String thumbnailId2By1AR) {
        this.thumbnailId2By1AR = thumbnailId2By1AR;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Hashes the same seventeen fields that equals compares, so equal instances share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.thumbnailId1By1AR, this.thumbnailId2By1AR, this.text, this.resolution,
                this.duration, this.bitrate, this.type, this.linkUrl, this.imageUrl, this.title, this.description,
                this.fullName, this.phone1, this.phone2, this.phone3, this.email);
    }

    /**
     * Returns a new instance read from the buffer; this instance is left untouched.
     */
    @Override
    public MediaDetails parse(DataBuffer dataBuffer) throws Exception {
        return new MediaDetails(dataBuffer);
    }

    public String getBitrate() {
        return this.bitrate;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFullName() {
        return this.fullName;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getName() {
        return this.name;
    }

}

/*
 * Carries a link preview made of eight string fields and six int fields, and converts it to and
 * from a DataBuffer or a map using snake_case keys such as image_x and site_name. Both buffer
 * constructors go through readFields, and serialize goes through writeFields. toMap builds the map
 * form directly. The three paths must agree on key names, so a key renamed in one of readFields,
 * writeFields or toMap has to be renamed in all three. Ints and strings handle absence
 * differently: strings are left out of the map when null, while ints are always written.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LinkPreview2 extends SerializableModel {
    
    private String title;
    
    private String description;
    
    private String image;
    
    private String url;
    
    /**
     * The six int fields start at 0 and read back as 0 when their key is missing, so after parsing
     * a stored 0 cannot be told apart from an absent key.
     */
    private int imageX;
    
    private int imageY;
    
    private int imageSize;
    
    private String imageType;
    
    private String icon;
    
    private int iconX;
    
    private int iconY;
    
    private int iconSize;
    
    private String iconType;
    
    private String siteName;

    public LinkPreview2() {
    }

    public void readFields(final DataBuffer buffer) {
        
        // Every key is read on each call, so calling this on an existing object replaces all
        // fourteen fields, with null or 0 for any key the buffer lacks.
        this.title = buffer.getStringOrDefault("title", null);
        this.description = buffer.getStringOrDefault("description", null);
        this.image = buffer.getStringOrDefault("image", null);
        this.url = buffer.getStringOrDefault("url", null);
        // A default of 0 is passed for each int key, in contrast to null for the string keys.
        this.imageX = buffer.getIntOrDefault("image_x", 0);
        this.imageY = buffer.getIntOrDefault("image_y", 0);
        this.imageSize = buffer.getIntOrDefault("image_size", 0);
        this.imageType = buffer.getStringOrDefault("image_type", null);
        this.icon = buffer.getStringOrDefault("icon", null);
        this.iconX = buffer.getIntOrDefault("icon_x", 0);
        this.iconY = buffer.getIntOrDefault("icon_y", 0);
        this.iconSize = buffer.getIntOrDefault("icon_size", 0);
        this.iconType = buffer.getStringOrDefault("icon_type", null);
        this.siteName = buffer.getStringOrDefault("site_name", null);
    }

    public void writeFields(final DataBuffer buffer) throws Exception {
        
        // All fourteen values are written unconditionally, including null strings, unlike toMap,
        // which skips null strings.
        buffer.putString("title", this.title);
        buffer.putString("description", this.description);
        buffer.putString("image", this.image);
        buffer.putString("url", this.url);
        buffer.putInt("image_x", this.imageX);
        buffer.putInt("image_y", this.imageY);
        buffer.putInt("image_size", this.imageSize);
        buffer.putString("image_type", this.imageType);
        buffer.putString("icon", this.icon);
        buffer.putInt("icon_x", this.iconX);
        buffer.putInt("icon_y", this.iconY);
        buffer.putInt("icon_size", this.iconSize);
        buffer.putString("icon_type", this.iconType);
        buffer.putString("site_name", this.siteName);
    }
    
    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object instanceof LinkPreview2) {
            LinkPreview2 other = (LinkPreview2)object;
            boolean result = true;
            // String fields match when both are null or equal as text.
            result = result && (this.title == null ? other.title == null : this.title.equals(other.title));
            result = result && (this.description == null ? other.description == null : this.description.equals(other.description));
            result = result && (this.image == null ? other.image == null : this.image.equals(other.image));
            result = result && (this.url == null ? other.url == null : this.url.equals(other.url));
            // The int fields are compared by value with ==, so 0 on both sides counts as a match.
            result = result && (this.imageX == other.imageX);
            result = result && (this.imageY == other.imageY);
            result = result && (this.imageSize == other.imageSize);
            result = result && (this.imageType == null ? other.imageType == null : this.imageType.equals(other.imageType));
            result = result && (this.icon == null ? other.icon == null : this.icon.equals(other.icon));
            result = result && (this.iconX == other.iconX);
            result = result && (this.iconY == other.iconY);
            result = result && (this.iconSize == other.iconSize);
            result = result && (this.iconType == null ? other.iconType == null : this.iconType.equals(other.iconType));
            result = result && (this.siteName == null ? other.siteName == null : this.siteName.equals(other.siteName));
            return result;
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> dataMap = new HashMap<>();
        
        // Null strings are skipped, but the six int entries are always added. For example, an
        // object with only title set yields seven keys: title plus six zero-valued int entries.
        if (this.title != null) dataMap.put("title", this.title);
        if (this.description != null) dataMap.put("description", this.description);
        if (this.image != null) dataMap.put("image", this.image);
        if (this.url != null) dataMap.put("url", this.url);
        // Ints are boxed into Integer values in the map.
        dataMap.put("image_x", this.imageX);
        dataMap.put("image_y", this.imageY);
        dataMap.put("image_size", this.imageSize);
        if (this.imageType != null) dataMap.put("image_type", this.imageType);
        if (this.icon != null) dataMap.put("icon", this.icon);
        dataMap.put("icon_x", this.iconX);
        dataMap.put("icon_y", this.iconY);
        dataMap.put("icon_size", this.iconSize);
        if (this.iconType != null) dataMap.put("icon_type", this.iconType);
        if (this.siteName != null) dataMap.put("site_name", this.siteName);
        
        return dataMap;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        // Writes into the caller's buffer, then returns that buffer's text.
        writeFields(buffer);
        return buffer.toString();
    }
    
    @Override
    public String toString() {
        String dataString = "";
        
        dataString += "Title : " + this.title;
        dataString += ", Description : " + this.description;
        dataString += ", Image : " + this.image;
        dataString += ", Url : " + this.url;
        dataString += ", ImageX : " + this.imageX;
        dataString += ", ImageY : " + this.imageY;
        dataString += ", ImageSize : " + this.imageSize;
        dataString += ", ImageType : " + this.imageType;
        dataString += ", Icon : " + this.icon;
        dataString += ", IconX : " + this.iconX;
        dataString += ", IconY : " + this.iconY;
        dataString += ", IconSize : " + this.iconSize;
        dataString += ", IconType : " + this.iconType;
        dataString += ", SiteName : " + this.siteName;

        // Ends with a newline, so concatenated previews print one per line.
        dataString += "\n";
        return dataString;
    }
    
    public LinkPreview2(final DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    public LinkPreview2(final DataBuffer buffer, final String fieldKey, boolean serializedData) throws Exception {
        final DataBuffer subBuffer = buffer.copy();
        // When true, the value under fieldKey is text to be parsed; when false, it is used as the
        // raw stored value.
        if (serializedData) {
            subBuffer.setSource(buffer.getText(fieldKey));
        }
        else {
            subBuffer.setValue(buffer.getRaw(fieldKey));
        }
        readFields(subBuffer);
    }

    /**
     * Arguments are positional and mix strings with ints, so swapping two same-typed arguments,
     * such as imageX and imageY or image and icon, still compiles but stores the values in the
     * wrong fields.
     */
    public LinkPreview2(
            final String i_title, 
            final String i_description, 
            final String i_image, 
            final String i_url, 
            final int i_imageX, 
            final int i_imageY, 
            final int i_imageSize, 
            final String i_imageType, 
            final String i_icon, 
            final int i_iconX, 
            final int i_iconY, 
            final int i_iconSize, 
            final String i_iconType, 
            final String i_siteName) {
        
        this.title = i_title;
        this.description = i_description;
        this.image = i_image;
        this.url = i_url;
        this.imageX = i_imageX;
        this.imageY = i_imageY;
        this.imageSize = i_imageSize;
        this.imageType = i_imageType;
        this.icon = i_icon;
        this.iconX = i_iconX;
        this.iconY = i_iconY;
        this.iconSize = i_iconSize;
        this.iconType = i_iconType;
        this.siteName = i_siteName;
    }

    /**
     * @return the imageType
     */
    public String getImageType() {
        return imageType;
    }

    /**
     * @return the imageX
     */
    public int getImageX() {
        return imageX;
    }

    /**
     * @return the imageY
     */
    public int getImageY() {
        return imageY;
    }

    /**
     * @return the siteName
     */
    public String getSiteName() {
        return siteName;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @param icon the icon to set
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * @param iconSize the iconSize to set
     */
    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    /**
     * @param iconType the iconType to set
     */
    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    /**
     * @param iconX the iconX to set
     */
    public void setIconX(int iconX) {
        this.iconX = iconX;
    }

    /**
     * @param iconY the iconY to set
     */
    public void setIconY(int iconY) {
        this.iconY = iconY;
    }

    /**
     * @param image the image to set
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @param imageSize the imageSize to set
     */
    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    /**
     * @param imageType the imageType to set
     */
    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    /**
     * @param imageX the imageX to set
     */
    public void setImageX(int imageX) {
        this.imageX = imageX;
    }

    /**
     * @param imageY the imageY to set
     */
    public void setImageY(int imageY) {
        this.imageY = imageY;
    }

    /**
     * @param siteName the siteName to set
     */
    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int hashCode() {
        // Covers the same fourteen fields as equals, with the ints boxed, so equal previews always
        // hash alike.
        return Objects.hash(
                this.title,
                this.description,
                this.image,
                this.url,
                this.imageX,
                this.imageY,
                this.imageSize,
                this.imageType,
                this.icon,
                this.iconX,
                this.iconY,
                this.iconSize,
                this.iconType,
                this.siteName
        );
    }

    @Override
    public LinkPreview2 parse(final DataBuffer buffer) throws Exception {
        // Returns a new object read from the buffer; this instance's fields play no part.
        return new LinkPreview2(buffer);
    }
    /**
     * @return the description
     */
    public String getDescription() {
        // Like the getters above, these return the stored values as they are; the int getters give
        // 0 when no value was set or read.
        return description;
    }

    /**
     * @return the icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * @return the iconSize
     */
    public int getIconSize() {
        return iconSize;
    }

    /**
     * @return the iconType
     */
    public String getIconType() {
        return iconType;
    }

    /**
     * @return the iconX
     */
    public int getIconX() {
        return iconX;
    }

    /**
     * @return the iconY
     */
    public int getIconY() {
        return iconY;
    }

    /**
     * @return the image
     */
    public String getImage() {
        return image;
    }

    /**
     * @return the imageSize
     */
    public int getImageSize() {
        return imageSize;
    }

}

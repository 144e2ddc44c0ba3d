/*
 * Holds fifteen string properties, among them size, format, image dimensions, title, album,
 * artist, genre, year, bitrate, playtime, MIME type, original name and description, plus a
 * free-form userInfo map. Every property is kept as the string read from the buffer with no
 * numeric parsing, so a value such as an image width stays text. Data comes in through the
 * DataBuffer constructors or parseList and goes out through writeTo or toMap. Both directions map
 * camelCase fields to snake_case keys such as image_width, album_art_url, mime_type and orig_name,
 * and equals and hashCode cover all sixteen fields.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class MessageStore {

    /**
     * Starts as an empty map, but the DataBuffer constructors replace it with the raw userInfo
     * value, which may be null. A value that is not a HashMap makes the cast throw, so the empty
     * map stays.
     */
    private HashMap<String, Object> userInfo;

    private String size;
    private String format;
    /**
     * Width and height are strings, so any arithmetic on them needs the caller to parse them
     * first.
     */
    private String imageWidth;
    private String imageHeight;
    private String title;
    private String album;
    private String bitrate;
    private String artist;
    private String albumArtUrl;
    private String year;
    private String description;

    private String mimeType;
    private String playtime;
    private String origName;

    private String genre;

    public MessageStore() {

        this.userInfo = new HashMap<>();
    }

    /**
     * Follows the same scheme as CompanyTagsResponse.parseList. When isWrapped is true the text
     * under name is parsed and its array key read; otherwise the list under name is used. An
     * element whose constructor throws is dropped instead of ending the whole parse.
     */
    public static ArrayList<MessageStore> parseList(DataBuffer buffer, String name, boolean isWrapped) {

        DataBuffer dbPointer;
        ArrayList<MessageStore> list;
        ArrayList<Object> arrayDataList;
        Object arrayDataObject;
        MessageStore object;

        try {

            if (isWrapped) {

                dbPointer = buffer.copy();
                dbPointer.setSource(buffer.getText(name));

                arrayDataList = dbPointer.getList("array");
            } else {

                arrayDataList = buffer.getList(name);
            }

            if (arrayDataList == null) {

                return null;
            }

            int length = arrayDataList.size();
            list = new ArrayList<>(length);
            for (int i = 0; i < length; ++i) {

                // Each element gets its own buffer copy pointed at it with setValue before the
                // constructor reads the element's keys.
                dbPointer = buffer.copy();

                arrayDataObject = arrayDataList.get(i);
                dbPointer.setValue(arrayDataObject);

                object = null;
                try {

                    object = new MessageStore(dbPointer);
                } catch (Exception ignored) {
                }

                if (object != null) {

                    list.add(object);
                }
            }

            // The list may be empty, for an empty input array, or shorter than the input; null is
            // kept for a missing list or an outer failure.
            return list;
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * Omits every null field, using the same keys as writeTo. For a freshly built new
     * MessageStore(), only userInfo is non-null, so the result is a one-entry map holding userInfo
     * mapped to an empty map.
     */
    public HashMap<String, Object> toMap() throws Exception {

        HashMap<String, Object> outputMap = new HashMap<>();

        if (this.size != null) {

            outputMap.put("size", this.size);
        }

        if (this.format != null) {

            outputMap.put("format", this.format);
        }

        if (this.imageWidth != null) {

            outputMap.put("image_width", this.imageWidth);
        }

        if (this.imageHeight != null) {

            outputMap.put("image_height", this.imageHeight);
        }

        if (this.title != null) {

            outputMap.put("title", this.title);
        }

        if (this.album != null) {

            outputMap.put("album", this.album);
        }

        if (this.bitrate != null) {

            outputMap.put("bitrate", this.bitrate);
        }

        if (this.artist != null) {

            outputMap.put("artist", this.artist);
        }

        if (this.albumArtUrl != null) {

            outputMap.put("album_art_url", this.albumArtUrl);
        }

        if (this.year != null) {

            outputMap.put("year", this.year);
        }

        if (this.genre != null) {

            outputMap.put("genre", this.genre);
        }

        if (this.playtime != null) {

            outputMap.put("playtime", this.playtime);
        }

        if (this.mimeType != null) {

            outputMap.put("mime_type", this.mimeType);
        }

        if (this.origName != null) {

            outputMap.put("orig_name", this.origName);
        }

        if (this.description != null) {

            outputMap.put("description", this.description);
        }

        // userInfo goes in as the same map object, so later changes to the field's contents also
        // change this output.
        if (this.userInfo != null) {

            outputMap.put("userInfo", this.userInfo);
        }

        return outputMap;
    }

    /**
     * Checks each of the sixteen fields in turn and returns false at the first mismatch. Two null
     * values count as equal, and a null never matches a non-null value.
     */
    public boolean equals(Object object) {

        if (this == object) {

            return true;
        }

        if (object instanceof MessageStore) {

            MessageStore other = (MessageStore) object;

            if (!(this.size == null ? other.size == null
                                    : this.size.equals(other.size))) {

                return false;
            }

            if (!(this.format == null ? other.format == null
                                      : this.format.equals(other.format))) {

                return false;
            }

            if (!(this.imageWidth == null ? other.imageWidth == null
                                          : this.imageWidth.equals(other.imageWidth))) {

                return false;
            }

            if (!(this.imageHeight == null ? other.imageHeight == null
                                           : this.imageHeight.equals(other.imageHeight))) {

                return false;
            }

            if (!(this.title == null ? other.title == null
                                     : this.title.equals(other.title))) {

                return false;
            }

            if (!(this.album == null ? other.album == null
                                     : this.album.equals(other.album))) {

                return false;
            }

            if (!(this.bitrate == null ? other.bitrate == null
                                       : this.bitrate.equals(other.bitrate))) {

                return false;
            }

            if (!(this.artist == null ? other.artist == null
                                      : this.artist.equals(other.artist))) {

                return false;
            }

            if (!(this.albumArtUrl == null ? other.albumArtUrl == null
                                           : this.albumArtUrl.equals(other.albumArtUrl))) {

                return false;
            }

            if (!(this.year == null ? other.year == null
                                    : this.year.equals(other.year))) {

                return false;
            }

            if (!(this.genre == null ? other.genre == null
                                    : this.genre.equals(other.genre))) {

                return false;
            }

            if (!(this.playtime == null ? other.playtime == null
                                        : this.playtime.equals(other.playtime))) {

                return false;
            }

            if (!(this.mimeType == null ? other.mimeType == null
                                        : this.mimeType.equals(other.mimeType))) {

                return false;
            }

            if (!(this.origName == null ? other.origName == null
                                        : this.origName.equals(other.origName))) {

                return false;
            }

            if (!(this.description == null ? other.description == null
                                           : this.description.equals(other.description))) {

                return false;
            }

            if (!(this.userInfo == null ? other.userInfo == null
                                        : this.userInfo.equals(other.userInfo))) {

                return false;
            }

            return true;
        } else {

            return false;
        }
    }

    /**
     * Writes all fifteen string keys even when their values are null, then userInfo, and returns
     * the buffer's toString. The key order here matches toMap and the all-argument constructor.
     */
    public String writeTo (DataBuffer buffer) throws Exception {

        buffer.putString("size", this.size);

        buffer.putString("format", this.format);

        buffer.putString("image_width", this.imageWidth);

        buffer.putString("image_height", this.imageHeight);

        buffer.putString("title", this.title);

        buffer.putString("album", this.album);

        buffer.putString("bitrate", this.bitrate);

        buffer.putString("artist", this.artist);

        buffer.putString("album_art_url", this.albumArtUrl);

        buffer.putString("year", this.year);

        buffer.putString("genre", this.genre);

        buffer.putString("playtime", this.playtime);

        buffer.putString("mime_type", this.mimeType);

        buffer.putString("orig_name", this.origName);

        buffer.putString("description", this.description);

        buffer.putMap("userInfo", this.userInfo);

        String jsonString = buffer.toString();

        return jsonString;
    }

    /**
     * Labels use the Java names rather than the buffer keys, for example ImageWidth instead of
     * image_width. The text ends with a newline.
     */
    public String toString() {

        String description = "";

        description += "Size : " + this.size;

        description += ", Format : " + this.format;

        description += ", ImageWidth : " + this.imageWidth;

        description += ", ImageHeight : " + this.imageHeight;

        description += ", Title : " + this.title;

        description += ", Album : " + this.album;

        description += ", Bitrate : " + this.bitrate;

        description += ", Artist : " + this.artist;

        description += ", AlbumArtUrl : " + this.albumArtUrl;

        description += ", Year : " + this.year;

        description += ", Genre : " + this.genre;

        description += ", Playtime : " + this.playtime;

        description += ", MimeType : " + this.mimeType;

        description += ", OrigName : " + this.origName;

        description += ", Description : " + this.description;

        description += ", userInfo : " + this.userInfo;

        description += "\n";

        return description;
    }

    /**
     * Reads every key from the buffer's current value, and a missing key becomes null.
     */
    public MessageStore(DataBuffer buffer) throws Exception {

        this();
        this.size = buffer.getStringOrDefault("size", null);

        this.format = buffer.getStringOrDefault("format", null);

        this.imageWidth = buffer.getStringOrDefault("image_width", null);

        this.imageHeight = buffer.getStringOrDefault("image_height", null);

        this.title = buffer.getStringOrDefault("title", null);

        this.album = buffer.getStringOrDefault("album", null);

        this.bitrate = buffer.getStringOrDefault("bitrate", null);

        this.artist = buffer.getStringOrDefault("artist", null);

        this.albumArtUrl = buffer.getStringOrDefault("album_art_url", null);

        this.year = buffer.getStringOrDefault("year", null);

        this.genre = buffer.getStringOrDefault("genre", null);

        this.playtime = buffer.getStringOrDefault("playtime", null);

        this.mimeType = buffer.getStringOrDefault("mime_type", null);

        this.origName = buffer.getStringOrDefault("orig_name", null);

        this.description = buffer.getStringOrDefault("description", null);

        // Only this read is guarded. An exception from any string read above reaches the caller,
        // and parseList turns that into a skipped element.
        try {

            this.userInfo = (HashMap<String, Object>) buffer.getRaw("userInfo");
        } catch (Exception ignored) {
        }
    }

    /**
     * Resolves name into a copy of the buffer, by parsing its text when isWrapped is true or by
     * attaching its raw value otherwise. It then reads the same sixteen keys as the
     * single-argument constructor.
     */
    public MessageStore(DataBuffer buffer, String name, boolean isWrapped) throws Exception {

        this();
        DataBuffer dbPointer = buffer.copy();

        if (isWrapped) {

            dbPointer.setSource(buffer.getText(name));
        } else {

            dbPointer.setValue(buffer.getRaw(name));
        }

        this.size = dbPointer.getStringOrDefault("size", null);

        this.format = dbPointer.getStringOrDefault("format", null);

        this.imageWidth = dbPointer.getStringOrDefault("image_width", null);

        this.imageHeight = dbPointer.getStringOrDefault("image_height", null);

        this.title = dbPointer.getStringOrDefault("title", null);

        this.album = dbPointer.getStringOrDefault("album", null);

        this.bitrate = dbPointer.getStringOrDefault("bitrate", null);

        this.artist = dbPointer.getStringOrDefault("artist", null);

        this.albumArtUrl = dbPointer.getStringOrDefault("album_art_url", null);

        this.year = dbPointer.getStringOrDefault("year", null);

        this.genre = dbPointer.getStringOrDefault("genre", null);

        this.playtime = dbPointer.getStringOrDefault("playtime", null);

        this.mimeType = dbPointer.getStringOrDefault("mime_type", null);

        this.origName = dbPointer.getStringOrDefault("orig_name", null);

        this.description = dbPointer.getStringOrDefault("description", null);

        try {

            this.userInfo = (HashMap<String, Object>) dbPointer.getRaw("userInfo");
        } catch (Exception ignored) {
        }
    }

    /**
     * Parameter order follows writeTo, not the field declarations: genre comes after year and
     * description comes last. All are strings, so swapped arguments compile without error.
     * userInfo keeps the empty map from this().
     */
    public MessageStore(String size, String format, String imageWidth, String imageHeight, String title, String album, String bitrate, String artist, String albumArtUrl, String year, String genre, String playtime, String mimeType, String origName, String description) {

        this();
        this.size = size;
        this.format = format;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.title = title;
        this.album = album;
        this.bitrate = bitrate;
        this.artist = artist;
        this.albumArtUrl = albumArtUrl;
        this.year = year;
        this.genre = genre;
        this.playtime = playtime;
        this.mimeType = mimeType;
        this.origName = origName;
        this.description = description;
    }

    public void setImageWidth(String imageWidth) {

        this.imageWidth = imageWidth;
    }

    public void setMimeType(String mimeType) {

        this.mimeType = mimeType;
    }

    public void setOrigName(String origName) {

        this.origName = origName;
    }

    public void setPlaytime(String playtime) {

        this.playtime = playtime;
    }

    public void setSize(String size) {

        this.size = size;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    public void setYear(String year) {

        this.year = year;
    }

    public String getAlbum() {

        return album;
    }

    public String getAlbumArtUrl() {

        return albumArtUrl;
    }

    public String getArtist() {

        return artist;
    }

    public String getBitrate() {

        return bitrate;
    }

    public String getDescription() {

        return description;
    }

    public String getFormat() {

        return format;
    }

    public String getGenre() {

        return genre;
    }

    public String getImageHeight() {

        return imageHeight;
    }

    /**
     * Hashes the same sixteen fields that equals compares, so equal instances hash alike.
     */
    public int hashCode() {

        return Objects.hash(size,
                format,
                imageWidth,
                imageHeight,
                title,
                album,
                bitrate,
                artist,
                albumArtUrl,
                year,
                genre,
                playtime,
                mimeType,
                origName,
                description,
                userInfo);
    }

    public String getImageWidth() {

        return imageWidth;
    }

    public String getMimeType() {

        return mimeType;
    }

    public String getOrigName() {

        return origName;
    }

    public String getPlaytime() {

        return playtime;
    }

    public String getSize() {

        return size;
    }

    public String getTitle() {

        return title;
    }

    /**
     * Returns the live internal map, so changes made by the caller affect equals, hashCode,
     * writeTo and toMap.
     */
    public HashMap<String, Object> getUserInfo() {

        return userInfo;
    }

    public String getYear() {

        return year;
    }

    public void setAlbum(String album) {

        this.album = album;
    }

    public void setAlbumArtUrl(String albumArtUrl) {

        this.albumArtUrl = albumArtUrl;
    }

    public void setArtist(String artist) {

        this.artist = artist;
    }

    public void setBitrate(String bitrate) {

        this.bitrate = bitrate;
    }

    public void setDescription(String description) {

        this.description = description;
    }

    public void setFormat(String format) {

        this.format = format;
    }

    public void setGenre(String genre) {

        this.genre = genre;
    }

    public void setImageHeight(String imageHeight) {

        this.imageHeight = imageHeight;
    }
}

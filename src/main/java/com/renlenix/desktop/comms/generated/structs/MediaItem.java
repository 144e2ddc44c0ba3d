/*
 * Holds the metadata of one media item and converts it to and from DataBuffer form. Values come in
 * through the DataBuffer constructors, which read each field under a fixed wire key, or through
 * the all-fields constructor and the setters. They go out through serialize, which writes every
 * field into a caller's buffer, or through toMap, which builds a plain map and leaves out null
 * strings. The same wire keys, such as mime_type and SESSIONID, appear in the readers, in
 * serialize and in toMap, so a key renamed in one place must be renamed in all of them or round
 * trips lose that field. equals and hashCode cover the same seventeen fields, including userInfo.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class MediaItem {

  /**
   * Starts as an empty map, so the no-argument and all-fields constructors leave it empty rather
   * than null. The DataBuffer constructors replace it only when both getMap and the cast succeed.
   */
  private HashMap<String, Object> userInfo = new HashMap<String, Object>();

  private String size;

  private String format;

  /**
   * A primitive, so a missing bitrate reads as 0, and toMap always emits it, unlike the string
   * fields.
   */
  private int bitrate;

  private String artist;

  private String album;

  private String year;

  private String genre;

  private String title;

  private String playtime;

  private String mimeType;

  private String origName;

  private String albumArtUrl;

  private String description;

  private String sessionId;

  private String attachmentType;

  private String contentType;

  public MediaItem() {
  }

  /**
   * Returns null when the list itself cannot be read, that is, when any step before the loop
   * throws, including a null list failing on size(). An element whose constructor throws is
   * skipped, so the result can be shorter than the source list. With fromJson, the text under
   * index is loaded as the source of a copy of input and the elements are taken from its "array"
   * key; otherwise index names the list directly.
   */
  public static ArrayList<MediaItem> parseList(DataBuffer input, String index, boolean fromJson) {
    ArrayList<MediaItem> returnList = null;

    try {
      ArrayList<Object> itemsList = null;

      if (fromJson == true) {
        DataBuffer jsonData = input.copy();
        jsonData.setSource(input.getText(index));

        itemsList = jsonData.getList("array");
      } else {
        itemsList = input.getList(index);
      }

      int itemsCount = itemsList.size();
      returnList = new ArrayList<MediaItem>(itemsCount);

      for (int i = 0; i < itemsCount; i++) {
        // Each element is loaded into a fresh copy of input and read by the single-argument
        // constructor.
        DataBuffer tempBuffer = input.copy();
        tempBuffer.setValue(itemsList.get(i));

        MediaItem newItem = null;
        try {
          newItem = new MediaItem(tempBuffer);
        } catch (Exception ex) {
          // cannot import the item
        }

        if (newItem != null) {
          returnList.add(newItem);
        }
      }
    } catch (Exception e) {
      // A failure outside the per-element try, such as copy or setValue throwing, discards any
      // elements already parsed.
      returnList = null;
    }

    return returnList;
  }

  /**
   * Null strings are left out rather than mapped to null, so a consumer sees an absent key.
   * bitrate is always present. userInfo is put as the same map object this item holds, not a copy,
   * so later edits to either show in both.
   */
  public HashMap<String, Object> toMap() throws Exception {
    HashMap<String, Object> map = new HashMap<String, Object>();

    if (this.size != null)
      map.put("size", this.size);

    if (this.format != null)
      map.put("format", this.format);

    map.put("bitrate", this.bitrate);

    if (this.artist != null)
      map.put("artist", this.artist);

    if (this.album != null)
      map.put("album", this.album);

    if (this.year != null)
      map.put("year", this.year);

    if (this.genre != null)
      map.put("genre", this.genre);

    if (this.title != null)
      map.put("title", this.title);

    if (this.playtime != null)
      map.put("playtime", this.playtime);

    if (this.mimeType != null)
      map.put("mime_type", this.mimeType);

    if (this.origName != null)
      map.put("orig_name", this.origName);

    if (this.albumArtUrl != null)
      map.put("album_art_url", this.albumArtUrl);

    if (this.description != null)
      map.put("description", this.description);

    if (this.sessionId != null)
      map.put("SESSIONID", this.sessionId);

    if (this.attachmentType != null)
      map.put("ATTACHMENT_TYPE", this.attachmentType);

    if (this.contentType != null)
      map.put("CONTENT_TYPE", this.contentType);

    if (this.userInfo != null)
      map.put("userInfo", this.userInfo);

    return map;
  }

  @Override
  public boolean equals(Object obj) {
    // Compares each field null-safely. userInfo takes part, so two items with identical media
    // fields but different userInfo maps are unequal. hashCode hashes exactly these fields, so
    // equal items hash alike.
    if (this == obj) {
      return true;
    } else if (obj instanceof MediaItem) {
      MediaItem item = (MediaItem) obj;

      return (this.size == null ? item.size == null : this.size.equals(item.size) == true)
          && (this.format == null ? item.format == null : this.format.equals(item.format) == true)
          && (this.bitrate == item.bitrate)
          && (this.artist == null ? item.artist == null : this.artist.equals(item.artist) == true)
          && (this.album == null ? item.album == null : this.album.equals(item.album) == true)
          && (this.year == null ? item.year == null : this.year.equals(item.year) == true)
          && (this.genre == null ? item.genre == null : this.genre.equals(item.genre) == true)
          && (this.title == null ? item.title == null : this.title.equals(item.title) == true)
          && (this.playtime == null ? item.playtime == null : this.playtime.equals(item.playtime) == true)
          && (this.mimeType == null ? item.mimeType == null : this.mimeType.equals(item.mimeType) == true)
          && (this.origName == null ? item.origName == null : this.origName.equals(item.origName) == true)
          && (this.albumArtUrl == null ? item.albumArtUrl == null
              : this.albumArtUrl.equals(item.albumArtUrl) == true)
          && (this.description == null ? item.description == null : this.description.equals(item.description) == true)
          && (this.sessionId == null ? item.sessionId == null : this.sessionId.equals(item.sessionId) == true)
          && (this.attachmentType == null ? item.attachmentType == null
              : this.attachmentType.equals(item.attachmentType) == true)
          && (this.contentType == null ? item.contentType == null
              : this.contentType.equals(item.contentType) == true)
          && (this.userInfo == null ? item.userInfo == null : this.userInfo.equals(item.userInfo) == true);
    }

    return false;
  }

  /**
   * Writes every field, null or not, into the passed buffer under the same keys the DataBuffer
   * constructors read. It then returns that buffer's text. Unlike toMap, it skips no null field.
   */
  public String serialize(final DataBuffer buffer) throws Exception {
    buffer.putString("size", this.size);

    buffer.putString("format", this.format);

    buffer.putInt("bitrate", this.bitrate);

    buffer.putString("artist", this.artist);

    buffer.putString("album", this.album);

    buffer.putString("year", this.year);

    buffer.putString("genre", this.genre);

    buffer.putString("title", this.title);

    buffer.putString("playtime", this.playtime);

    buffer.putString("mime_type", this.mimeType);

    buffer.putString("orig_name", this.origName);

    buffer.putString("album_art_url", this.albumArtUrl);

    buffer.putString("description", this.description);

    buffer.putString("SESSIONID", this.sessionId);

    buffer.putString("ATTACHMENT_TYPE", this.attachmentType);

    buffer.putString("CONTENT_TYPE", this.contentType);

    buffer.putMap("userInfo", this.userInfo);

    return buffer.toString();
  }

  @Override
  public String toString() {
    // Lists every field, including userInfo, on one line and ends with a newline, so items printed
    // one after another land on separate lines.
    String locString = "";

    locString += ("Size : " + this.size);

    locString += (", Format : " + this.format);

    locString += (", Bitrate : " + this.bitrate);

    locString += (", Artist : " + this.artist);

    locString += (", Album : " + this.album);

    locString += (", Year : " + this.year);

    locString += (", Genre : " + this.genre);

    locString += (", Title : " + this.title);

    locString += (", Playtime : " + this.playtime);

    locString += (", MimeType : " + this.mimeType);

    locString += (", OrigName : " + this.origName);

    locString += (", AlbumArtUrl : " + this.albumArtUrl);

    locString += (", Description : " + this.description);

    locString += (", SessionId : " + this.sessionId);

    locString += (", AttachmentType : " + this.attachmentType);

    locString += (", ContentType : " + this.contentType);

    locString += (", userInfo : " + this.userInfo);

    locString += "\n";

    return locString;
  }

  /**
   * Reads from input's current value: each missing string becomes null and a missing bitrate
   * becomes 0. parseList uses this form after loading one element into a buffer copy.
   */
  public MediaItem(DataBuffer input) throws Exception {
    this.size = input.getStringOrDefault("size", null);

    this.format = input.getStringOrDefault("format", null);

    this.bitrate = input.getIntOrDefault("bitrate", 0);

    this.artist = input.getStringOrDefault("artist", null);

    this.album = input.getStringOrDefault("album", null);

    this.year = input.getStringOrDefault("year", null);

    this.genre = input.getStringOrDefault("genre", null);

    this.title = input.getStringOrDefault("title", null);

    this.playtime = input.getStringOrDefault("playtime", null);

    this.mimeType = input.getStringOrDefault("mime_type", null);

    this.origName = input.getStringOrDefault("orig_name", null);

    this.albumArtUrl = input.getStringOrDefault("album_art_url", null);

    this.description = input.getStringOrDefault("description", null);

    this.sessionId = input.getStringOrDefault("SESSIONID", null);

    this.attachmentType = input.getStringOrDefault("ATTACHMENT_TYPE", null);

    this.contentType = input.getStringOrDefault("CONTENT_TYPE", null);

    // If the read fails, or the value is not a HashMap and the cast throws, userInfo keeps its
    // initial empty map and the rest of the item still loads.
    try {
      this.userInfo = (HashMap<String, Object>) input.getMap("userInfo");
    } catch (Exception e) {
      // cannot import the value
    }
  }

  /**
   * Works like the single-argument constructor, but first selects the value under index in a copy
   * of input. With fromJson, the text there becomes the copy's new source; otherwise the raw value
   * there becomes its current value. setSource and setValue act on the copy, not on input.
   */
  public MediaItem(DataBuffer input, String index, boolean fromJson) throws Exception {
    DataBuffer temp = input.copy();

    if (fromJson == true) {
      temp.setSource(input.getText(index));
    } else {
      // getRaw hands over the stored value itself, so the fields below are read from the nested
      // entry, not from the top of input.
      temp.setValue(input.getRaw(index));
    }

    this.size = temp.getStringOrDefault("size", null);

    this.format = temp.getStringOrDefault("format", null);

    this.bitrate = temp.getIntOrDefault("bitrate", 0);

    this.artist = temp.getStringOrDefault("artist", null);

    this.album = temp.getStringOrDefault("album", null);

    this.year = temp.getStringOrDefault("year", null);

    this.genre = temp.getStringOrDefault("genre", null);

    this.title = temp.getStringOrDefault("title", null);

    this.playtime = temp.getStringOrDefault("playtime", null);

    this.mimeType = temp.getStringOrDefault("mime_type", null);

    this.origName = temp.getStringOrDefault("orig_name", null);

    this.albumArtUrl = temp.getStringOrDefault("album_art_url", null);

    this.description = temp.getStringOrDefault("description", null);

    this.sessionId = temp.getStringOrDefault("SESSIONID", null);

    this.attachmentType = temp.getStringOrDefault("ATTACHMENT_TYPE", null);

    this.contentType = temp.getStringOrDefault("CONTENT_TYPE", null);

    try {
      this.userInfo = (HashMap<String, Object>) temp.getMap("userInfo");
    } catch (Exception e) {
      // cannot import the value
    }
  }

  /**
   * Leaves userInfo as the initial empty map. There is no setter for it, so it can be filled only
   * through the map returned by getUserInfo or by the DataBuffer constructors.
   */
  public MediaItem(String size, String format, int bitrate, String artist, String album, String year, String genre,
      String title, String playtime, String mimeType, String origName, String albumArtUrl, String description,
      String sessionId, String attachmentType, String contentType) {
    this.size = size;

    this.format = format;

    this.bitrate = bitrate;

    this.artist = artist;

    this.album = album;

    this.year = year;

    this.genre = genre;

    this.title = title;

    this.playtime = playtime;

    this.mimeType = mimeType;

    this.origName = origName;

    this.albumArtUrl = albumArtUrl;

    this.description = description;

    this.sessionId = sessionId;

    this.attachmentType = attachmentType;

    this.contentType = contentType;
  }

  public void setFormat(final String format) {
    this.format = format;
  }

  public void setGenre(final String genre) {
    this.genre = genre;
  }

  public void setMimeType(final String mimeType) {
    this.mimeType = mimeType;
  }

  public void setOrigName(final String origName) {
    this.origName = origName;
  }

  public void setPlaytime(final String playtime) {
    this.playtime = playtime;
  }

  public void setSessionId(final String sessionId) {
    this.sessionId = sessionId;
  }

  public void setSize(final String size) {
    this.size = size;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public void setYear(final String year) {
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

  public String getAttachmentType() {
    return attachmentType;
  }

  public int getBitrate() {
    return bitrate;
  }

  public String getContentType() {
    return contentType;
  }

  public String getDescription() {
    return description;
  }

  public String getFormat() {
    return format;
  }

  /**
   * Objects.hash boxes bitrate and hashes userInfo by its contents.
   */
  @Override
  public int hashCode() {
    return Objects.hash(this.size, this.format, this.bitrate, this.artist, this.album, this.year, this.genre,
        this.title, this.playtime, this.mimeType, this.origName, this.albumArtUrl, this.description, this.sessionId,
        this.attachmentType, this.contentType, this.userInfo);
  }

  public String getGenre() {
    return genre;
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

  public String getSessionId() {
    return sessionId;
  }

  public String getSize() {
    return size;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Returns the live map, not a copy. Changing it alters what toMap, serialize, equals and
   * hashCode see, including the hash of an item already stored in a hash-based collection.
   */
  public HashMap<String, Object> getUserInfo() {
    return userInfo;
  }

  public String getYear() {
    return year;
  }

  public void setAlbum(final String album) {
    this.album = album;
  }

  public void setAlbumArtUrl(final String albumArtUrl) {
    this.albumArtUrl = albumArtUrl;
  }

  public void setArtist(final String artist) {
    this.artist = artist;
  }

  public void setAttachmentType(final String attachmentType) {
    this.attachmentType = attachmentType;
  }

  /**
   * There is no range check: any int, including a negative one, is stored and later written out as
   * given.
   */
  public void setBitrate(final int bitrate) {
    this.bitrate = bitrate;
  }

  public void setContentType(final String contentType) {
    this.contentType = contentType;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

}

package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Metadata for a media file: size and bitrate as ints, the rest as strings, plus a free-form info
 * map. Keys mix styles ("mime_type", "album_art_url", "userSBCode"). They must match exactly in
 * encode, toMap and both decoding constructors, or a round trip loses fields.
 */
public class MediaInfo {

	// Size of the file
	private int size;
	
	// Format of the file
	private String format;
	
	// Bitrate of the file
	private int bitrate;
	
	// Artist of the music
	private String artist;
	
	// Album containing the music
	private String album;
	
	// Year of the music
	private String year;
	
	// Genre of the music
	private String genre;
	
	// Title of the music
	private String title;
	
	// Playtime of the music
	private String playtime;
	
	// Mime-type of the music media
	private String mimeType;
	
	// MD5 hash of the music
	private String md5;
	
	// Album art's url
	private String albumArtUrl;
	
	// User SBCode with which this media content is associated with
	private String userSbCode;

    // Extra info that can be passed along with this object
    private HashMap<String, Object> info = new HashMap<String, Object>();

    /**
     * size and bitrate stay 0, every string stays null, and info stays an empty map.
     */
    public MediaInfo() {}

    // Decodes a list of MediaInfo from the given DataBuffer.
    // If deserialize is true, the value stored in key is a serialized buffer
    // whose "array" entry holds the list. Otherwise key leads directly to the
    // list in buf4VectorAsNodes. Elements that fail to decode are skipped;
    // returns null if the list itself can't be read.
    public static ArrayList<MediaInfo> parseList(
    		DataBuffer buf4VectorAsNodes,
    		String key,
    		boolean deserialize) {
    	try {
    		ArrayList<Object> objectList;
    		if (deserialize) {
    			// The serialized string is loaded into a copy, so buf4VectorAsNodes gets no new
    			// source. It is copied again for each element below.
    			DataBuffer serializedList = buf4VectorAsNodes.copy();
    			serializedList.setSource(buf4VectorAsNodes.getText(key));
    			objectList = serializedList.getList("array");
    		} else
    			objectList = buf4VectorAsNodes.getList(key);
                
			// Any exception outside the per-element try, including failing to read the list, makes
			// the whole result null rather than a partial list.
			int size = objectList.size();
			// The result can be shorter than size when entries are skipped. An empty input list
			// gives an empty result.
			ArrayList<MediaInfo> out = new ArrayList<MediaInfo>(size);
			
			for (int i = 0; i < size; ++i) {
				// A new copy per element keeps each entry's value apart from the previous one.
				DataBuffer elementBuffer = buf4VectorAsNodes.copy();
				elementBuffer.setValue(objectList.get(i));
				MediaInfo element = null;
				try {
					// A failure leaves element null, so only this entry is dropped.
					element = new MediaInfo(elementBuffer);
				} catch (Exception buildException) {
				}
				if (element != null)
					out.add(element);
			}
			
			return out;
		}
		catch (Exception exception) {
			return null;
		}
    }

	// Returns the struct attributes and their values as a map;
	// null string attributes are left out.
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// size and bitrate are always put, even when 0, because an int has no null to skip on.
		map.put("size", size);
		if(format !=null)
			map.put("format", format);
		map.put("bitrate", bitrate);
		if(artist !=null)
			map.put("artist", artist);
		if(album !=null)
			map.put("album", album);
		if(year !=null)
			map.put("year", year);
		if(genre !=null)
			map.put("genre", genre);
		if(title !=null)
			map.put("title", title);
		if(playtime !=null)
			map.put("playtime", playtime);
		if(mimeType !=null)
			map.put("mime_type", mimeType);
		if(md5 !=null)
			map.put("md5", md5);
		if(albumArtUrl !=null)
			map.put("album_art_url", albumArtUrl);
		if(userSbCode !=null)
			map.put("userSBCode", userSbCode);
		// The info map itself is put, not a copy, so changes through the returned map reach this
		// object.
		if(info !=null)
			map.put("userInfo", info);
		return map;
	}
		
	/**
	 * Compares exactly the fields that hashCode hashes, so add a field to both or to neither. The
	 * ints are compared by value and the strings and info with equals.
	 */
	@Override
	public boolean equals(Object eq) {
		// Equal references => equal values
		if (this == eq)
			return true;
		
		// Non-MediaInfo classes can't be equal
		if (!(eq instanceof MediaInfo))
			return false;
		
		// Current and given are MediaInfo
		MediaInfo other = (MediaInfo) eq;
		
		// Simple comparison
		return
			(size == other.size) &&
			(format == null ? other.format == null : format.equals(other.format)) &&
			(bitrate == other.bitrate) &&
			(artist == null ? other.artist == null : artist.equals(other.artist)) &&
			(album == null ? other.album == null : album.equals(other.album)) &&
			(year == null ? other.year == null : year.equals(other.year)) &&
			(genre == null ? other.genre == null : genre.equals(other.genre)) &&
			(title == null ? other.title == null : title.equals(other.title)) &&
			(playtime == null ? other.playtime == null : playtime.equals(other.playtime)) &&
			(mimeType == null ? other.mimeType == null : mimeType.equals(other.mimeType)) &&
			(md5 == null ? other.md5 == null : md5.equals(other.md5)) &&
			(albumArtUrl == null ? other.albumArtUrl == null : albumArtUrl.equals(other.albumArtUrl)) &&
			(userSbCode == null ? other.userSbCode == null : userSbCode.equals(other.userSbCode)) &&
			(info == null ? other.info == null : info.equals(other.info));
	}

	// Writes the fields of this object into the given buffer and
	// returns the buffer's string form.
	public String encode(DataBuffer buffer) throws Exception {
		// The ints are always written, 0 included. A missing int and a zero int therefore look the
		// same once decoded again.
		buffer.putInt("size", size);
		buffer.putString("format", format);
		buffer.putInt("bitrate", bitrate);
		buffer.putString("artist", artist);
		buffer.putString("album", album);
		buffer.putString("year", year);
		buffer.putString("genre", genre);
		buffer.putString("title", title);
		buffer.putString("playtime", playtime);
		buffer.putString("mime_type", mimeType);
		buffer.putString("md5", md5);
		buffer.putString("album_art_url", albumArtUrl);
		buffer.putString("userSBCode", userSbCode);
		buffer.putMap("userInfo", info);
		
		// Keys already in the buffer are not removed first, so the returned string holds them too.
		return buffer.toString();
	}
	
	@Override
	public String toString() {
		String out = "";
		out += "Size : " + size;
		out += ", Format : " + format;
		out += ", Bitrate : " + bitrate;
		out += ", Artist : " + artist;
		out += ", Album : " + album;
		out += ", Year : " + year;
		out += ", Genre : " + genre;
		out += ", Title : " + title;
		out += ", Playtime : " + playtime;
		out += ", Mime_type : " + mimeType;
		out += ", Md5 : " + md5;
		out += ", AlbumArtUrl : " + albumArtUrl;
		out += ", UserSBCode : " + userSbCode;
		out += ", userInfo : " + info;
		out += "\n";
		return out;
	}

	// Decode one MediaInfo from the given buffer.
	public MediaInfo(DataBuffer buffer) throws Exception  {
		// A missing "size" or "bitrate" decodes as 0 and cannot be told apart from an explicit
		// zero. A missing string key leaves that field null.
		size = buffer.getIntOrDefault("size", 0);
		format = buffer.getStringOrDefault("format", null);
		bitrate = buffer.getIntOrDefault("bitrate", 0);
		artist = buffer.getStringOrDefault("artist", null);
		album = buffer.getStringOrDefault("album", null);
		year = buffer.getStringOrDefault("year", null);
		genre = buffer.getStringOrDefault("genre", null);
		title = buffer.getStringOrDefault("title", null);
		playtime = buffer.getStringOrDefault("playtime", null);
		mimeType = buffer.getStringOrDefault("mime_type", null);
		md5 = buffer.getStringOrDefault("md5", null);
		albumArtUrl = buffer.getStringOrDefault("album_art_url", null);
		userSbCode = buffer.getStringOrDefault("userSBCode", null);
        try {
            // A failed read, or a result that is not a HashMap, is swallowed and leaves the
            // initial empty info map.
            info = (HashMap<String, Object>) buffer.getMap("userInfo");
        } catch (Exception exception) {
        }
	}

	// Decode one MediaInfo from the value stored in key in the given
    // buf4ThisAsNode. If deserialize is true, the value stored in key
    // is a serialized buffer.
	public MediaInfo(DataBuffer buf4ThisAsNode, String key, boolean deserialize) throws Exception  {
		// Decoded from a copy, so buf4ThisAsNode keeps its own value. With deserialize the value
		// under key is parsed as a serialized string. Otherwise the raw value is used.
		DataBuffer buffer = buf4ThisAsNode.copy();
        if (deserialize)
        	buffer.setSource(buf4ThisAsNode.getText(key));
        else
        	buffer.setValue(buf4ThisAsNode.getRaw(key));
                
		size = buffer.getIntOrDefault("size", 0);
		format = buffer.getStringOrDefault("format", null);
		bitrate = buffer.getIntOrDefault("bitrate", 0);
		artist = buffer.getStringOrDefault("artist", null);
		album = buffer.getStringOrDefault("album", null);
		year = buffer.getStringOrDefault("year", null);
		genre = buffer.getStringOrDefault("genre", null);
		title = buffer.getStringOrDefault("title", null);
		playtime = buffer.getStringOrDefault("playtime", null);
		mimeType = buffer.getStringOrDefault("mime_type", null);
		md5 = buffer.getStringOrDefault("md5", null);
		albumArtUrl = buffer.getStringOrDefault("album_art_url", null);
		userSbCode = buffer.getStringOrDefault("userSBCode", null);
        try {
            // The same fallback applies here: a failed read keeps the empty info map.
            info = (HashMap<String, Object>) buffer.getMap("userInfo");
        } catch (Exception exception) {
        }
	}

	/**
	 * The mime_type parameter fills mimeType. info is not set here and stays an empty map.
	 */
	public MediaInfo(
			int size,
			String format,
			int bitrate,
			String artist,
			String album,
			String year,
			String genre,
			String title,
			String playtime,
			String mime_type,
			String md5,
			String albumArtUrl,
			String userSBCode) {
		this.size = size;
		this.format = format;
		this.bitrate = bitrate;
		this.artist = artist;
		this.album = album;
		this.year = year;
		this.genre = genre;
		this.title = title;
		this.playtime = playtime;
		this.mimeType = mime_type;
		this.md5 = md5;
		this.albumArtUrl = albumArtUrl;
		this.userSbCode = userSBCode;
	}

	public void setTitle(String arg) {
		title = arg;
	}

	public void setUserSbCode(String arg) {
		userSbCode = arg;
	}

	public void setYear(String arg) {
		year = arg;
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

	public int getBitrate() {
		return bitrate;
	}

	public String getFormat() {
		return format;
	}

	public String getGenre() {
		return genre;
	}

	public String getMd5() {
		return md5;
	}

	public String getMimeType() {
		return mimeType;
	}

	/**
	 * Changing any field after insertion into a hash-based collection can make the object
	 * unfindable there.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(
				size,
				format,
				bitrate,
				artist,
				album,
				year,
				genre,
				title,
				playtime,
				mimeType,
				md5,
				albumArtUrl,
				userSbCode,
				info);
	}

	public String getPlaytime() {
		return playtime;
	}

	public int getSize() {
		return size;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the live map, so changing it changes equals and hashCode.
	 */
	public HashMap<String, Object> getInfo() {
		return info;
	}

	public String getUserSbCode() {
		return userSbCode;
	}

	public String getYear() {
		return year;
	}

	public void setAlbum(String arg) {
		album = arg;
	}

	public void setAlbumArtUrl(String arg) {
		albumArtUrl = arg;
	}

	public void setArtist(String arg) {
		artist = arg;
	}

	public void setBitrate(int arg) {
		bitrate = arg;
	}

	public void setFormat(String arg) {
		format = arg;
	}

	public void setGenre(String arg) {
		genre = arg;
	}

	public void setMd5(String arg) {
		md5 = arg;
	}

	public void setMimeType(String arg) {
		mimeType = arg;
	}

	public void setPlaytime(String arg) {
		playtime = arg;
	}

	public void setSize(int arg) {
		size = arg;
	}
}

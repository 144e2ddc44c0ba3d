/*
 * Holds an id, type and timestamp string plus two UserProfile values and a GroupInfo, and moves
 * them between a keyed DataBuffer, a plain Map and text. Every buffer constructor and parse go
 * through readFields. serialize goes through writeFields. toMap builds its own Map with the same
 * keys, nesting each profile and the group as a map of its own. The three nested objects are read
 * independently, so one that fails to build does not stop the others from being read.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BanNotice extends SerializableModel 
{
	/**
	 * A type value callers can place in the type field. Nothing in this class sets type from it or
	 * checks type against it, so any string is kept exactly as given or read.
	 */
	public static final String BAN_TYPE = "BAN";

	private String identifier;
	private String type;
	private String timestamp;
	private UserProfile banner;
	private UserProfile banned;
	private GroupInfo group;

	public BanNotice() {}

        /**
         * Fields are compared pairwise, with a null equal only to a null, over the same six fields
         * that hashCode hashes, so equal notices share a hash. Because the test is instanceof, an
         * instance of a subclass can compare equal to a BanNotice.
         */
        @Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof BanNotice) {
			final BanNotice other = (BanNotice) obj;
			return (identifier == null ? other.identifier == null : identifier.equals(other.identifier)) &&
					(type == null ? other.type == null : type.equals(other.type)) &&
					(timestamp == null ? other.timestamp == null : timestamp.equals(other.timestamp)) &&
					(banner == null ? other.banner == null : banner.equals(other.banner)) &&
					(banned == null ? other.banned == null : banned.equals(other.banned)) &&
					(group == null ? other.group == null : group.equals(other.group));
		}
		return false;
	}

	/**
	 * A key is left out when its field is null rather than mapped to null, so a default instance
	 * gives an empty map. The nested values become maps through their own toMap, which is why this
	 * method can throw.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<>();

		if (identifier != null) map.put("id", identifier);
		if (type != null) map.put("type", type);
		if (timestamp != null) map.put("timestamp", timestamp);
		if (banner != null) map.put("active_subject", banner.toMap());
		if (banned != null) map.put("pasive_subject", banned.toMap());
		if (group != null) map.put("context", group.toMap());

		return map;
	}

        /**
         * Writes into the caller's buffer, which is changed as a side effect, then returns that
         * buffer's text form.
         */
        @Override
        public String serialize(final DataBuffer buffer) throws Exception {
                writeFields(buffer);
                return buffer.toString();
        }

        @Override
	public String toString() {
		String s = "Identifier : " + identifier;
		s += ", Type : " + type;
		s += ", Timestamp : " + timestamp;
		s += ", Banner : " + banner;
		s += ", Banned : " + banned;
		s += ", Group : " + group;
		return s + "\n";
	}

	/**
	 * Missing string keys come back as null through getStringOrDefault. Each nested object is read
	 * under its own try. If building one throws, that field keeps its previous value (null on a
	 * new instance) and reading moves on, so a bad context still leaves both profiles read.
	 */
	public void readFields(final DataBuffer buffer) {
		this.identifier = buffer.getStringOrDefault("id", null);
		this.type = buffer.getStringOrDefault("type", null);
		this.timestamp = buffer.getStringOrDefault("timestamp", null);
		try { this.banner = new UserProfile(buffer, "active_subject", false); } catch (Exception e) { }
		try { this.banned = new UserProfile(buffer, "pasive_subject", false); } catch (Exception e) { }
		try { this.group = new GroupInfo(buffer, "context", false); } catch (Exception e) { }
	}

	/**
	 * Unlike toMap, the three strings are put even when null, while each nested map is put only
	 * when its field is set.
	 */
	public void writeFields(final DataBuffer buffer) throws Exception {
		buffer.putString("id", identifier);
		buffer.putString("type", type);
		buffer.putString("timestamp", timestamp);
		if (banner != null) buffer.putMap("active_subject", banner.toMap());
		if (banned != null) buffer.putMap("pasive_subject", banned.toMap());
		if (group != null) buffer.putMap("context", group.toMap());
	}

	public BanNotice(final DataBuffer buffer) throws Exception { readFields(buffer); }

	/**
	 * Reads the notice from one entry of a larger buffer. With serialized true, the text at key is
	 * parsed into a copy; otherwise the raw value at key becomes the copy's content. The caller's
	 * buffer itself is never repointed.
	 */
	public BanNotice(final DataBuffer buffer, final String key, final boolean serialized) throws Exception {
		DataBuffer copy = buffer.copy();
		if (serialized) copy.setSource(buffer.getText(key)); else copy.setValue(buffer.getRaw(key));
		readFields(copy);
	}

	public BanNotice(final String identifier, final String type, final String timestamp, final UserProfile banner
			, final UserProfile banned, final GroupInfo group) {
		this.identifier = identifier;
		this.type = type;
		this.timestamp = timestamp;
		this.banner = banner;
		this.banned = banned;
		this.group = group;
	}

	public void setBanned(UserProfile value) { banned = value; }
	public void setBanner(UserProfile value) { banner = value; }
	public void setGroup(GroupInfo value) { group = value; }
	public void setIdentifier(String value) { identifier = value; }
	public void setTimestamp(String value) { timestamp = value; }
	public void setType(String value) { type = value; }

	@Override
	public int hashCode() { return Objects.hash(identifier, type, timestamp, banner, banned, group); }

	/**
	 * Builds and returns a new instance instead of filling this one, so the receiver acts only as
	 * a prototype and stays unchanged.
	 */
	@Override
	public BanNotice parse(final DataBuffer buffer) throws Exception { return new BanNotice(buffer); }

    /**
     * @return the banned
     */
    public UserProfile getBanned() {
        return banned;
    }

    /**
     * @return the banner
     */
    public UserProfile getBanner() {
        return banner;
    }

    /**
     * @return the group
     */
    public GroupInfo getGroup() {
        return group;
    }

    /**
     * @return the identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * @return the timestamp
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }
}

/*
 * Moves a record made of id, type and timestamp strings plus one UserProfile and one GroupInfo
 * between a DataBuffer, a plain Map and text. Every buffer constructor and parse end in
 * readFields, and serialize ends in writeFields. toMap builds its map separately, so a key renamed
 * in one of these places must be renamed in all three. The nested subject and context are read
 * independently of each other and of the strings.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Carries an id, type, timestamp, subject user and group context. It uses the same id, type,
 * timestamp, active_subject and context keys as BanNotice.
 */
public class PpicUpdate extends SerializableModel
{
	/**
	 * A type value for callers to use. The class stores whatever type it is given or reads and
	 * never compares it with this constant.
	 */
	public static final String UPDATE_TYPE = "PPIC_UPDATE";

	private String identifier;
	private String type;
	private String timestamp;
	private UserProfile activeSubject;
	private GroupInfo context;

	public PpicUpdate() {}

        /**
         * Compares five fields pairwise, with a null equal only to a null, matching the five
         * fields hashed in hashCode.
         */
        @Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof PpicUpdate) {
			final PpicUpdate other = (PpicUpdate) obj;
			return (identifier == null ? other.identifier == null : identifier.equals(other.identifier)) &&
					(type == null ? other.type == null : type.equals(other.type)) &&
					(timestamp == null ? other.timestamp == null : timestamp.equals(other.timestamp)) &&
					(activeSubject == null ? other.activeSubject == null : activeSubject.equals(other.activeSubject)) &&
					(context == null ? other.context == null : context.equals(other.context));
		}
		return false;
	}

	/**
	 * Only non-null fields become keys, so a default instance yields an empty map. The user and
	 * the group go in as nested maps.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception  {
		final Map<String, Object> map = new HashMap<>();

		if (identifier != null) map.put("id", identifier);
		if (type != null) map.put("type", type);
		if (timestamp != null) map.put("timestamp", timestamp);
		if (activeSubject != null) map.put("active_subject", activeSubject.toMap());
		if (context != null) map.put("context", context.toMap());

		return map;
	}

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
		s += ", User : " + activeSubject;
		s += ", Group : " + context;
		return s + "\n";
	}

	/**
	 * Absent string keys read as null. Each nested read has its own try, so a failure building the
	 * UserProfile leaves activeSubject unchanged (null on a new instance), and reading context is
	 * still attempted.
	 */
	public void readFields(final DataBuffer buffer) {
		this.identifier = buffer.getStringOrDefault("id", null);
		this.type = buffer.getStringOrDefault("type", null);
		this.timestamp = buffer.getStringOrDefault("timestamp", null);
		try { this.activeSubject = new UserProfile(buffer, "active_subject", false); } catch (Exception e) { }
		try { this.context = new GroupInfo(buffer, "context", false); } catch (Exception e) { }
	}

	/**
	 * Strings are put whether or not they are null, while the nested maps are written only when
	 * set.
	 */
	public void writeFields(final DataBuffer buffer) throws Exception {
		buffer.putString("id", identifier);
		buffer.putString("type", type);
		buffer.putString("timestamp", timestamp);
		if (activeSubject != null) buffer.putMap("active_subject", activeSubject.toMap());
		if (context != null) buffer.putMap("context", context.toMap());
	}

	public PpicUpdate(final DataBuffer buffer) throws Exception { readFields(buffer); }

	/**
	 * When serialized is true, the text at key is parsed into a copy of the buffer; otherwise the
	 * raw value at key becomes the copy's content. The original buffer is not repointed.
	 */
	public PpicUpdate(final DataBuffer buffer, final String key, final boolean serialized) throws Exception {
		DataBuffer copy = buffer.copy();
		if (serialized) copy.setSource(buffer.getText(key)); else copy.setValue(buffer.getRaw(key));
		readFields(copy);
	}

	public PpicUpdate(final String identifier, final String type, final String timestamp, final UserProfile activeSubject
	, final GroupInfo context) {
		this.identifier = identifier;
		this.type = type;
		this.timestamp = timestamp;
		this.activeSubject = activeSubject;
		this.context = context;
	}

	public void setIdentifier(String value) { identifier = value; }
	public void setTimestamp(String value) { timestamp = value; }
	public void setType(String value) { type = value; }
	public void setActiveSubject(UserProfile value) { activeSubject = value; }

	@Override
	public int hashCode() { return Objects.hash(identifier, type, timestamp, activeSubject, context); }

	/**
	 * Returns a fresh instance read from the buffer and leaves the receiver unchanged.
	 */
	@Override
	public PpicUpdate parse(final DataBuffer buffer) throws Exception { return new PpicUpdate(buffer); }

    /**
     * @return the context
     */
    public GroupInfo getContext() {
        return context;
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

    /**
     * @return the activeSubject
     */
    public UserProfile getActiveSubject() {
        return activeSubject;
    }

    /**
     * @param context the context to set
     */
    public void setContext(GroupInfo context) {
        this.context = context;
    }
}

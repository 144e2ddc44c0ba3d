/*
 * Describes a group by its list of admin profiles and its creator profile, both UserProfile, and
 * converts them to and from a DataBuffer and a map. Nested profiles are written as maps and read
 * back through UserProfile's own buffer-based reading.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GroupInfo2 extends SerializableModel {
	private List<UserProfile> admins;
	private UserProfile creator;

	public GroupInfo2() {
	}

	public void readFields(DataBuffer dataBuffer) {
		// A blank UserProfile serves only to call readList for the admins entry. The creator read
		// is guarded, so a failure leaves creator at its prior value, null on a fresh object. The
		// admins read has no such guard.
		this.admins = new UserProfile().readList(dataBuffer, "admins", false);
		try { this.creator = new UserProfile(dataBuffer, "creator", false); } catch (Exception _e) { }
	}

	public void writeFields(DataBuffer dataBuffer) throws Exception {
		// Admins go through toMapList every time, even when the list is null. Creator is skipped
		// when null.
		dataBuffer.putCollection("admins", SerializableModel.toMapList(this.admins));
		if (this.creator != null) dataBuffer.putMap("creator", this.creator.toMap());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj instanceof GroupInfo2) {
			GroupInfo2 _p = (GroupInfo2) obj;
			// List equality is ordered, so the same admins listed in another order compare
			// unequal.
			return ((this.admins == null) ? (_p.admins == null) : this.admins.equals(_p.admins))
					&& ((this.creator == null) ? (_p.creator == null) : this.creator.equals(_p.creator));
		}

		return false;
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> map = new HashMap<>();

		// Both entries are omitted when null, so a group with no admins list and no creator maps
		// to an empty map.
		if (this.admins != null)
			map.put("admins", SerializableModel.toMapList(this.admins));
		if (this.creator != null)
			map.put("creator", this.creator.toMap());

		return map;
	}

	@Override
	public String serialize(DataBuffer dataBuffer) throws Exception {
		// The passed buffer is modified as a side effect.
		writeFields(dataBuffer);
		return dataBuffer.toString();
	}

	@Override
	public String toString() {
		String _s = "";
		_s += "Admins : " + this.admins;
		_s += ", Creator : " + this.creator;
		_s += "\n";

		return _s;
	}

	public GroupInfo2(DataBuffer dataBuffer) throws Exception {
		readFields(dataBuffer);
	}

	public GroupInfo2(DataBuffer parent, String key, boolean is_raw) throws Exception {
		// Reads the entry stored under key, either as a raw value or as text
		DataBuffer _dataBuffer = parent.copy();
		// setValue or setSource acts on the copy, not on parent.
		if (is_raw)
			_dataBuffer.setValue(parent.getRaw(key));
		else
			_dataBuffer.setSource(parent.getText(key));

		readFields(_dataBuffer);
	}

	/**
	 * The admin list is stored by reference, not copied.
	 */
	public GroupInfo2(List<UserProfile> groupAdmins, UserProfile creator) {
		this.admins = groupAdmins;
		this.creator = creator;
	}

	public List<UserProfile> getAdmins() {
		return admins;
	}

	public UserProfile getCreator() {
		return creator;
	}

	public void setAdmins(List<UserProfile> admins) {
		this.admins = admins;
	}

	public void setCreator(UserProfile creator) {
		this.creator = creator;
	}

	@Override
	public int hashCode() {
		return Objects.hash(admins, creator);
	}

	@Override
	public GroupInfo2 parse(DataBuffer dataBuffer) throws Exception {
		// Returns a new instance and leaves this one unchanged.
		return new GroupInfo2(dataBuffer);
	}
}

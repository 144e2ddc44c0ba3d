/*
 * Holds a group's member count, an ON/OFF membership flag and an optional creator profile, and
 * converts them between objects, plain maps and DataBuffer entries. Reading goes through
 * loadFields, which the buffer constructors and parse reach. Writing goes through writeFields,
 * which serialize wraps, while toMap builds the nested map used when this object sits inside
 * another model. All three paths share the keys members_num, already_member and creator_profile,
 * so renaming one means changing it in each.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupMembership extends SerializableModel  {


	private int memberNumber;
	/**
	 * Kept as the text ON or OFF, not a boolean. The boolean setter and constructor only ever
	 * store one of those two, but loadFields stores whatever string the buffer holds, or null.
	 */
	private String alreadyMember; // ON / OFF
	private UserProfile creator;

	public GroupMembership()
	{
		super();
	}
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if(!(obj instanceof GroupMembership)) 
			return false;

		GroupMembership mObj = (GroupMembership)obj;

		// The flag is compared as a string, not through isAlreadyMember, so a null flag and OFF
		// give unequal objects even though both read as not a member.
		if(!(this.memberNumber == mObj.memberNumber))
			return false;
		if(!(this.alreadyMember == null ? mObj.alreadyMember == null : this.alreadyMember.equals(mObj.alreadyMember)))
			return false;
		if(!(this.creator == null ? mObj.creator == null : this.creator.equals(mObj.creator)))
			return false;

		return true;
	}

	@Override
	public Map<String, Object> toMap() throws Exception
	{
		Map<String, Object> map = new HashMap<String, Object>();
		// The count is always put, even when 0, while a null flag or creator is left out of the
		// map.
		map.put("members_num",  this.memberNumber);
		if(this.alreadyMember != null)
			map.put("already_member", this.alreadyMember);
		if(this.creator != null)
			map.put("creator_profile", this.creator.toMap());
		return map;
	}
	@Override
	public String serialize(DataBuffer buf) throws Exception
	{
		this.writeFields(buf);
		return buf.toString();
	}

	@Override
	public String toString()
	{
		String str = "MemberNumber : " + this.memberNumber;
		str += ", AlreadyMember : " + this.alreadyMember;
		str += ", Creator : " + this.creator;
		str += "\n";
		return str;
	}

	public void loadFields(DataBuffer buf)
	{
		this.memberNumber = buf.getIntOrDefault("members_num", 0);
		this.alreadyMember = buf.getStringOrDefault("already_member", null);
		// A creator that cannot be built is swallowed and its assignment skipped. On a new object
		// creator stays null; on a reused one it keeps its earlier value.
		try{ this.creator = new UserProfile(buf, "creator_profile", false); } catch(Exception e) {} // optional -> Do not throw any exception
	}

	public void writeFields(final DataBuffer buf) throws Exception
	{
		buf.putInt("members_num",  this.memberNumber);
		buf.putString("already_member", this.alreadyMember);
		if(this.creator != null)
			buf.putMap("creator_profile",  this.creator.toMap());
	}

	public void setAlreadyMember(boolean alreadyMember)
	{
		if(alreadyMember)	
			this.alreadyMember = "ON";
		else
			this.alreadyMember = "OFF";
	}

	public GroupMembership(DataBuffer buf) throws Exception
	{
		this.loadFields(buf);
	}

	public GroupMembership(DataBuffer buf, String key, boolean serialized) throws Exception
	{
		// Loads from a copy holding the entry under key, read as text when serialized is true and
		// as a raw value otherwise; loadFields never receives buf itself.
		DataBuffer tmpBuf = buf.copy();
		if(serialized)
			tmpBuf.setSource(buf.getText(key));
		else
		tmpBuf.setValue(buf.getRaw(key));
		this.loadFields(tmpBuf);
	}

	public GroupMembership(int memberNumber, boolean alreadyMember, UserProfile creator)
	{
		this.memberNumber = memberNumber;
		if(alreadyMember)	
			this.alreadyMember = "ON";
		else
			this.alreadyMember = "OFF";
		this.creator = creator;
	}
	@Override
	public int hashCode()
	{
		return Objects.hash(this.memberNumber, this.alreadyMember, this.creator);
	}

	@Override
	public GroupMembership parse(DataBuffer buf) throws Exception
	{
		// Builds a fresh instance from buf; the object parse is called on is left unchanged.
		return new GroupMembership(buf);
	}



	public boolean isAlreadyMember()
	{
		// Only the exact string ON counts, so null, OFF or any other text gives false.
		if("ON".equals(this.alreadyMember))	
			return true;
		else
			return false;
	}

	public UserProfile getCreator()
	{
		return this.creator;
	}

	public int getMemberNumber()
	{
		return this.memberNumber;
	}


	public void setCreator(UserProfile creator)
	{
		this.creator = creator;
	}

	public void setMemberNumber(int memberNumber)
	{
		this.memberNumber = memberNumber;
	}
}

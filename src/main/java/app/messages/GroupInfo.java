/*
 * Holds a group record and maps it to and from a DataBuffer and a plain map. The two flags are
 * kept as the strings "ON" and "OFF" in every path: the boolean setters and the constructor write
 * them, readFields copies whatever string the buffer holds, and isIntercomsAllowed and isPublic
 * convert back. Several fields travel under wire keys that differ from their field names.
 * readFields, writeFields and toMap must use the same key for each field, or a round trip loses
 * data.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GroupInfo extends SerializableModel
{

	private String sbcode;
	private String type;
	private String name;
	private String description;
	private String profilePicId;
	private String intercomsAllowed;
	private String isPublic;
	private List<String> adminIds;
	private String profileHash;

	public GroupInfo()
	{
	}

	public void setSbcode(String sbcode)
	{
		this.sbcode = sbcode;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setProfilePicId(String profilePicId)
	{
		this.profilePicId = profilePicId;
	}

	/**
	 * Stores "ON" for true and "OFF" for false, the same strings isIntercomsAllowed checks.
	 */
	public void setIntercomsAllowed(boolean intercomsAllowed)
	{

		if(intercomsAllowed)
		{
			this.intercomsAllowed = "ON";
		}
		else
		{
			this.intercomsAllowed = "OFF";
		}
	}

	public void setPublic(boolean isPublic)
	{

		if(isPublic)
		{
			this.isPublic = "ON";
		}
		else
		{
			this.isPublic = "OFF";
		}
	}

	public void setAdminIds(List<String> adminIds)
	{
		this.adminIds = adminIds;
	}

	public void setProfileHash(String profileHash)
	{
		this.profileHash = profileHash;
	}

	@Override
	public boolean equals(Object object)
	{
		if(this == object)
		{
			return true;
		}

		// Compares all nine fields null-aware, the same set hashCode uses; adminIds is compared
		// with List.equals, so the order of ids matters.
		if(object instanceof GroupInfo)
		{
			GroupInfo result = (GroupInfo) object;
			if(((sbcode==null)?result.sbcode!=null:!sbcode.equals(result.sbcode)))
			{
				return false;
			}

			if(((type==null)?result.type!=null:!type.equals(result.type)))
			{
				return false;
			}

			if(((name==null)?result.name!=null:!name.equals(result.name)))
			{
				return false;
			}

			if(((description==null)?result.description!=null:!description.equals(result.description)))
			{
				return false;
			}

			if(((profilePicId==null)?result.profilePicId!=null:!profilePicId.equals(result.profilePicId)))
			{
				return false;
			}

			if(((intercomsAllowed==null)?result.intercomsAllowed!=null:!intercomsAllowed.equals(result.intercomsAllowed)))
			{
				return false;
			}

			if(((isPublic==null)?result.isPublic!=null:!isPublic.equals(result.isPublic)))
			{
				return false;
			}

			if(((adminIds==null)?result.adminIds!=null:!adminIds.equals(result.adminIds)))
			{
				return false;
			}

			if(((profileHash==null)?result.profileHash!=null:!profileHash.equals(result.profileHash)))
			{
				return false;
			}

			return true;
		}

		return false;
	}

	@Override
	public Map<String, Object> toMap() throws Exception
	{
		Map<String, Object> map = new HashMap<>();
		// Each field is put only when non-null, under the same wire keys readFields uses, such as
		// profile_pic_id and public.
		if(sbcode != null)
		{
			map.put("sbcode", sbcode);
		}

		if(type != null)
		{
			map.put("type", type);
		}

		if(name != null)
		{
			map.put("name", name);
		}

		if(description != null)
		{
			map.put("description", description);
		}

		if(profilePicId != null)
		{
			map.put("profile_pic_id", profilePicId);
		}

		if(intercomsAllowed != null)
		{
			map.put("intercoms_allowed", intercomsAllowed);
		}

		if(isPublic != null)
		{
			map.put("public", isPublic);
		}

		if(adminIds != null)
		{
			map.put("admin_ids", adminIds);
		}

		if(profileHash != null)
		{
			map.put("profile_hash", profileHash);
		}

		return map;
	}

	@Override
	public String serialize(DataBuffer buffer) throws Exception
	{
		writeFields(buffer);
		return buffer.toString();
	}

	@Override
	public String toString()
	{
		String text = "";
		text += "Sbcode : "+sbcode;
		text += ", Type : "+type;
		text += ", Name : "+name;
		text += ", Description : "+description;
		text += ", ProfilePicId : "+profilePicId;
		text += ", IntercomsAllowed : "+intercomsAllowed;
		text += ", IsPublic : "+isPublic;
		text += ", AdminIds : "+adminIds;
		text += ", ProfileHash : "+profileHash;

		return text+"\n";
	}

	public void readFields(DataBuffer buffer)
	{
		sbcode = buffer.getStringOrDefault("sbcode", null);
		type = buffer.getStringOrDefault("type", null);
		name = buffer.getStringOrDefault("name", null);
		description = buffer.getStringOrDefault("description", null);
		profilePicId = buffer.getStringOrDefault("profile_pic_id", null);
		intercomsAllowed = buffer.getStringOrDefault("intercoms_allowed", null);
		// isPublic takes the raw string, so a buffer value such as "on" or "true" is kept as is,
		// and isPublic() later reports false for it.
		isPublic = buffer.getStringOrDefault("public", null);
		{
			// If getStringList throws, the exception is dropped and adminIds keeps its prior
			// value, which is null for an object built by a buffer constructor. The remaining
			// fields still load.
			try
			{
				adminIds = buffer.getStringList("admin_ids", false);
			}
			catch(Exception exception)
			{
			}
		}

		profileHash = buffer.getStringOrDefault("profile_hash", null);
	}

	public void writeFields(final DataBuffer buffer) throws Exception
	{
		// Every field, including null ones, is passed to the buffer here, unlike toMap, which
		// skips nulls.
		buffer.putString("sbcode", sbcode);
		buffer.putString("type", type);
		buffer.putString("name", name);
		buffer.putString("description", description);
		buffer.putString("profile_pic_id", profilePicId);
		buffer.putString("intercoms_allowed", intercomsAllowed);
		buffer.putString("public", isPublic);
		buffer.putCollection("admin_ids", adminIds);
		buffer.putString("profile_hash", profileHash);
	}

	public GroupInfo(DataBuffer buffer) throws Exception
	{
		readFields(buffer);
	}

	public GroupInfo(DataBuffer buffer, String key, boolean serialized) throws Exception
	{
		// Reads from a copy of the buffer pointed at the nested value under key: setSource with
		// its text when serialized is true, setValue with its raw value otherwise.
		DataBuffer temp = buffer.copy();
		if(serialized)
		{
			temp.setSource(buffer.getText(key));
		}
		else
		{
			temp.setValue(buffer.getRaw(key));
		}

		readFields(temp);
	}

	public GroupInfo(String sbcode, String type, String name, String description, String profilePicId, boolean intercomsAllowed, boolean isPublic, List<String> adminIds, String profileHash)
	{
		this.sbcode = sbcode;
		this.type = type;
		this.name = name;
		this.description = description;
		this.profilePicId = profilePicId;
		// Booleans become "ON" or "OFF" here exactly as in the setters, so both routes store the
		// same strings.
		if(intercomsAllowed)
		{
			this.intercomsAllowed = "ON";
		}
		else
		{
			this.intercomsAllowed = "OFF";
		}

		if(isPublic)
		{
			this.isPublic = "ON";
		}
		else
		{
			this.isPublic = "OFF";
		}

		this.adminIds = adminIds;
		this.profileHash = profileHash;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(sbcode, type, name, description, profilePicId, intercomsAllowed, isPublic, adminIds, profileHash);
	}

	@Override
	public GroupInfo parse(DataBuffer buffer) throws Exception
	{
		// Builds a fresh GroupInfo from the buffer without touching this instance, so a blank
		// instance can serve as a parser.
		return new GroupInfo( buffer);
	}

	public List<String> getAdminIds()
	{
		return adminIds;
	}

	public String getDescription()
	{
		return description;
	}

	public boolean isIntercomsAllowed()
	{
		// Only the exact string "ON" yields true; null, "OFF" or any other text read from a buffer
		// yields false.
		if("ON".equals(intercomsAllowed))
		{
			return true;
		}

		return false;
	}

	public boolean isPublic()
	{
		if("ON".equals(isPublic))
		{
			return true;
		}

		return false;
	}

	public String getName()
	{
		return name;
	}

	public String getProfileHash()
	{
		return profileHash;
	}

	public String getProfilePicId()
	{
		return profilePicId;
	}

	public String getSbcode()
	{
		return sbcode;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}

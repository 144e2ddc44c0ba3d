/*
 * Holds five optional text attributes of a service: terms and logo URLs, a contact phone, a
 * contact email, and a flags string. Values arrive through loadFields, which both buffer
 * constructors and parse call. They leave through writeFields, which serialize uses, or through
 * toMap for embedding in a parent map. The wire keys are the lowercase field names without
 * separators: termsurl, logourl, contactphone, contactemail and flags. These keys must match
 * across all three paths for a written object to load back equal.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ServiceInfo extends SerializableModel  {


	private String termsUrl;
	private String logoUrl;
	private String contactPhone;
	private String contactEmail;
	/**
	 * Kept as one opaque string; nothing here splits or interprets it.
	 */
	private String flags;

	public ServiceInfo()
	{
		super();
	}
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if(!(obj instanceof ServiceInfo)) 
			return false;

		ServiceInfo mObj = (ServiceInfo)obj;

		// Every field is compared with null-safe equality, using the same set hashCode uses, so
		// two objects with all fields null are equal and hash alike.
		if(!(this.termsUrl == null ? mObj.termsUrl == null : this.termsUrl.equals(mObj.termsUrl)))
			return false;
		if(!(this.logoUrl == null ? mObj.logoUrl == null : this.logoUrl.equals(mObj.logoUrl)))
			return false;
		if(!(this.contactPhone == null ? mObj.contactPhone == null : this.contactPhone.equals(mObj.contactPhone)))
			return false;
		if(!(this.contactEmail == null ? mObj.contactEmail == null : this.contactEmail.equals(mObj.contactEmail)))
			return false;
		if(!(this.flags == null ? mObj.flags == null : this.flags.equals(mObj.flags)))
			return false;

		return true;
	}

	@Override
	public Map<String, Object> toMap() throws Exception
	{
		Map<String, Object> map = new HashMap<String, Object>();
		// Null fields are left out, so a default-constructed instance maps to an empty map.
		if(this.termsUrl != null)
			map.put("termsurl", this.termsUrl);
		if(this.logoUrl != null)
			map.put("logourl", this.logoUrl);
		if(this.contactPhone != null)
			map.put("contactphone", this.contactPhone);
		if(this.contactEmail != null)
			map.put("contactemail", this.contactEmail);
		if(this.flags != null)
			map.put("flags", this.flags);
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
		String str = "TermsUrl : " + this.termsUrl;
		str += ", LogoUrl : " + this.logoUrl;
		str += ", ContactPhone : " + this.contactPhone;
		str += ", ContactEmail : " + this.contactEmail;
		str += ", Flags : " + this.flags;
		str += "\n";
		return str;
	}

	public void loadFields(DataBuffer buf)
	{
		// Every key passes null as its default, the same null state that toMap skips.
		this.termsUrl = buf.getStringOrDefault("termsurl", null);
		this.logoUrl = buf.getStringOrDefault("logourl", null);
		this.contactPhone = buf.getStringOrDefault("contactphone", null);
		this.contactEmail = buf.getStringOrDefault("contactemail", null);
		this.flags = buf.getStringOrDefault("flags", null);
	}

	public void writeFields(final DataBuffer buf) throws Exception
	{
		// All five values are handed to putString with no null check, unlike in toMap.
		buf.putString("termsurl", this.termsUrl);
		buf.putString("logourl", this.logoUrl);
		buf.putString("contactphone",  this.contactPhone);
		buf.putString("contactemail", this.contactEmail);
		buf.putString("flags", this.flags);
	}

	public ServiceInfo(DataBuffer buf) throws Exception
	{
		this.loadFields(buf);
	}

	public ServiceInfo(DataBuffer buf, String key, boolean serialized) throws Exception
	{
		// Builds a copy of buf holding the entry under key, as text when serialized is true or as
		// a raw value otherwise, and loads the fields from that copy.
		DataBuffer tmpBuf = buf.copy();
		if(serialized)
			tmpBuf.setSource(buf.getText(key));
		else
		tmpBuf.setValue(buf.getRaw(key));
		this.loadFields(tmpBuf);
	}

	public ServiceInfo(String termsUrl, String logoUrl, String contactPhone, String contactEmail, String flags)
	{
		this.termsUrl = termsUrl;
		this.logoUrl = logoUrl;
		this.contactPhone = contactPhone;
		this.contactEmail = contactEmail;
		this.flags = flags;
	}
	public void setContactPhone(String contactPhone)
	{
		this.contactPhone = contactPhone;
	}

	public void setFlags(String flags)
	{
		this.flags = flags;
	}

	public void setLogoUrl(String logoUrl)
	{
		this.logoUrl = logoUrl;
	}

	public void setTermsUrl(String termsUrl)
	{
		this.termsUrl = termsUrl;
	}
	@Override
	public int hashCode()
	{
		return Objects.hash(this.termsUrl, this.logoUrl, this.contactPhone, this.contactEmail, this.flags);
	}

	@Override
	public ServiceInfo parse(DataBuffer buf) throws Exception
	{
		// Returns a new ServiceInfo read from buf; this instance is not modified.
		return new ServiceInfo(buf);
	}



	public String getContactEmail()
	{
		return this.contactEmail;
	}

	public String getContactPhone()
	{
		return this.contactPhone;
	}

	public String getFlags()
	{
		return this.flags;
	}

	public String getLogoUrl()
	{
		return this.logoUrl;
	}

	public String getTermsUrl()
	{
		return this.termsUrl;
	}


	public void setContactEmail(String contactEmail)
	{
		this.contactEmail = contactEmail;
	}
}

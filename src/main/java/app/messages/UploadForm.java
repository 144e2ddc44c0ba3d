/*
 * Carries the ten string fields of an upload form (acl, key, content type, content MD5, security
 * token, credential, algorithm, date, policy and signature) and maps them to and from a
 * DataBuffer. The keys written out are header-style names such as Content-Type and
 * X-Amz-Signature, which differ from the Java field names. Each key appears in readFields,
 * writeFields and toMap, so a change to a key must be made in all three. The buffer constructors
 * and parse go through readFields, and serialize goes through writeFields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Upload form fields
 */
public class UploadForm extends SerializableModel {

	// Fields

	private String acl;
	/**
	 * Stored under the key key. This is unrelated to the key parameter of the keyed constructor.
	 */
	private String key;
	private String contentType;
	private String contentMD5;
	private String amzSecurityToken;
	private String amzCredential;
	private String amzAlgorithm;
	private String amzDate;
	private String policy;
	private String amzSignature;

	// Getter

	public String getAcl() {
		return this.acl;
	}

	public String getContentMD5() {
		return this.contentMD5;
	}

	public String getContentType() {
		return this.contentType;
	}

	public String getKey() {
		return this.key;
	}

	public String getPolicy() {
		return this.policy;
	}

	public String getAmzAlgorithm() {
		return this.amzAlgorithm;
	}

	public String getAmzCredential() {
		return this.amzCredential;
	}

	public String getAmzDate() {
		return this.amzDate;
	}

	public String getAmzSecurityToken() {
		return this.amzSecurityToken;
	}

	public String getAmzSignature() {
		return this.amzSignature;
	}

	// Setter

	public void setAcl(String acl) {
		this.acl = acl;
	}

	public void setContentMD5(String contentMD5) {
		this.contentMD5 = contentMD5;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setPolicy(String policy) {
		this.policy = policy;
	}

	public void setAmzAlgorithm(String amzAlgorithm) {
		this.amzAlgorithm = amzAlgorithm;
	}

	public void setAmzCredential(String amzCredential) {
		this.amzCredential = amzCredential;
	}

	public void setAmzDate(String amzDate) {
		this.amzDate = amzDate;
	}

	public void setAmzSecurityToken(String amzSecurityToken) {
		this.amzSecurityToken = amzSecurityToken;
	}

	public void setAmzSignature(String amzSignature) {
		this.amzSignature = amzSignature;
	}

	// Default constructor

	public UploadForm() {
	}

	// Constructor from a message

	public UploadForm(final DataBuffer message) throws Exception {
		// Fills every field from the given buffer.
		this.readFields(message);
	}

	// Constructor from a message key

	public UploadForm(final DataBuffer message, final String key, boolean serialized) throws Exception {

		// Here key names the entry to read from message, not the form's key field. The entry goes
		// into a buffer from message.copy(), as text when serialized is true and as the raw value
		// otherwise, and readFields later fills the key field from that entry's own key value.
		DataBuffer buffer = message.copy();

		if (serialized)
			buffer.setSource(message.getText(key));
		else
			buffer.setValue(message.getRaw(key));

		this.readFields(buffer);
	}

	/**
	 * With attributes
	 */
	public UploadForm(final String acl, final String key, final String contentType, final String contentMD5,
			final String amzSecurityToken, final String amzCredential, final String amzAlgorithm, final String amzDate,
			final String policy, final String amzSignature) {

		// Each argument is stored as given. All ten parameters are Strings, so arguments passed in
		// the wrong order still compile and land in the wrong fields.
		this.acl = acl;
		this.key = key;
		this.contentType = contentType;
		this.contentMD5 = contentMD5;
		this.amzSecurityToken = amzSecurityToken;
		this.amzCredential = amzCredential;
		this.amzAlgorithm = amzAlgorithm;
		this.amzDate = amzDate;
		this.policy = policy;
		this.amzSignature = amzSignature;
	}

	// ------------------------
	// Model data serialization
	// ------------------------

	@SuppressWarnings("unchecked")
	public void readFields(final DataBuffer message) {

		// Keys are looked up exactly as written: lowercase acl and key, capitalized Policy, and
		// the hyphenated header names. Each lookup passes null as its fallback, so a buffer that
		// spells a key differently gives that field the fallback.
		this.acl = message.getStringOrDefault("acl", null);
		this.key = message.getStringOrDefault("key", null);
		this.contentType = message.getStringOrDefault("Content-Type", null);
		this.contentMD5 = message.getStringOrDefault("Content-MD5", null);
		this.amzSecurityToken = message.getStringOrDefault("X-Amz-Security-Token", null);
		this.amzCredential = message.getStringOrDefault("X-Amz-Credential", null);
		this.amzAlgorithm = message.getStringOrDefault("X-Amz-Algorithm", null);
		this.amzDate = message.getStringOrDefault("X-Amz-Date", null);
		this.policy = message.getStringOrDefault("Policy", null);
		this.amzSignature = message.getStringOrDefault("X-Amz-Signature", null);
	}

	@SuppressWarnings("unchecked")
	public void writeFields(final DataBuffer message) throws Exception {

		// Every field is put, null or not, under the same keys readFields uses, so a form written
		// here can be read back by readFields.
		message.putString("acl", this.acl);
		message.putString("key", this.key);
		message.putString("Content-Type", this.contentType);
		message.putString("Content-MD5", this.contentMD5);
		message.putString("X-Amz-Security-Token", this.amzSecurityToken);
		message.putString("X-Amz-Credential", this.amzCredential);
		message.putString("X-Amz-Algorithm", this.amzAlgorithm);
		message.putString("X-Amz-Date", this.amzDate);
		message.putString("Policy", this.policy);
		message.putString("X-Amz-Signature", this.amzSignature);
	}

	@Override
	public String serialize(final DataBuffer buffer) throws Exception {

		// Fills the caller's buffer in place and returns its text, so the buffer keeps these
		// entries.
		writeFields(buffer);
		return buffer.toString();
	}

	/**
	 * Factory method
	 */
	@Override
	public UploadForm parse(final DataBuffer buffer) throws Exception {
		// Ignores this instance's state and returns a new form read from the buffer.
		return new UploadForm(buffer);
	}

	/**
	 * To map (HashMap)
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {

		// Unlike writeFields, null fields are skipped, so a form with only acl and key set yields
		// a two-entry map.
		Map<String, Object> map = new HashMap<String, Object>();

		if (this.acl != null)
			map.put("acl", this.acl);

		if (this.key != null)
			map.put("key", this.key);

		if (this.contentType != null)
			map.put("Content-Type", this.contentType);

		if (this.contentMD5 != null)
			map.put("Content-MD5", this.contentMD5);

		if (this.amzSecurityToken != null)
			map.put("X-Amz-Security-Token", this.amzSecurityToken);

		if (this.amzCredential != null)
			map.put("X-Amz-Credential", this.amzCredential);

		if (this.amzAlgorithm != null)
			map.put("X-Amz-Algorithm", this.amzAlgorithm);

		if (this.amzDate != null)
			map.put("X-Amz-Date", this.amzDate);

		if (this.policy != null)
			map.put("Policy", this.policy);

		if (this.amzSignature != null)
			map.put("X-Amz-Signature", this.amzSignature);

		return map;
	}

	// Utils

	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;

		if (!(obj instanceof UploadForm))
			return false;

		UploadForm model = (UploadForm) obj;

		// Compares all ten fields in a null-safe way, treating two nulls as equal and null against
		// a value as unequal.
		return (acl == null ? model.acl == null : acl.equals(model.acl))
				&& (key == null ? model.key == null : key.equals(model.key))
				&& (contentType == null ? model.contentType == null : contentType.equals(model.contentType))
				&& (contentMD5 == null ? model.contentMD5 == null : contentMD5.equals(model.contentMD5))
				&& (amzSecurityToken == null ? model.amzSecurityToken == null
						: amzSecurityToken.equals(model.amzSecurityToken))
				&& (amzCredential == null ? model.amzCredential == null : amzCredential.equals(model.amzCredential))
				&& (amzAlgorithm == null ? model.amzAlgorithm == null : amzAlgorithm.equals(model.amzAlgorithm))
				&& (amzDate == null ? model.amzDate == null : amzDate.equals(model.amzDate))
				&& (policy == null ? model.policy == null : policy.equals(model.policy))
				&& (amzSignature == null ? model.amzSignature == null : amzSignature.equals(model.amzSignature));
	}

	@Override
	public int hashCode() {
		// Hashes the same ten fields that equals compares, so equal forms always get equal hashes.
		return Objects.hash(acl, key, contentType, contentMD5, amzSecurityToken, amzCredential, amzAlgorithm, amzDate,
				policy, amzSignature);
	}

	@Override
	public String toString() {

		String output = "";

		// The labels differ from the keys, for example XAmzDate for X-Amz-Date and ContentType for
		// Content-Type, so they cannot be used as lookup keys.
		output += "Acl : " + this.acl;
		output += ", Key : " + this.key;
		output += ", ContentType : " + this.contentType;
		output += ", ContentMD5 : " + this.contentMD5;
		output += ", XAmzSecurityToken : " + this.amzSecurityToken;
		output += ", XAmzCredential : " + this.amzCredential;
		output += ", XAmzAlgorithm : " + this.amzAlgorithm;
		output += ", XAmzDate : " + this.amzDate;
		output += ", Policy : " + this.policy;
		output += ", XAmzSignature : " + this.amzSignature;

		return output + '\n';
	}
}

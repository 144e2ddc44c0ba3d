/*
 * Holds one comment record and moves it between its fields, a DataBuffer and a plain map, under
 * wire keys that differ from some field names: chatCode travels as sbcode, properties as metadata
 * and likers as liker_reg. The fields are filled in one of two ways: readFields, reached through
 * the two buffer constructors and parse, or the long constructor and the setters. writeFields,
 * serialize and toMap send them back out. Three flags are kept as the strings ON and OFF, which
 * the boolean setters write and the is* getters read. equals, hashCode and toString cover thirteen
 * fields and leave out mentionedCodes, chatCode and properties.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Comment extends SerializableModel
{
	private String					messageId;
	private UserProfile				creator;
	private String					date;
	private String					text;
	private List<SharedFile>		attachments;
	private Map<String, String>		likers;
	private List<String>			watcherIds;
	private String					uniqueId;
	private int						commentNum;
	private String					deleted;					// ON, OFF
	private String					isForward;					// ON, OFF
	private Map<String, String>		mentions;
	private List<String>			mentionedCodes;
	private String					chatCode;
	private Map<String, String>		properties;
	private String					isComment;					// ON, OFF

	public Comment()
	{
		super();
	}

	public Map<String, String> getMentions()
	{
		return mentions;
	}

	public List<String> getMentionedCodes()
	{
		return mentionedCodes;
	}

	public String getChatCode()
	{
		return chatCode;
	}

	public Map<String, String> getProperties()
	{
		return properties;
	}

	public String getMessageId()
	{
		return messageId;
	}

	public String getText()
	{
		return text;
	}

	public String getUniqueId()
	{
		return uniqueId;
	}

	public List<String> getWatcherIds()
	{
		return watcherIds;
	}

	/**
	 * Fills every field from the buffer's top-level keys, with each ...OrDefault call passing null
	 * as its fallback, or 0 for comments_num. The nested and collection reads sit in their own try
	 * blocks. If one throws, that field keeps its earlier value (null on a new object) and the
	 * keys after it are still read.
	 */
	public void readFields(DataBuffer dataBuffer)
	{
		messageId = dataBuffer.getStringOrDefault("id", null);

		try
		{
			// Reads the entry under creator through the keyed UserProfile constructor, with false
			// as its base64 argument.
			creator = new UserProfile(dataBuffer, "creator", false);
		}
		catch (Exception expp)
		{}

		date = dataBuffer.getStringOrDefault("date", null);

		text = dataBuffer.getStringOrDefault("text", null);

		// Unlike the other collection reads, this one has no try block, so anything readList
		// throws ends readFields before the later keys are read.
		attachments = (new SharedFile()).readList(dataBuffer, "attachments", false);

		try
		{
			likers = dataBuffer.getStringMap("liker_reg");
		}
		catch (Exception expp)
		{}

		try
		{
			watcherIds = dataBuffer.getStringList("watcher_ids", false);
		}
		catch (Exception expp)
		{}

		uniqueId = dataBuffer.getStringOrDefault("unique_id", null);

		// A missing comments_num reads as 0, the same value the field holds on a new object.
		commentNum = dataBuffer.getIntOrDefault("comments_num", 0);

		deleted = dataBuffer.getStringOrDefault("deleted_by_owner", null);

		isForward = dataBuffer.getStringOrDefault("is_forward", null);

		try
		{
			mentions = dataBuffer.getStringMap("mentions");
		}
		catch (Exception expp)
		{}

		try
		{
			mentionedCodes = dataBuffer.getStringList("mention_ids", false);
		}
		catch (Exception expp)
		{}

		chatCode = dataBuffer.getStringOrDefault("sbcode", null);

		try
		{
			properties = dataBuffer.getStringMap("metadata");
		}
		catch (Exception expp)
		{}

		isComment = dataBuffer.getStringOrDefault("is_comment", null);
	}

	/**
	 * Writes all sixteen fields under the same keys readFields reads. creator is the one field
	 * guarded against null, because its value comes from calling toMap on it. attachments is
	 * converted through SerializableModel.toMapList first.
	 */
	public void writeFields(final DataBuffer dataBuffer) throws Exception
	{
		dataBuffer.putString("id", messageId);

		if (creator != null) dataBuffer.putMap("creator", creator.toMap());

		dataBuffer.putString("date", date);

		dataBuffer.putString("text", text);

		dataBuffer.putCollection("attachments", SerializableModel.toMapList(attachments));

		dataBuffer.putMap("liker_reg", likers);

		dataBuffer.putCollection("watcher_ids", watcherIds);

		dataBuffer.putString("unique_id", uniqueId);

		dataBuffer.putInt("comments_num", commentNum);

		dataBuffer.putString("deleted_by_owner", deleted);

		dataBuffer.putString("is_forward", isForward);

		dataBuffer.putMap("mentions", mentions);

		dataBuffer.putCollection("mention_ids", mentionedCodes);

		dataBuffer.putString("sbcode", chatCode);

		dataBuffer.putMap("metadata", properties);

		dataBuffer.putString("is_comment", isComment);
	}

	/**
	 * Maps true to ON and false to OFF, the two strings isDeleted tells apart.
	 */
	public void setDeleted(boolean deleted)
	{
		if (deleted) this.deleted = "ON";
		else this.deleted = "OFF";
	}

	public void setComment(boolean isComment)
	{
		if (isComment) this.isComment = "ON";
		else this.isComment = "OFF";
	}

	public void setForward(boolean isForward)
	{
		if (isForward) this.isForward = "ON";
		else this.isForward = "OFF";
	}

	public Comment(DataBuffer dataBuffer) throws Exception
	{
		readFields(dataBuffer);
	}

	/**
	 * Reads a comment nested under key in another buffer. The buffer returned by copy() is loaded
	 * with that entry, as text through setSource when base64 is true or as the raw value through
	 * setValue otherwise. readFields then runs on that buffer instead of the outer one.
	 */
	public Comment(DataBuffer dataBuffer, String key, boolean base64) throws Exception
	{
		super();

		DataBuffer dataBuffer2 = dataBuffer.copy();

		if (base64) dataBuffer2.setSource(dataBuffer.getText(key));
		else dataBuffer2.setValue(dataBuffer.getRaw(key));

		readFields(dataBuffer2);
	}

	/**
	 * Sets thirteen fields and turns the three booleans into ON or OFF. mentionedCodes, chatCode
	 * and properties have no setters, so on an object built here they stay null.
	 */
	public Comment(String messageId,
		UserProfile creator,
		String date,
		String text,
		List<SharedFile> attachments,
		Map<String, String> likers,
		List<String> watcherIds,
		String uniqueId,
		int commentNum,
		boolean deleted,
		boolean isForward,
		Map<String, String> mentions,
		boolean isComment)
	{
		this.messageId = messageId;

		this.creator = creator;

		this.date = date;

		this.text = text;

		this.attachments = attachments;

		this.likers = likers;

		this.watcherIds = watcherIds;

		this.uniqueId = uniqueId;

		this.commentNum = commentNum;

		if (deleted) this.deleted = "ON";
		else this.deleted = "OFF";

		if (isForward) this.isForward = "ON";
		else this.isForward = "OFF";

		this.mentions = mentions;

		if (isComment) this.isComment = "ON";
		else this.isComment = "OFF";
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show up in equals, hashCode
	 * and the written output.
	 */
	public void setAttachments(List<SharedFile> attachments)
	{
		this.attachments = attachments;
	}

	public void setCommentNum(int commentNum)
	{
		this.commentNum = commentNum;
	}

	public void setCreator(UserProfile creator)
	{
		this.creator = creator;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public void setLikers(Map<String, String> likers)
	{
		this.likers = likers;
	}

	public void setMentions(Map<String, String> mentions)
	{
		this.mentions = mentions;
	}

	public void setMessageId(String messageId)
	{
		this.messageId = messageId;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setUniqueId(String uniqueId)
	{
		this.uniqueId = uniqueId;
	}

	public void setWatcherIds(List<String> watcherIds)
	{
		this.watcherIds = watcherIds;
	}

	@Override
	public int hashCode()
	{
		// Covers all thirteen fields that equals checks. Every field, likers and mentions included,
		// is hashed by value, so equal comments hash alike.
		return Objects.hash(messageId, creator, date, text, attachments, likers, watcherIds, uniqueId, commentNum, deleted, isForward, mentions, isComment);
	}

	/**
	 * Returns a fresh Comment read from the buffer and leaves the receiver unchanged, so a blank
	 * instance can act as the parser.
	 */
	@Override
	public Comment parse(DataBuffer dataBuffer) throws Exception
	{
		return new Comment(dataBuffer);
	}

	public List<SharedFile> getAttachments()
	{
		return attachments;
	}

	public int getCommentNum()
	{
		return commentNum;
	}

	public UserProfile getCreator()
	{
		return creator;
	}

	public String getDate()
	{
		return date;
	}

	/**
	 * Compares against the constant first, so a null flag gives false instead of throwing. A value
	 * read as off, or no is_forward-style key at all, also gives false; only the exact string ON
	 * gives true.
	 */
	public boolean isDeleted()
	{
		if ("ON".equals(deleted)) return true;
		else return false;
	}

	public boolean isComment()
	{
		if ("ON".equals(isComment)) return true;
		else return false;
	}

	public boolean isForward()
	{
		if ("ON".equals(isForward)) return true;
		else return false;
	}

	public Map<String, String> getLikers()
	{
		return likers;
	}

	@Override
	public boolean equals(Object obj)
	{
		//Check for reference equality.
		if (this == obj) { return true; }

		// Instances of any subclass also pass this check.
		if (obj instanceof Comment)
		{
			Comment lhs = (Comment)obj;
			// Every field, likers and mentions included, is compared by value.
			return
				((this.messageId == null ? lhs.messageId == null : this.messageId.equals(lhs.messageId)) &&
					(this.creator == null ? lhs.creator == null : this.creator.equals(lhs.creator)) &&
					(this.date == null ? lhs.date == null : this.date.equals(lhs.date)) &&
					(this.text == null ? lhs.text == null : this.text.equals(lhs.text)) &&
					(this.attachments == null ? lhs.attachments == null : this.attachments.equals(lhs.attachments)) &&
					Objects.equals(this.likers, lhs.likers) &&
					(this.watcherIds == null ? lhs.watcherIds == null : this.watcherIds.equals(lhs.watcherIds)) &&
					(this.uniqueId == null ? lhs.uniqueId == null : this.uniqueId.equals(lhs.uniqueId)) &&
					this.commentNum == lhs.commentNum &&
					(this.deleted == null ? lhs.deleted == null : this.deleted.equals(lhs.deleted)) &&
					(this.isForward == null ? lhs.isForward == null : this.isForward.equals(lhs.isForward)) &&
					Objects.equals(this.mentions, lhs.mentions) &&
					(this.isComment == null ? lhs.isComment == null : this.isComment.equals(lhs.isComment)));
		}

		else { return false; }
	}

	/**
	 * Leaves out each null field, except liker_reg and mentions, which are put even when null, and
	 * comments_num, which is always present as a boxed int. HashMap accepts the null values. For
	 * example, a comment with only messageId set maps to four entries: id, liker_reg, mentions and
	 * comments_num.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception
	{
		Map<String, Object> map = new HashMap<String, Object>();

		if (messageId != null) map.put("id", messageId);

		if (creator != null) map.put("creator", creator.toMap());

		if (date != null) map.put("date", date);

		if (text != null) map.put("text", text);

		if (attachments != null) map.put("attachments", SerializableModel.toMapList(attachments));

		map.put("liker_reg", likers);

		if (watcherIds != null) map.put("watcher_ids", watcherIds);

		if (uniqueId != null) map.put("unique_id", uniqueId);

		map.put("comments_num", commentNum);

		if (deleted != null) map.put("deleted_by_owner", deleted);

		if (isForward != null) map.put("is_forward", isForward);

		map.put("mentions", mentions);

		if (mentionedCodes != null) map.put("mention_ids", mentionedCodes);

		if (chatCode != null) map.put("sbcode", chatCode);

		if (properties != null) map.put("metadata", properties);

		if (isComment != null) map.put("is_comment", isComment);

		return map;
	}

	@Override
	public String serialize(DataBuffer dataBuffer) throws Exception
	{
		// The caller supplies the buffer, which is filled here before its text form is returned.
		writeFields(dataBuffer);
		return dataBuffer.toString();
	}

	@Override
	public String toString()
	{
		String str = "";

		str += "MessageId : " + messageId;
		str += ", Creator : " + creator;
		str += ", Date : " + date;
		str += ", Text : " + text;
		str += ", Attachments : " + attachments;
		str += ", Likers : " + likers;
		str += ", Watchers : " + watcherIds;
		str += ", UniqueId : " + uniqueId;
		str += ", CommentNum : " + commentNum;
		str += ", Deleted : " + deleted;
		str += ", IsForward : " + isForward;
		str += ", Mentions : " + mentions;
		str += ", IsComment : " + isComment;

		// The trailing newline puts each record on its own line when several strings are joined.
		str += "\n";

		return str;
	}
}

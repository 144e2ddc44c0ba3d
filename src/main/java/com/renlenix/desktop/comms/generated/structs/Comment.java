/*
 * Holds one comment record: date, text and id strings, a nested UserProfile4 for the sender, and a
 * free-form userInfo map, with conversion to and from a DataBuffer. parseList and the two buffer
 * constructors read it, and serialize and toMap write it. The sender is read by handing the same
 * buffer, with the key fromUserData, to UserProfile4's three-argument constructor, and is written
 * through that object's toMap. The key strings in the readers and writers must match for a round
 * trip.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Comment {
/**
 * Empty by default; set to null only if parsing gets a null map, which equals and toMap allow for.
 */
private HashMap<String, Object> userInfo = new HashMap<String, Object>();
	
	private String commentDate;
	private String commentText;
	/**
	 * Stays null when the nested profile is absent or fails to parse, because the constructors
	 * swallow that exception.
	 */
	private UserProfile4 fromUserData;
	private String commentId;
	
	public Comment() {
	}
	
	/**
	 * Any failure outside the loop, such as a missing list, returns null instead of throwing. With
	 * isSerialized true the named text is parsed and its list is taken from the key "array".
	 * Entries are parsed on separate copies of the buffer, so four entries with one bad one give a
	 * list of three.
	 */
	public static ArrayList<Comment> parseList(DataBuffer databuffIn, String strVarName, boolean isSerialized) {
		
		try {
			ArrayList<Object> listObjsArr = null;
			
			if (isSerialized) {
				DataBuffer dummyDB = databuffIn.copy();
				dummyDB.setSource(databuffIn.getText(strVarName));
				listObjsArr = dummyDB.getList("array");
			} else {
				listObjsArr = databuffIn.getList(strVarName);
			}
			
			int count = 0;
			
			count = listObjsArr.size();
			
			ArrayList<Comment> arrList = new ArrayList<Comment>(count);
			
			for (int i = 0; i < count; i++) {
				DataBuffer dummyDB = databuffIn.copy();
				dummyDB.setValue(listObjsArr.get(i));
				Comment obj = null;
				// Entries that fail to parse are skipped
				try {
					obj = new Comment(dummyDB);
				} catch (Exception e) {
				}
				if (obj != null) {
					arrList.add(obj);
				}
			}
			
			return arrList;
		
		} catch (Exception e1) {
			return null;
		}
	}
	
	
	/**
	 * Null-safe per field, so two nulls match; the nested profile is compared with its own equals,
	 * and hashCode uses the same five values.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof Comment) {
			Comment obj2 = (Comment) obj;

			if (commentDate == null ? obj2.commentDate != null : !commentDate.equals(obj2.commentDate)) {
				return false;
			}
			if (commentText == null ? obj2.commentText != null : !commentText.equals(obj2.commentText)) {
				return false;
			}
			if (fromUserData == null ? obj2.fromUserData != null : !fromUserData.equals(obj2.fromUserData)) {
				return false;
			}
			if (commentId == null ? obj2.commentId != null : !commentId.equals(obj2.commentId)) {
				return false;
			}
			if (userInfo == null ? obj2.userInfo != null : !userInfo.equals(obj2.userInfo)) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns the caller's buffer as text after writing the string fields even when they are null,
	 * but omits fromUserData entirely when it is null, because it has no map to write.
	 */
	public String serialize(DataBuffer databuffIn) throws Exception {
		databuffIn.putString("commentDate", commentDate);
		databuffIn.putString("commentText", commentText);

		if (fromUserData != null) {
			databuffIn.putMap("fromUserData", fromUserData.toMap());
		}
		
		databuffIn.putString("commentId", commentId);

		databuffIn.putMap("userInfo", userInfo);

		return databuffIn.toString();
	}

	/**
	 * Leaves out every null field; the sender becomes a nested map, and userInfo is put in as the
	 * same object.
	 */
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> returnMap = new HashMap<String, Object>();

		if (commentDate != null) {
			returnMap.put("commentDate", commentDate);
		}
		if (commentText != null) {
			returnMap.put("commentText", commentText);
		}
		if (fromUserData != null) {
			returnMap.put("fromUserData", fromUserData.toMap());
		}
		if (commentId != null) {
			returnMap.put("commentId", commentId);
		}
		if (userInfo != null) {
			returnMap.put("userInfo", userInfo);
		}
		return returnMap;
	}

	public String toString() {
		String strLogStr = "";

		strLogStr = strLogStr + "CommentDate : " + commentDate;
		strLogStr = strLogStr + ", CommentText : " + commentText;
		strLogStr = strLogStr + ", FromUserData : " + fromUserData;
		strLogStr = strLogStr + ", CommentId : " + commentId;
		strLogStr = strLogStr + ", userInfo : " + userInfo;
		strLogStr = strLogStr + "\n";

		return strLogStr;
	}
	
	/**
	 * String reads can throw to the caller, while failures for the sender and for userInfo leave
	 * null and the empty map respectively.
	 */
	public Comment(DataBuffer databuffIn) throws Exception {
		super();
		
		commentDate = databuffIn.getStringOrDefault("commentDate", null);
		commentText = databuffIn.getStringOrDefault("commentText", null);
		try {
			// false tells UserProfile4 that the nested value is raw, not text to parse.
			fromUserData = new UserProfile4(databuffIn, "fromUserData", false);
		} catch (Exception e) {
		}

		commentId = databuffIn.getStringOrDefault("commentId", null);
		try {
			this.userInfo = (HashMap<String, Object>) databuffIn.getMap("userInfo");
		} catch (Exception e) {
		}
	}

	/**
	 * Re-points a copy, not the caller's buffer, at the named value, either parsed from text or
	 * taken raw, then reads the same keys as the one-argument constructor.
	 */
	public Comment(DataBuffer databuffIn, String strVarName, boolean isSerialized) throws Exception {
		super();
		DataBuffer dummyDB = databuffIn.copy();

		if (isSerialized) {
			dummyDB.setSource(databuffIn.getText(strVarName));
		} else {
			dummyDB.setValue(databuffIn.getRaw(strVarName));
		}

		commentDate = dummyDB.getStringOrDefault("commentDate", null);
		commentText = dummyDB.getStringOrDefault("commentText", null);
		try {
			fromUserData = new UserProfile4(dummyDB, "fromUserData", false);
		} catch (Exception e) {
		}

		commentId = dummyDB.getStringOrDefault("commentId", null);
		try {
			this.userInfo = (HashMap<String, Object>) dummyDB.getMap("userInfo");
		} catch (Exception e) {
		}
	}

	/**
	 * userInfo is not a parameter and keeps its empty initial map.
	 */
	public Comment(String commentDate, String commentText, UserProfile4 fromUserData, String commentId) {
		
		this.commentDate = commentDate;
		this.commentText = commentText;
		this.fromUserData = fromUserData;
		this.commentId = commentId;
	}

	public String getCommentDate() {
		return commentDate;
	}

	public String getCommentId() {
		return commentId;
	}

	public String getCommentText() {
		return commentText;
	}

	public UserProfile4 getFromUserData() {
		return fromUserData;
	}

	public HashMap<String, Object> getUserInfo() {
		return userInfo;
	}

	public void setCommentDate(String commentDate) {
		this.commentDate = commentDate;
	}
	
	public int hashCode() {
		return Objects.hash(new Object[] { this.commentDate, this.commentText, this.fromUserData, this.commentId, this.userInfo });
	}
	
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setCommentText(String commentText) {
		this.commentText = commentText;
	}

	public void setFromUserData(UserProfile4 fromUserData) {
		this.fromUserData = fromUserData;
	}
}

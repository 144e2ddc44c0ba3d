/*
 * Holds one message: its id, date and text, the sending user and app as nested objects, lists of
 * attachments and comments, a like count, a deleted flag, and a free-form userInfo map. Parsing
 * goes through the DataBuffer constructors or readList. Each nested type is built from its own key
 * in the same buffer, and a failure there leaves that field null instead of failing the message.
 * Output goes through serialize into a caller's buffer or through toMap, and both turn nested
 * objects into maps by calling their toMap.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Message2 {
    /**
     * Empty by default, so the all-args constructor leaves a map in place. A failed userInfo read
     * during parsing keeps this empty map.
     */
    private HashMap<String, Object> userInfo = new HashMap<>();
	private String messageId;
	private String messageDate;
	private String messageText;
	private UserProfile4 fromUserData;
	private CompanyEntry fromAppData;
	private ArrayList<AttachmentContent> attachments;
	private ArrayList<Comment> comments;
	/**
	 * Primitives: a missing "likes" reads as 0 and a missing "deleted" as false, and both are
	 * always written out. Because of this, an absent value cannot be told apart from 0 or false.
	 */
	private int likes;
	private boolean deleted;

	public Message2() {}

	/**
	 * Same pattern as the other generated readList methods. Text under key is parsed and its
	 * "array" entry is used when serialize is true. Elements that fail to parse are skipped, and
	 * any other failure returns null.
	 */
	public static ArrayList<Message2> readList(DataBuffer message, String key, boolean serialize){
		try{
			ArrayList<Object> arrRaw;
			if(serialize){
				DataBuffer buffer = message.copy();
				String str = message.getText(key);
				buffer.setSource(str);
				arrRaw = buffer.getList("array");
			}else{
				arrRaw = message.getList(key);
			}
			ArrayList<Message2> arrayObj = new ArrayList<Message2>(arrRaw.size());
			for (int i = 0 ; i < arrRaw.size() ; i++ ){
				DataBuffer buffer = message.copy();
				buffer.setValue(arrRaw.get(i));
				Message2 tmp = null;
				try{
					 tmp = new Message2(buffer);
				}catch (Exception e){
				
				}
				if(tmp != null){
					arrayObj.add(tmp);
				}
			}
			return arrayObj;
 		}catch (Exception e){ }
		return null;
	}

	/**
	 * Nested objects and lists are compared through their own equals. likes and deleted are
	 * compared by value.
	 */
	@Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        
        if (! (o instanceof Message2 )) return false;
        
        Message2 rhs = (Message2 )o;

		if (  this.messageId == null  ?  rhs.messageId != null  : ! this.messageId.equals( rhs.messageId)  ) return false ;
		if (  this.messageDate == null  ?  rhs.messageDate != null  : ! this.messageDate.equals( rhs.messageDate)  ) return false ;
		if (  this.messageText == null  ?  rhs.messageText != null  : ! this.messageText.equals( rhs.messageText)  ) return false ;
		if (  this.fromUserData == null  ?  rhs.fromUserData != null  : ! this.fromUserData.equals( rhs.fromUserData)  ) return false ;
		if (  this.fromAppData == null  ?  rhs.fromAppData != null  : ! this.fromAppData.equals( rhs.fromAppData)  ) return false ;
		if (  this.attachments == null  ?  rhs.attachments != null  : ! this.attachments.equals( rhs.attachments)  ) return false ;
		if (  this.comments == null  ?  rhs.comments != null  : ! this.comments.equals( rhs.comments)  ) return false ;
		if (! (this.likes == rhs.likes)) return false;
		if (! (this.deleted == rhs.deleted)) return false;
		if (  this.userInfo == null  ?  rhs.userInfo != null  : ! this.userInfo.equals( rhs.userInfo)  ) return false ;
		
        return true;
    }
	
	/**
	 * fromUserData and fromAppData are written only when non-null. attachments and comments are
	 * always written, with a null list becoming an empty one. Each element is converted through
	 * its toMap before being handed to putCollection.
	 */
	public String serialize(DataBuffer buffer) throws Exception{
		buffer.putString("messageId", this.messageId);		buffer.putString("messageDate", this.messageDate);		buffer.putString("messageText", this.messageText);		
		if(this.fromUserData != null){
			buffer.putMap("fromUserData", this.fromUserData.toMap());
		}
		if(this.fromAppData != null){
			buffer.putMap("fromAppData", this.fromAppData.toMap());
		}
		// An anonymous ArrayList whose instance initializer fills it at construction.
		// Message2.this reaches the enclosing message's fields, and serialVersionUID is declared
		// because ArrayList is Serializable.
		buffer.putCollection("attachments", new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;

			{
				ArrayList<AttachmentContent> list = Message2.this.attachments != null ? Message2.this.attachments : new ArrayList<>();
				for(AttachmentContent item : list){
					add(item.toMap());
				}
			}
		});
		buffer.putCollection("comments", new ArrayList<Object>() {
			private static final long serialVersionUID = 1L;

			{
				ArrayList<Comment> list = Message2.this.comments != null ? Message2.this.comments : new ArrayList<>();
				for(Comment item : list){
					add(item.toMap());
				}
			}
		});
		buffer.putInt("likes", this.likes);
		buffer.putBoolean("deleted", this.deleted);
		buffer.putMap("userInfo", this.userInfo);
		return buffer.toString();
	}
	
	/**
	 * Debug text. Nested objects and lists print through their own toString, and the output ends
	 * with a newline.
	 */
	@Override
    public String toString()
    {
		String str = "MessageId : "+this.messageId;
		str+= ", MessageDate : "+this.messageDate;
		str+= ", MessageText : "+this.messageText;
		str+= ", FromUserData : "+this.fromUserData;
		str+= ", FromAppData : "+this.fromAppData;
		str+= ", Attachments : "+this.attachments;
		str+= ", Comments : "+this.comments;
		str+= ", Likes : "+this.likes;
		str+= ", Deleted : "+this.deleted;
		str+= ", userInfo : "+this.userInfo;
		str += "\n";
		return str;
    }

	/**
	 * Differs from serialize: null attachments or comments leave their keys out, where serialize
	 * writes an empty list. likes and deleted are always present.
	 */
	public HashMap<String, Object> toMap () throws Exception {
		HashMap<String, Object> map = new HashMap<>();
		if(this.messageId != null){
			map.put("messageId", this.messageId);
		}
		if(this.messageDate != null){
			map.put("messageDate", this.messageDate);
		}
		if(this.messageText != null){
			map.put("messageText", this.messageText);
		}
		if(this.fromUserData != null){
			map.put("fromUserData", fromUserData.toMap());
		}
		if(this.fromAppData != null){
			map.put("fromAppData", fromAppData.toMap());
		}
		if(this.attachments != null){
			map.put("attachments", new ArrayList<Object>() {
				private static final long serialVersionUID = 1L;

				{
					ArrayList<AttachmentContent> list = Message2.this.attachments != null ? Message2.this.attachments : new ArrayList<>();
					for(AttachmentContent item : list){
						add(item.toMap());
					}
				}
			});
		}
		if(this.comments != null){
			map.put("comments", new ArrayList<Object>() {
				private static final long serialVersionUID = 1L;

				{
					ArrayList<Comment> list = Message2.this.comments != null ? Message2.this.comments : new ArrayList<>();
					for(Comment item : list){
						add(item.toMap());
					}
				}
			});
		}
		map.put("likes", this.likes);
		map.put("deleted", this.deleted);
		if(this.userInfo != null){
			map.put("userInfo", this.userInfo);
		}
		return map;
	}
	
	/**
	 * Reads a buffer already positioned on one message. The nested-object failures are caught and
	 * leave the field null. An exception from listFromBuffer or parseList is not caught here and
	 * leaves the constructor, whereas the keyed constructor below catches those and leaves the
	 * list null.
	 */
	public Message2(DataBuffer buffer) throws Exception{
        this.messageId = buffer.getStringOrDefault("messageId", null);
        this.messageDate = buffer.getStringOrDefault("messageDate", null);
        this.messageText = buffer.getStringOrDefault("messageText", null);
        try{
            // The nested constructor is given serialize false, so it takes the raw object stored
            // under "fromUserData" in this same buffer instead of parsing text.
            this.fromUserData = new UserProfile4(buffer, "fromUserData", false);
        }catch (Exception e){
        
        }
        try{
            this.fromAppData =  new CompanyEntry(buffer, "fromAppData", false);
        }catch (Exception e){
        
        }
        this.attachments = AttachmentContent.listFromBuffer(buffer, "attachments", false);
        this.comments =  Comment.parseList(buffer, "comments", false);
        this.likes =  buffer.getIntOrDefault("likes", 0);
        this.deleted =  buffer.getBooleanOrDefault("deleted", false);
        try{
            this.userInfo =  (HashMap<String, Object>) buffer.getMap("userInfo");
        }catch (Exception e){
        
        }
    }
	
	/**
	 * Selects the message under key, parsing text when serialize is true and taking the raw value
	 * otherwise. The field reads then match the single-buffer constructor, except that here the
	 * two list reads are guarded too.
	 */
	public Message2(DataBuffer message, String key, boolean serialize) throws Exception{
		String str;
		DataBuffer buffer = message.copy();
		if(serialize){
			str = message.getText(key);
			buffer.setSource(str);
		}else{
			Object comObj = message.getRaw(key);
			buffer.setValue(comObj);
		}
		this.messageId = buffer.getStringOrDefault("messageId", null);
		this.messageDate = buffer.getStringOrDefault("messageDate", null);
		this.messageText = buffer.getStringOrDefault("messageText", null);

        try{
            this.fromUserData = new UserProfile4(buffer, "fromUserData", false);
        }catch (Exception e){

        }
        try{
            this.fromAppData = new CompanyEntry(buffer, "fromAppData", false);
        }catch (Exception e){

        }        
		try{			
			this.attachments = AttachmentContent.listFromBuffer(buffer, "attachments", false);
		}catch (Exception e){
		
		}
		try{			
			this.comments = Comment.parseList(buffer, "comments", false);
		}catch (Exception e){
		
		}
		this.likes = buffer.getIntOrDefault("likes", 0);
		this.deleted = buffer.getBooleanOrDefault("deleted", false);
		try{
			this.userInfo = (HashMap<String, Object>)buffer.getMap("userInfo");
		}catch (Exception e){
		
		}
    }
    
    /**
     * Leaves userInfo as the empty initial map. The lists and nested objects are stored as the
     * caller's own instances.
     */
    public Message2(String  messageId, String  messageDate, String  messageText, UserProfile4  fromUserData, CompanyEntry  fromAppData, ArrayList<AttachmentContent>  attachments, ArrayList<Comment>  comments, int  likes, boolean  deleted){
		this.messageId = messageId;
		this.messageDate = messageDate;
		this.messageText = messageText;
		this.fromUserData = fromUserData;
		this.fromAppData = fromAppData;
		this.attachments = attachments;
		this.comments = comments;
		this.likes = likes;
		this.deleted = deleted;
    }

	public ArrayList<AttachmentContent> getAttachments() {
		return attachments;
	}

	public ArrayList<Comment> getComments() {
		return comments;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public CompanyEntry getFromAppData() {
		return fromAppData;
	}

	public UserProfile4 getFromUserData() {
		return fromUserData;
	}

	public int getLikes() {
		return likes;
	}

	/**
	 * Covers the same ten fields as equals, so mutating any of them changes the hash of an object
	 * already stored in a hash-based collection.
	 */
	@Override
	public int hashCode() {
		int hashcode = Objects.hash(messageId, messageDate, messageText,
				fromUserData, fromAppData, attachments, comments, likes, deleted,userInfo);
		return hashcode;
	}

	public String getMessageDate() {
		return messageDate;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getMessageText() {
		return messageText;
	}

	public HashMap<String, Object> getUserInfo() {
		return userInfo;
	}

	public void setAttachments(ArrayList<AttachmentContent> attachments) {
		this.attachments = attachments;
	}

	public void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setFromAppData(CompanyEntry fromAppData) {
		this.fromAppData = fromAppData;
	}

	public void setFromUserData(UserProfile4 fromUserData) {
		this.fromUserData = fromUserData;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public void setMessageDate(String messageDate) {
		this.messageDate = messageDate;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}
}

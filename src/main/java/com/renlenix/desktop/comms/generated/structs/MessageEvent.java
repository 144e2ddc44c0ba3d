/*
 * Represents one message event (key, timestamp, numeric type, creator profile, message body,
 * attachment and comment lists, plus a free-form userInfo map) and converts it to and from the
 * DataBuffer wire form. Fields travel under wire keys that differ from their names, such as pKey
 * for key and eventType for type, and serialize, toMap and both DataBuffer constructors use the
 * same keys, so data round-trips. Incoming data fills nested structs and lists through their own
 * constructors and parseList methods; outgoing data turns each nested value into maps.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class MessageEvent {
    private String key;
    private String timestamp;
    /**
     * Plain int, so an absent eventType reads as 0 and cannot be told apart from an explicit 0.
     */
    private int type;
    private UserProfile4 creator;
    private SbMessage message;
    /**
     * Null when never set or when the list could not be read; serialize then writes an empty list,
     * while toMap leaves the key out.
     */
    private ArrayList<FileAttachment2> attachments;
    private ArrayList<Comment> comments;

    private HashMap<String, Object> userInfo = new HashMap<String, Object>();

    public MessageEvent() {
    }

    /**
     * With treatDataAsRaw the value at key is parsed as text and the list comes from its "array"
     * entry; otherwise it is read from key directly. Elements whose constructor throws are
     * dropped, and any other exception makes the result null rather than an empty list.
     */
    public static ArrayList<MessageEvent> parseList(final DataBuffer rawData, final String key, boolean treatDataAsRaw) {
        ArrayList<MessageEvent> parsedList = null;

        try {
            ArrayList<Object> elements = null;
            int length = 0;

            if (treatDataAsRaw) {
                DataBuffer arrayData = rawData.copy();
                arrayData.setSource(rawData.getText(key));
                elements = arrayData.getList("array");
            } else {
                elements = rawData.getList(key);
            }

            length = elements.size();
            parsedList = new ArrayList<MessageEvent>(length);

            // Each event is read through its own buffer copy, so the value set for one element
            // does not carry into the next.
            for (int i = 0; i < length; i++) {
                DataBuffer data = rawData.copy();
                data.setValue(elements.get(i));

                MessageEvent element = null;
                try {
                    element = new MessageEvent(data);
                } catch(Exception eException) {
                    /** Invalid Message. Ignore */
                }

                if (element != null) {
                    parsedList.add(element);
                }
            }
        } catch(Exception eException) {
            parsedList = null;
        }

        return parsedList;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof MessageEvent) {
            MessageEvent v = (MessageEvent)o;
            // type is compared by value; every object field uses null-safe equals, and the
            // attachment and comment lists compare element by element, in order.
            return (((key == null ? v.key == null : key.equals(v.key))) && ((timestamp == null ? v.timestamp == null : timestamp.equals(v.timestamp))) && (type == v.type) && ((creator == null ? v.creator == null : creator.equals(v.creator))) && ((message == null ? v.message == null : message.equals(v.message))) && ((attachments == null ? v.attachments == null : attachments.equals(v.attachments))) && ((comments == null ? v.comments == null : comments.equals(v.comments))) && ((userInfo == null ? v.userInfo == null : userInfo.equals(v.userInfo))));
        } else {
            return false;
        }
    }

    /**
     * Writes into the caller's buffer and returns its text. The strings and type are passed on
     * every call, while creator and message are written only when set.
     */
    public String serialize(DataBuffer dataBuffer) throws Exception {
        dataBuffer.putString("pKey", key);

        dataBuffer.putString("eventTimeStamp", timestamp);

        dataBuffer.putInt("eventType", type);

        if (creator != null) {
            dataBuffer.putMap("creatorUserData", creator.toMap());
        }

        if (message != null) {
            dataBuffer.putMap("SBMessageData", message.toMap());
        }

        // An anonymous ArrayList whose initializer adds each attachment's map; a null attachments
        // field yields an empty list, so this key is always written. The serialVersionUID is there
        // because ArrayList is Serializable.
        dataBuffer.putCollection("SBMAttachmentsData", new ArrayList<Object>() {
            private static final long serialVersionUID = 1L;

            {
                ArrayList<FileAttachment2> listData = (attachments != null ? attachments : new ArrayList<FileAttachment2>());

                for (FileAttachment2 record : listData) {
                    add(record.toMap());
                }
            }
        });

        // Built the same way for comments, each entry being the comment's own map.
        dataBuffer.putCollection("SBMessageComments", new ArrayList<Object>() {
            private static final long serialVersionUID = 1L;

            {
                ArrayList<Comment> listData = (comments != null ? comments : new ArrayList<Comment>());

                for (Comment record : listData) {
                    add(record.toMap());
                }
            }
        });

        dataBuffer.putMap("userInfo", userInfo);

        return dataBuffer.toString();
    }


    /**
     * Builds a nested map for a parent struct. eventType is always present, even at 0, while null
     * objects and lists are left out, so an event with only key set gives two entries.
     */
    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> structMap = new HashMap<String, Object>();

        if (key != null) {
            structMap.put("pKey", key);
        }

        if (timestamp != null) {
            structMap.put("eventTimeStamp", timestamp);
        }

        structMap.put("eventType", type);

        if (creator != null) {
            structMap.put("creatorUserData", creator.toMap());
        }

        if (message != null) {
            structMap.put("SBMessageData", message.toMap());
        }

        if (attachments != null) {
            structMap.put("SBMAttachmentsData", new ArrayList<Object>() {
                private static final long serialVersionUID = 1L;

                {
                    ArrayList<FileAttachment2> listData = (attachments != null ? attachments : new ArrayList<FileAttachment2>());

                    for (FileAttachment2 record : listData) {
                        add(record.toMap());
                    }
                }
            });
        }

        if (comments != null) {
            structMap.put("SBMessageComments", new ArrayList<Object>() {
                private static final long serialVersionUID = 1L;

                {
                    ArrayList<Comment> listData = (comments != null ? comments : new ArrayList<Comment>());

                    for (Comment record : listData) {
                        add(record.toMap());
                    }
                }
            });
        }

        if (userInfo != null) {
            structMap.put("userInfo", userInfo);
        }

        return structMap;
    }

    @Override
    public String toString() {
        String value = "";

        value += ("Key : " + key);
        value += (", Timestamp : " + timestamp);
        value += (", Type : " + type);
        value += (", Creator : " + creator);
        value += (", Message : " + message);
        value += (", Attachments : " + attachments);
        value += (", Comments : " + comments);
        value += (", userInfo : " + userInfo);
        value += ("\n");

        return value;
    }


    /**
     * Reads from the buffer's current value: absent strings give null, an absent eventType gives
     * 0, and nested structs that fail to parse stay null.
     */
    @SuppressWarnings("unchecked")
    public MessageEvent(final DataBuffer dataBuffer) throws Exception {
        this.key = dataBuffer.getStringOrDefault("pKey", null);

        this.timestamp = dataBuffer.getStringOrDefault("eventTimeStamp", null);

        this.type = dataBuffer.getIntOrDefault("eventType", 0);

        try {
            this.creator = new UserProfile4(dataBuffer, "creatorUserData", false);
        } catch(Exception eException) {
            /** Key not found. Ignore */
        }

        try {
            this.message = new SbMessage(dataBuffer, "SBMessageData", false);
        } catch(Exception eException) {
            /** Key not found. Ignore */
        }

        // Unlike in the key-based constructor, these two list reads have no try around them, so an
        // exception from either propagates out; within this class's parseList that makes the whole
        // event be dropped.
        this.attachments = FileAttachment2.parseList(dataBuffer, "SBMAttachmentsData", false);

        this.comments = Comment.parseList(dataBuffer, "SBMessageComments", false);

        try {
            this.userInfo = (HashMap<String, Object>)dataBuffer.getMap("userInfo");
        } catch(Exception eException) {
            /** Key not found. Ignore */
        }
    }


    @SuppressWarnings("unchecked")
    public MessageEvent(final DataBuffer rawDataIn, final String key, boolean treatDataAsRaw) throws Exception {
        DataBuffer rawData = rawDataIn.copy();
        if (treatDataAsRaw) {
            rawData.setSource(rawDataIn.getText(key));
        } else {
            rawData.setValue(rawDataIn.getRaw(key));
        }

        this.key = rawData.getStringOrDefault("pKey", null);

        this.timestamp = rawData.getStringOrDefault("eventTimeStamp", null);

        this.type = rawData.getIntOrDefault("eventType", 0);

        try {
            this.creator = new UserProfile4(rawData, "creatorUserData", false);
        } catch(Exception eException) {
            /** Key not found. Ignore */
        }

        try {
            this.message = new SbMessage(rawData, "SBMessageData", false);
        } catch(Exception eException) {
            /** Key not found. Ignore */
        }

        try {
            this.attachments = FileAttachment2.parseList(rawData, "SBMAttachmentsData", false);
        } catch(Exception eException) {
            /** Key not found. Ignore */
        }

        try {
            this.comments = Comment.parseList(rawData, "SBMessageComments", false);
        } catch(Exception eException) {
            /** Key not found. Ignore */
        }

        try {
            this.userInfo = (HashMap<String, Object>)rawData.getMap("userInfo");
        } catch(Exception eException) {
            /** Key not found. Ignore */
        }
    }

    /**
     * Value constructor; userInfo stays the empty initial map.
     */
    public MessageEvent(String key, String timestamp, int type, UserProfile4 creator, SbMessage message, ArrayList<FileAttachment2> attachments, ArrayList<Comment> comments) {
        this.key = key;
        this.timestamp = timestamp;
        this.type = type;
        this.creator = creator;
        this.message = message;
        this.attachments = attachments;
        this.comments = comments;
    }


    public ArrayList<FileAttachment2> getAttachments() {
        return attachments;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public UserProfile4 getCreator() {
        return creator;
    }

    public String getKey() {
        return key;
    }

    public SbMessage getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, with type boxed by Objects.hash, so
        // equal events hash alike.
        return Objects.hash(key, timestamp, type, creator, message, attachments, comments, userInfo);
    }


    public int getType() {
        return type;
    }

    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }


    public void setAttachments(ArrayList<FileAttachment2> attachments) {
        this.attachments = attachments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    public void setCreator(UserProfile4 creator) {
        this.creator = creator;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMessage(SbMessage message) {
        this.message = message;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Models the COMMENT_MESSAGE event, id 0x20000026: a target message id, comment text, attachment
 * and mention id lists, a unique id, a long date and optional metadata. write puts the header and
 * then each field by key. The DataBuffer constructor lets the superclass read the header, then
 * readFields pulls the same keys back and decodes metadata through SerializableModel.parseValue
 * with a MessageDecoder. The field-name constants tie both directions to one set of keys, so
 * renaming a constant changes the wire format both ways.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;
import java.util.List;

public class CommentMessageEvent extends ApiPhpEvent {

    public CommentMessageEvent()
    {
        super(0x20000026, false);
    }

    private void readFields(final DataBuffer buffer) throws Exception {

        // messageId travels under the key "message". A missing string key gives null, and a
        // missing date gives 0.
        this.messageId = buffer.getStringOrDefault(MESSAGE_FIELD, null);
        this.text = buffer.getStringOrDefault(TEXT_FIELD, null);
        // Any failure reading the list is swallowed and leaves attachments unchanged, which is
        // null for an instance built from a buffer; mentionIds below behaves the same way.
        try {this.attachments = buffer.getStringList(ATTACHMENTS_FIELD, false);} catch(Exception e){}
        this.uniqueId = buffer.getStringOrDefault(UNIQUE_ID_FIELD, null);
        this.date = buffer.getLongOrDefault(DATE_FIELD, 0);
        try {this.mentionIds = buffer.getStringList(MENTION_IDS_FIELD, false);} catch(Exception e){}
        // metadata is decoded by a fresh MessageDecoder; what it holds when the key is absent is
        // decided by parseValue.
        this.metadata = SerializableModel.parseValue(buffer, METADATA_FIELD, new MessageDecoder());
    }

    private List<String> attachments;
    static private final String ATTACHMENTS_FIELD = "attachments";
    private long date;
    static private final String DATE_FIELD = "date";
    private List<String> mentionIds;
    static private final String MENTION_IDS_FIELD = "mention_ids";
    private String messageId;
    static private final String MESSAGE_FIELD = "message";
    private SerializableModel metadata;
    static private final String METADATA_FIELD = "metadata";
    private String text;
    static private final String TEXT_FIELD = "text";
    private String uniqueId;
    static private final String UNIQUE_ID_FIELD = "unique_id";

    @Override
    public int write(DataBuffer buffer) throws Exception
    {
        writeHeader(buffer);

        buffer.putString(MESSAGE_FIELD, this.messageId);
        buffer.putString(TEXT_FIELD, this.text);
        // The list is passed as it is, including null; how a null collection is written is left to
        // putCollection.
        buffer.putCollection(ATTACHMENTS_FIELD, this.attachments);
        buffer.putString(UNIQUE_ID_FIELD, this.uniqueId);
        buffer.putLong(DATE_FIELD, this.date);
        buffer.putCollection(MENTION_IDS_FIELD, this.mentionIds);
        // metadata is written only when set, as the map from toMap. A null metadata leaves the key
        // out entirely rather than sending an empty map.
        if (this.metadata != null) {buffer.putMap(METADATA_FIELD, this.metadata.toMap());}

        return buffer.flush();
    }

    public CommentMessageEvent( DataBuffer buffer) throws Exception {
        super(0x20000026, buffer,false);

        this.readFields(buffer);
    }

    /**
     * Stores every argument by reference, so later changes the caller makes to the lists or
     * metadata show up in what write sends.
     */
    public CommentMessageEvent( String messageId, String text, List<String> attachments, String uniqueId, long date, List<String> mentionIds, SerializableModel metadata) {
        super(0x20000026, false);

        this.messageId = messageId;
        this.text = text;
        this.attachments = attachments;
        this.uniqueId = uniqueId;
        this.date = date;
        this.mentionIds = mentionIds;
        this.metadata = metadata;
    }

    public List<String> getAttachments() {
        return this.attachments;
    }

    public long getDate() {
        return this.date;
    }

    public List<String> getMentionIds() {
        return this.mentionIds;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public SerializableModel getMetadata() {
        return this.metadata;
    }

    public String getText() {
        return this.text;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public void setAttachments(List<String> value) {
        this.attachments = value;
    }

    public void setDate(long value) {
        this.date = value;
    }

    public void setMentionIds(List<String> value) {
        this.mentionIds = value;
    }

    public void setMessageId(String value) {
        this.messageId = value;
    }

    public void setMetadata(SerializableModel value) {
        this.metadata = value;
    }

    public void setText(String value) {
        this.text = value;
    }

    public void setUniqueId(String value) {
        this.uniqueId = value;
    }

    @Override
    public String getEventName() {
        return "COMMENT_MESSAGE";
    }
}

/*
 * Builds the REST_REGISTER_ATTACHMENT request, id 0x20000136, which registers an object by its
 * s3_id with a type, a collection and optional MediaDetails tags. write sends a "command" of
 * RESTRegisterAttachment, the api key and then the fields, with no writeHeader call. buildUrl
 * sends it to the rest-api.php path under the base URL. The DataBuffer constructor reads the same
 * keys back, including api_key through setApiKey, and all constructors set flagged to true.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.MediaDetails;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class RestRegisterAttachmentEvent extends ApiPhpEvent {

    public RestRegisterAttachmentEvent()
    {
        super(0x20000136, false);
        this.flagged = true;

    }

    private void readFields(final DataBuffer buffer) throws Exception {

        this.setApiKey(buffer.getStringOrDefault("api_key", null));
        this.s3Id = buffer.getStringOrDefault(S3_ID_FIELD, null);
        this.type = buffer.getStringOrDefault(TYPE_FIELD, null);
        // MediaDetails builds tags from the "tags" key. Any exception there is swallowed, leaving
        // tags null, and the collection key is still read afterwards.
        try {this.tags = new MediaDetails(buffer, TAGS_FIELD, false);} catch(Exception e){}
        this.collection = buffer.getStringOrDefault(COLLECTION_FIELD, null);
    }

    private String collection;
    static private final String COLLECTION_FIELD = "collection";
    private String s3Id;
    static private final String S3_ID_FIELD = "s3_id";
    private MediaDetails tags;
    static private final String TAGS_FIELD = "tags";
    private String type;
    static private final String TYPE_FIELD = "type";

    @Override
    public int write(DataBuffer buffer) throws Exception
    {

        buffer.putString("command","RESTRegisterAttachment");

        buffer.putString("api_key", this.getApiKey());
        buffer.putString(S3_ID_FIELD, this.s3Id);
        buffer.putString(TYPE_FIELD, this.type);
        // tags is sent as a map only when present, so a null tags omits the key rather than
        // sending an empty map.
        if (this.tags != null) {buffer.putMap(TAGS_FIELD, this.tags.toMap());}
        buffer.putString(COLLECTION_FIELD, this.collection);

        return buffer.flush();
    }

    public RestRegisterAttachmentEvent( DataBuffer buffer) throws Exception {
        super(0x20000136, buffer,false);

        this.flagged = true;

        this.readFields(buffer);
    }

    /**
     * The api key is not a parameter; write reads it from getApiKey, so it carries whatever
     * setApiKey last stored.
     */
    public RestRegisterAttachmentEvent( String s3Id, String type, MediaDetails tags, String collection) {
        super(0x20000136, false);

        this.flagged = true;

        this.s3Id = s3Id;
        this.type = type;
        this.tags = tags;
        this.collection = collection;
    }

    public String getCollection() {
        return this.collection;
    }

    public String getS3Id() {
        return this.s3Id;
    }

    public MediaDetails getTags() {
        return this.tags;
    }

    public String getType() {
        return this.type;
    }

    public void setCollection(String value) {
        this.collection = value;
    }

    public void setS3Id(String value) {
        this.s3Id = value;
    }

    public void setTags(MediaDetails value) {
        this.tags = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    @Override
    public String getEventName() {
        return "REST_REGISTER_ATTACHMENT";
    }

    @Override
    public String buildUrl(String baseUrl) {
        // Appends the same path as the ban request: a baseUrl of "X" becomes
        // "X/public-api/restful/rest-api.php".
        return baseUrl+"/public-api/restful/rest-api.php";
    }
}

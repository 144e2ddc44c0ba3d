package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * A message event using the same "pKey", "eventTimeStamp" and "eventType" keys as EventRecord,
 * plus nested maps under "SBMessageData", "fromUserData" and "creatorUserData" and the string
 * "SBLikeValue". user and creator share a type but live under separate keys and must not be
 * swapped.
 */
public class MessageEvent2 {
   
    //Parent key
    private String key = null;

    
    //Time Stamp for this event
    private String timestamp = null;

    
    //Type
    private int type = 0;

    
    //Message that was emitted
    private SbMessage message = null;

    
    //User who emitted the event
    private UserProfile4 user = null;

    
    //User who created the message
    private UserProfile4 creator = null;

    
    //Like value
    private String like = null;

    
    //UserInfo
    private HashMap<String, Object> userInfo = new HashMap<String, Object>();


    public MessageEvent2( ) {
        //nothing
    }

    /**
     * Builds one event per list entry. With isStr the value under key is serialized text whose
     * entries sit under the pseudo key "array"; otherwise the value is read as a list directly.
     * Returns null when the list itself can't be read, so callers must tell null apart from an
     * empty list.
     */
    public static ArrayList<MessageEvent2> parseList( DataBuffer db, String key, boolean isStr){
        try {

            // Special case. If this is a serialized list, we will include a pseudo key of "array"
            ArrayList<Object> partList;
            if( isStr ){
                DataBuffer list = db.copy();
                list.setSource( db.getText( key ) );
                partList = list.getList( "array" );
            }
            else {
                partList = db.getList( key );
            }

            int arraySize = partList.size();
            ArrayList<MessageEvent2> result = new ArrayList<>( arraySize );

            for( int i = 0; i < arraySize; i++ ){
                // Each entry gets its own copy of db, so setValue never changes the caller's
                // buffer or an earlier entry.
                DataBuffer item = db.copy();
                item.setValue( partList.get(i) );

                MessageEvent2 messageEvent2 = null;
                try {
                    messageEvent2 = new MessageEvent2( item );
                }
                catch (Exception ignored) {
                    //just means that this item wasn't in the buffer
                }

                // Events that fail to parse are dropped, so the result can be shorter than the
                // source list.
                if( messageEvent2 != null ){
                    result.add( messageEvent2 );
                }
            }

            return result;
        }
        catch (Exception ignored) {
            //just means that the entire list wasn't in the buffer
        }

        return null;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param obj the reference object with which to compare.
     * @return {@code true} if this object is the same as the obj
     * argument; {@code false} otherwise.
     * @see #hashCode()
     * @see HashMap
     */
    @Override
    public boolean equals( Object obj ) {
        if( this == obj ) return true;
        if( !(obj instanceof MessageEvent2) ) return false;

        MessageEvent2 that = (MessageEvent2)obj;
        // Covers the same eight fields hashCode mixes; a field added to only one of them lets
        // equal events hash differently.
        return (this.key == null ? that.key == null : this.key.equals( that.key ) )
                && (this.timestamp == null ? that.timestamp == null : this.timestamp.equals( that.timestamp ) )
                && type == that.type
                && (this.message == null ? that.message == null : this.message.equals( that.message ) )
                && (this.user == null ? that.user == null : this.user.equals( that.user ) )
                && (this.creator == null ? that.creator == null : this.creator.equals( that.creator ) )
                && (this.like == null ? that.like == null : this.like.equals( that.like ) )
                && (this.userInfo == null ? that.userInfo == null : this.userInfo.equals( that.userInfo ) );
    }

    /**
     * Writes the fields of this object into the given buffer and returns
     * the buffer's string form.
     *
     * @param parent The buffer that contains this object
     * @return Serialized form of this object.
     * @throws Exception thrown if the buffer could not be serialized
     */
    public String serialize( final DataBuffer parent ) throws Exception {
        // Writes into the caller's buffer and returns the whole buffer as text. The three nested
        // objects are written only when non-null, but like is written even when null.
        parent.putString("pKey", key );
        parent.putString("eventTimeStamp", timestamp );
        parent.putInt("eventType", type );

        if( message != null ){
            parent.putMap("SBMessageData", message.toMap() );
        }

        if( user != null ){
            parent.putMap("fromUserData", user.toMap() );
        }

        if( creator != null ){
            parent.putMap("creatorUserData", creator.toMap() );
        }

        parent.putString("SBLikeValue", like );
        parent.putMap("userInfo", userInfo );
        return parent.toString();
    }

    /**
     * Returns a dictionary structure ( Map<String, Object> ) of this object
     *
     * @return Dictionary representation of this object.
     * @throws Exception thrown if the buffer could not be converted.
     */
    public HashMap<String, Object> toMap() throws Exception {
        // Null fields are left out, but eventType is always present, so an unset type appears as
        // 0. Nested objects go in as their own maps; userInfo goes in by reference.
        HashMap<String, Object> map = new HashMap<String, Object>();

        if( key != null)
        {
            map.put("pKey", this.key );
        }

        if( timestamp != null)
        {
            map.put("eventTimeStamp", this.timestamp );
        }

        map.put("eventType", this.type );

        if( message != null)
        {
            map.put("SBMessageData", this.message.toMap() );
        }

        if( user != null)
        {
            map.put("fromUserData", this.user.toMap() );
        }

        if( creator != null)
        {
            map.put("creatorUserData", this.creator.toMap() );
        }

        if( like != null)
        {
            map.put("SBLikeValue", this.like );
        }

        if( userInfo != null)
        {
            map.put("userInfo", this.userInfo );
        }

        return map;
    }

    /**
     * Returns a string representation of this object.  In general, the
     * {@code toString} method returns a string that
     * "textually represents" this object. The result should
     * be a concise but informative representation that is easy for a
     * person to read.
     *
     * @return a string representation of this object.
     */
    public String toString() {
        String result = "";
        result += "Key : " + this.key;
        result += ", Timestamp : " + this.timestamp;
        result += ", Type : " + this.type;
        result += ", Message : " + this.message;
        result += ", User : " + this.user;
        result += ", Creator : " + this.creator;
        result += ", Like : " + this.like;
        result += ", userInfo : " + this.userInfo;
        result += "\n";
        
        return result;
    }

    /**
     * Reads directly from b. The three nested reads each have their own try, so a bad message,
     * user or creator leaves only that field null and the like value and userInfo are still read.
     */
    public MessageEvent2( final DataBuffer b ) throws Exception {
        this.key = b.getStringOrDefault("pKey", null );
        this.timestamp = b.getStringOrDefault("eventTimeStamp", null );
        this.type = b.getIntOrDefault("eventType", 0 );

        try {
            this.message = new SbMessage( b, "SBMessageData", false );
        }
        catch (Exception ignored) { //just means it wasn't in the buffer
        }

        try {
            this.user = new UserProfile4( b, "fromUserData", false );
        }
        catch (Exception ignored) { //just means it wasn't in the buffer
        }

        try {
            this.creator = new UserProfile4( b, "creatorUserData", false );
        }
        catch (Exception ignored) { //just means it wasn't in the buffer
        }

        this.like = b.getStringOrDefault("SBLikeValue", null );

        try {
            // If the map is missing or isn't a HashMap, the read or the cast throws and the empty
            // default map is kept.
            this.userInfo = (HashMap)b.getMap( "userInfo" );
        }
        catch (Exception ignored) { //just means it wasn't in the buffer
        }

    }

    public MessageEvent2( final DataBuffer a, final String key, boolean isStr ) throws Exception {
        // Works on a copy so repointing it at the nested value leaves the caller's buffer as it
        // was. A failure to read key itself is not caught and escapes the constructor.
        DataBuffer b = a.copy();
        
        // poll for the key
        if( isStr ){
            b.setSource( a.getText( key ) );
        }
        else {
            b.setValue( a.getRaw( key ) );
        }

        this.key = b.getStringOrDefault("pKey", null );
        this.timestamp = b.getStringOrDefault("eventTimeStamp", null );
        this.type = b.getIntOrDefault("eventType", 0 );

        try {
            this.message = new SbMessage( b, "SBMessageData", false );
        }
        catch (Exception ignored) { //just means it wasn't in the buffer
        }

        try {
            this.user = new UserProfile4( b, "fromUserData", false );
        }
        catch (Exception ignored) { //just means it wasn't in the buffer
        }

        try {
            this.creator = new UserProfile4( b, "creatorUserData", false );
        }
        catch (Exception ignored) { //just means it wasn't in the buffer
        }

        this.like = b.getStringOrDefault("SBLikeValue", null );

        try {
            this.userInfo = (HashMap)b.getMap( "userInfo" );
        }
        catch (Exception ignored) { //just means it wasn't in the buffer
        }

    }

    public MessageEvent2(
            String key,
            String timestamp,
            int type,
            SbMessage message,
            UserProfile4 user,
            UserProfile4 creator,
            String like )
    {
        // userInfo is not a parameter, so it stays the empty map.
        this.key = key;
        this.timestamp = timestamp;
        this.type = type;
        this.message = message;
        this.user = user;
        this.creator = creator;
        this.like = like;
    }

    public UserProfile4 getCreator() {
        return creator;
    }

    public String getKey() {
        return key;
    }

    public String getLike() {
        return like;
    }

    public SbMessage getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public UserProfile4 getUser() {
        return user;
    }

    /**
     * Returns the live map; changing it changes equals and hashCode.
     */
    public HashMap<String, Object> getUserInfo(){
        return this.userInfo;
    }

    /**
     * Returns a hash code value for the object. This method is
     * supported for the benefit of hash tables such as those provided by
     * {@link HashMap}.
     * <p>
     * The general contract of {@code hashCode} is:
     * <ul>
     * <li>Whenever it is invoked on the same object more than once during
     * an execution of a Java application, the {@code hashCode} method
     * must consistently return the same integer, provided no information
     * used in {@code equals} comparisons on the object is modified.
     * This integer need not remain consistent from one execution of an
     * application to another execution of the same application.
     * <li>If two objects are equal according to the {@code equals(Object)}
     * method, then calling the {@code hashCode} method on each of
     * the two objects must produce the same integer result.
     * <li>It is <em>not</em> required that if two objects are unequal
     * according to the {@link Object#equals(Object)}
     * method, then calling the {@code hashCode} method on each of the
     * two objects must produce distinct integer results.  However, the
     * programmer should be aware that producing distinct integer results
     * for unequal objects may improve the performance of HashMaps.
     * </ul>
     * <p>
     * As much as is reasonably practical, the hashCode method defined by
     * class {@code Object} does return distinct integers for distinct
     * objects. (This is typically implemented by converting the internal
     * address of the object into an integer, but this implementation
     * technique is not required by the
     * Java™ programming language.)
     *
     * @return a hash code value for this object.
     * @see Object#equals(Object)
     * @see System#identityHashCode
     */
    @Override
    public int hashCode() {
        // Changing any of these fields while the event is held in a hash set or as a map key makes
        // it unfindable there.
        return Objects.hash( key, timestamp, type, message, user, creator, like, userInfo );
    }

    public void setCreator( UserProfile4 creator ) {
        this.creator = creator;
    }

    public void setKey( String key ) {
        this.key = key;
    }

    public void setLike( String like ) {
        this.like = like;
    }

    public void setMessage( SbMessage message ) {
        this.message = message;
    }

    public void setTimestamp( String timestamp ) {
        this.timestamp = timestamp;
    }

    public void setType( int type ) {
        this.type = type;
    }

    public void setUser( UserProfile4 user ) {
        this.user = user;
    }

}

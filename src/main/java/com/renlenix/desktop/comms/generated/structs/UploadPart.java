package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * One upload part as exchanged through a DataBuffer under the keys "type", "data", "md5",
 * "metadata" and "userInfo"; here the wire keys match the field names. All fields but userInfo are
 * plain strings, so a missing key just leaves null.
 */
public class UploadPart {
   
    //Upload Part type
    private String type = null;

    
    //Data
    private String data = null;

    
    //MD5
    private String md5 = null;

    
    //Metadata
    private String metadata = null;

    
    //UserInfo
    private HashMap<String, Object> userInfo = new HashMap<String, Object>();


    public UploadPart( ) {
        //nothing
    }

    /**
     * Builds one part per list entry. With isStr the value under key is serialized text whose
     * entries sit under the pseudo key "array"; otherwise the value is read as a list directly.
     * Returns null when the list itself can't be read.
     */
    public static ArrayList<UploadPart> parseList( DataBuffer db, String key, boolean isStr){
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
            ArrayList<UploadPart> result = new ArrayList<>( arraySize );

            for( int i = 0; i < arraySize; i++ ){
                // Each entry gets its own copy of db, so setValue never changes the caller's
                // buffer or an earlier entry.
                DataBuffer item = db.copy();
                item.setValue( partList.get(i) );

                UploadPart uploadPart = null;
                try {
                    uploadPart = new UploadPart( item );
                }
                catch (Exception ignored) {
                    //just means that this item wasn't in the buffer
                }

                // Parts that fail to parse are skipped, so indexes in the result need not match
                // the source list.
                if( uploadPart != null ){
                    result.add( uploadPart );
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
        if( !(obj instanceof UploadPart) ) return false;

        UploadPart that = (UploadPart)obj;
        // Compares the same five fields hashCode mixes; keep both in step.
        return (this.type == null ? that.type == null : this.type.equals( that.type ) )
                && (this.data == null ? that.data == null : this.data.equals( that.data ) )
                && (this.md5 == null ? that.md5 == null : this.md5.equals( that.md5 ) )
                && (this.metadata == null ? that.metadata == null : this.metadata.equals( that.metadata ) )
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
        // Writes into the caller's buffer and returns the whole buffer as text. Null strings are
        // written too, unlike in toMap.
        parent.putString("type", type );
        parent.putString("data", data );
        parent.putString("md5", md5 );
        parent.putString("metadata", metadata );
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
        // Only non-null fields appear. The userInfo map is stored by reference, so edits through
        // either side show in both.
        HashMap<String, Object> map = new HashMap<String, Object>();

        if( type != null)
        {
            map.put("type", this.type );
        }

        if( data != null)
        {
            map.put("data", this.data );
        }

        if( md5 != null)
        {
            map.put("md5", this.md5 );
        }

        if( metadata != null)
        {
            map.put("metadata", this.metadata );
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
        result += "Type : " + this.type;
        result += ", Data : " + this.data;
        result += ", Md5 : " + this.md5;
        result += ", Metadata : " + this.metadata;
        result += ", userInfo : " + this.userInfo;
        result += "\n";
        
        return result;
    }

    public UploadPart( final DataBuffer b ) throws Exception {
        this.type = b.getStringOrDefault("type", null );
        this.data = b.getStringOrDefault("data", null );
        this.md5 = b.getStringOrDefault("md5", null );
        this.metadata = b.getStringOrDefault("metadata", null );

        try {
            // If the map is missing or isn't a HashMap, the read or the cast throws and the empty
            // default map is kept.
            this.userInfo = (HashMap)b.getMap( "userInfo" );
        }
        catch (Exception ignored) { //just means it wasn't in the buffer
        }

    }

    public UploadPart( final DataBuffer a, final String key, boolean isStr ) throws Exception {
        // Works on a copy so the caller's buffer is left as it was. A failure to read key itself
        // is not caught and escapes the constructor.
        DataBuffer b = a.copy();
        
        // poll for the key
        if( isStr ){
            b.setSource( a.getText( key ) );
        }
        else {
            b.setValue( a.getRaw( key ) );
        }

        this.type = b.getStringOrDefault("type", null );
        this.data = b.getStringOrDefault("data", null );
        this.md5 = b.getStringOrDefault("md5", null );
        this.metadata = b.getStringOrDefault("metadata", null );

        try {
            this.userInfo = (HashMap)b.getMap( "userInfo" );
        }
        catch (Exception ignored) { //just means it wasn't in the buffer
        }

    }

    public UploadPart(
            String type,
            String data,
            String md5,
            String metadata )
    {
        // userInfo is not a parameter, so it stays the empty map.
        this.type = type;
        this.data = data;
        this.md5 = md5;
        this.metadata = metadata;
    }

    public String getData() {
        return data;
    }

    public String getMd5() {
        return md5;
    }

    public String getMetadata() {
        return metadata;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the live map; changing it changes equals and hashCode.
     */
    public HashMap<String, Object> getUserInfo(){
        return this.userInfo;
    }

    public void setData( String data ) {
        this.data = data;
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
        // Changing any of these fields while the part is held in a hash set or as a map key makes
        // it unfindable there.
        return Objects.hash( type, data, md5, metadata, userInfo );
    }

    public void setMd5( String md5 ) {
        this.md5 = md5;
    }

    public void setMetadata( String metadata ) {
        this.metadata = metadata;
    }

    public void setType( String type ) {
        this.type = type;
    }

}

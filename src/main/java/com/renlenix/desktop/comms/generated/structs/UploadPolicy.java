package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Upload settings as exchanged through a DataBuffer. Three wire keys differ from the field names:
 * bucket is "TTLBucket", awsAccessKeyId is "AWSAccessKeyId" and successActionRedirect is
 * "success_action_redirect". serialize, toMap and both buffer constructors spell these keys out
 * separately, so a rename must touch all four.
 */
public class UploadPolicy {
   
    //TTL Bucket that we should upload to
    private String bucket = null;

    
    //Company specific key
    private String companyKey = null;

    
    //Key
    private String key = null;

    
    //Amazon Key for this upload
    private String awsAccessKeyId = null;

    
    //Amazon acl policy for this upload
    private String acl = null;

    
    //URL to redirect to after upload is complete
    private String successActionRedirect = null;

    
    //Amazon upload request policy (encoded)
    private String policy = null;

    
    //Signature for the policy
    private String signature = null;

    
    //UserInfo
    private HashMap<String, Object> userInfo = new HashMap<String, Object>();


    public UploadPolicy( ) {
        //nothing
    }

    /**
     * Builds one policy per list entry. With isStr the value under key is serialized text whose
     * entries sit under the pseudo key "array"; otherwise the value is read as a list directly.
     * Returns null when the list itself can't be read, which is not the same as an empty list.
     */
    public static ArrayList<UploadPolicy> parseList( DataBuffer db, String key, boolean isStr){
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
            ArrayList<UploadPolicy> result = new ArrayList<>( arraySize );

            for( int i = 0; i < arraySize; i++ ){
                // Each entry gets its own copy of db, so setValue never changes the caller's
                // buffer or an earlier entry.
                DataBuffer item = db.copy();
                item.setValue( partList.get(i) );

                UploadPolicy uploadPolicy = null;
                try {
                    uploadPolicy = new UploadPolicy( item );
                }
                catch (Exception ignored) {
                    //just means that this item wasn't in the buffer
                }

                // Entries that fail to parse are skipped, so the result may hold fewer policies
                // than the source list.
                if( uploadPolicy != null ){
                    result.add( uploadPolicy );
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
        if( !(obj instanceof UploadPolicy) ) return false;

        UploadPolicy that = (UploadPolicy)obj;
        // Covers all nine fields, the same set hashCode mixes; keep the two lists identical when
        // adding a field.
        return (this.bucket == null ? that.bucket == null : this.bucket.equals( that.bucket ) )
                && (this.companyKey == null ? that.companyKey == null : this.companyKey.equals( that.companyKey ) )
                && (this.key == null ? that.key == null : this.key.equals( that.key ) )
                && (this.awsAccessKeyId == null ? that.awsAccessKeyId == null : this.awsAccessKeyId.equals( that.awsAccessKeyId ) )
                && (this.acl == null ? that.acl == null : this.acl.equals( that.acl ) )
                && (this.successActionRedirect == null ? that.successActionRedirect == null : this.successActionRedirect.equals( that.successActionRedirect ) )
                && (this.policy == null ? that.policy == null : this.policy.equals( that.policy ) )
                && (this.signature == null ? that.signature == null : this.signature.equals( that.signature ) )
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
        // Writes into the caller's buffer and returns the whole buffer as text. Every string is
        // written even when null, whereas toMap leaves null strings out, so the two forms can
        // differ for the same policy.
        parent.putString("TTLBucket", bucket );
        parent.putString("companyKey", companyKey );
        parent.putString("key", key );
        parent.putString("AWSAccessKeyId", awsAccessKeyId );
        parent.putString("acl", acl );
        parent.putString("success_action_redirect", successActionRedirect );
        parent.putString("policy", policy );
        parent.putString("signature", signature );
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
        // Only non-null fields appear, so a policy from the no-argument constructor yields a map
        // holding just "userInfo". The userInfo map is stored by reference, not copied.
        HashMap<String, Object> map = new HashMap<String, Object>();

        if( bucket != null)
        {
            map.put("TTLBucket", this.bucket );
        }

        if( companyKey != null)
        {
            map.put("companyKey", this.companyKey );
        }

        if( key != null)
        {
            map.put("key", this.key );
        }

        if( awsAccessKeyId != null)
        {
            map.put("AWSAccessKeyId", this.awsAccessKeyId );
        }

        if( acl != null)
        {
            map.put("acl", this.acl );
        }

        if( successActionRedirect != null)
        {
            map.put("success_action_redirect", this.successActionRedirect );
        }

        if( policy != null)
        {
            map.put("policy", this.policy );
        }

        if( signature != null)
        {
            map.put("signature", this.signature );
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
        result += "TTLBucket : " + this.bucket;
        result += ", CompanyKey : " + this.companyKey;
        result += ", Key : " + this.key;
        result += ", AWSAccessKeyId : " + this.awsAccessKeyId;
        result += ", Acl : " + this.acl;
        result += ", SuccessActionRedirect : " + this.successActionRedirect;
        result += ", Policy : " + this.policy;
        result += ", Signature : " + this.signature;
        result += ", userInfo : " + this.userInfo;
        result += "\n";
        
        return result;
    }

    /**
     * Reads straight from b. The string reads fall back to null for missing keys, so only userInfo
     * needs its own guard.
     */
    public UploadPolicy( final DataBuffer b ) throws Exception {
        this.bucket = b.getStringOrDefault("TTLBucket", null );
        this.companyKey = b.getStringOrDefault("companyKey", null );
        this.key = b.getStringOrDefault("key", null );
        this.awsAccessKeyId = b.getStringOrDefault("AWSAccessKeyId", null );
        this.acl = b.getStringOrDefault("acl", null );
        this.successActionRedirect = b.getStringOrDefault("success_action_redirect", null );
        this.policy = b.getStringOrDefault("policy", null );
        this.signature = b.getStringOrDefault("signature", null );

        try {
            // If the map is missing or isn't a HashMap, the read or the cast throws and the empty
            // default map is kept.
            this.userInfo = (HashMap)b.getMap( "userInfo" );
        }
        catch (Exception ignored) { //just means it wasn't in the buffer
        }

    }

    public UploadPolicy( final DataBuffer a, final String key, boolean isStr ) throws Exception {
        // Works on a copy so the caller's buffer keeps its position. A failure to read key itself
        // is not caught and escapes the constructor.
        DataBuffer b = a.copy();
        
        // poll for the key
        if( isStr ){
            b.setSource( a.getText( key ) );
        }
        else {
            b.setValue( a.getRaw( key ) );
        }

        this.bucket = b.getStringOrDefault("TTLBucket", null );
        this.companyKey = b.getStringOrDefault("companyKey", null );
        this.key = b.getStringOrDefault("key", null );
        this.awsAccessKeyId = b.getStringOrDefault("AWSAccessKeyId", null );
        this.acl = b.getStringOrDefault("acl", null );
        this.successActionRedirect = b.getStringOrDefault("success_action_redirect", null );
        this.policy = b.getStringOrDefault("policy", null );
        this.signature = b.getStringOrDefault("signature", null );

        try {
            this.userInfo = (HashMap)b.getMap( "userInfo" );
        }
        catch (Exception ignored) { //just means it wasn't in the buffer
        }

    }

    public UploadPolicy(
            String bucket,
            String companyKey,
            String key,
            String awsAccessKeyId,
            String acl,
            String successActionRedirect,
            String policy,
            String signature )
    {
        // userInfo is not a parameter, so it stays the empty map.
        this.bucket = bucket;
        this.companyKey = companyKey;
        this.key = key;
        this.awsAccessKeyId = awsAccessKeyId;
        this.acl = acl;
        this.successActionRedirect = successActionRedirect;
        this.policy = policy;
        this.signature = signature;
    }

    public String getAwsAccessKeyId() {
        return awsAccessKeyId;
    }

    public String getAcl() {
        return acl;
    }

    public String getCompanyKey() {
        return companyKey;
    }

    public String getKey() {
        return key;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public String getSuccessActionRedirect() {
        return successActionRedirect;
    }

    public String getBucket() {
        return bucket;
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
        // Must mix exactly the fields equals compares; changing one while the policy sits in a
        // hash set or as a map key makes it unfindable there.
        return Objects.hash( bucket, companyKey, key, awsAccessKeyId, acl, successActionRedirect, policy, signature, userInfo );
    }

    /**
     * Returns the live map; changing it changes equals and hashCode.
     */
    public HashMap<String, Object> getUserInfo(){
        return this.userInfo;
    }

    public void setAwsAccessKeyId( String awsAccessKeyId ) {
        this.awsAccessKeyId = awsAccessKeyId;
    }

    public void setAcl( String acl ) {
        this.acl = acl;
    }

    public void setCompanyKey( String companyKey ) {
        this.companyKey = companyKey;
    }

    public void setKey( String key ) {
        this.key = key;
    }

    public void setPolicy( String policy ) {
        this.policy = policy;
    }

    public void setSignature( String signature ) {
        this.signature = signature;
    }

    public void setSuccessActionRedirect( String successActionRedirect ) {
        this.successActionRedirect = successActionRedirect;
    }

    public void setBucket( String bucket ) {
        this.bucket = bucket;
    }

}

/*
 * Bundles the values named ctk and iv, a nested UserProfile, a nested Office held as
 * backend_topology and an active_datacenter string into one serializable model. readFields reads
 * the strings with null defaults and builds each nested object from its own named entry,
 * swallowing any failure. writeFields and toMap reverse this, writing nested objects as maps.
 * Accessors use other names than the fields: Token reaches ctk, InitVector reaches iv, Topology
 * reaches backend_topology and Datacenter reaches active_datacenter.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SessionInfo extends SerializableModel{

	private String ctk;
	private String iv;

	private Office backend_topology;

	private String active_datacenter;

	private UserProfile user_profile;

	public SessionInfo(){}

	public void readFields(DataBuffer dataBuffer){


		ctk               =	dataBuffer.getStringOrDefault("ctk",null);
		iv	              =	dataBuffer.getStringOrDefault("iv",null);
		// A failed profile read is swallowed, leaving user_profile unchanged (null on a new
		// object) and going on to the topology.
		try{
			user_profile = new UserProfile(dataBuffer,"user_profile",false);
		}catch (Exception e){

		}
		// Its own try, so a bad topology entry does not undo the profile read above.
		try{
			backend_topology = new Office(dataBuffer,"backend_topology",false);
		}catch (Exception e){

		}
		// Read unconditionally after both try blocks, so it is filled even when a nested read
		// failed.
		active_datacenter =	dataBuffer.getStringOrDefault("active_datacenter",null);

	}

	public void writeFields(final DataBuffer dataBuffer)throws Exception{

		// ctk, iv and active_datacenter are put even when null; the nested objects are written
		// only when present.
		dataBuffer.putString("ctk",ctk);
		dataBuffer.putString("iv",iv);
		if(user_profile!=null)
			dataBuffer.putMap("user_profile",user_profile.toMap());
		if(backend_topology!=null)
			dataBuffer.putMap("backend_topology",backend_topology.toMap());
		dataBuffer.putString("active_datacenter",active_datacenter);

	}

	public SessionInfo(DataBuffer dataBuffer)throws Exception{

		readFields(dataBuffer);

	}

	public SessionInfo(DataBuffer buffer, String name, boolean serialized)throws Exception{
		// Copies the buffer and loads the named entry into the copy, as text with setSource when
		// serialized is true or as a raw value with setValue otherwise.
		DataBuffer dataBuffer = buffer.copy();

		if(serialized){
			dataBuffer.setSource(buffer.getText(name));
		}else{
			dataBuffer.setValue(buffer.getRaw(name));
		}

		readFields(dataBuffer);

	}

	/*
	*  Public constructor with all members
	*/
	public SessionInfo(String ctk, String iv,UserProfile user_profile, Office backend_topology, String active_datacenter){
		this.ctk = ctk;
		this.iv = iv;
		this.user_profile = user_profile;
		this.backend_topology = backend_topology;
		this.active_datacenter = active_datacenter;
	}

	/*
	* Setter functions
	*/
	public void setTopology(Office offices){
		this.backend_topology = offices;
	}

	public void setToken(String ctk){
		this.ctk = ctk;
	}

	public void setInitVector(String vector){
		this.iv = vector;
	}

	public void setProfile(UserProfile user){
		this.user_profile = user;
	}

	/*
	* Overridden functions for this model
	*/
	@Override
	public boolean equals(Object obj){
		if(this == obj){
			return true;
		}else if (obj instanceof SessionInfo){

			SessionInfo _obj = (SessionInfo)obj;

			// Compares all five fields with null-aware checks, matching the fields hashed in
			// hashCode.
			return (this.ctk == null ? _obj.ctk == null : this.ctk.equals(_obj.ctk)) &&
						 (this.iv == null ? _obj.iv == null : this.iv.equals(_obj.iv)) &&
						 (this.user_profile == null ? _obj.user_profile == null : this.user_profile.equals(_obj.user_profile)) &&
						 (this.backend_topology == null ? _obj.backend_topology == null : this.backend_topology.equals(_obj.backend_topology)) &&
						 (this.active_datacenter == null ? _obj.active_datacenter == null :this.active_datacenter.equals(_obj.active_datacenter));
		}else{
			return false;
		}
	}

	@Override
	public int hashCode(){

		return Objects.hash(ctk,iv,user_profile,backend_topology,active_datacenter);

	}

	@Override
	public SessionInfo parse(DataBuffer buffer)throws Exception{
		return new SessionInfo(buffer);
	}

	@Override
	public String toString(){

		String result = "";

		// ctk and iv are printed as they are, so this text shows their full values.
		result += "Ctk : " + this.ctk;
		result += ", Iv : " + this.iv;
		result += ", Profile : " + this.user_profile;
		result += ", BackendTopology : " + this.backend_topology;
		result += ", ActiveDatacenter : " + this.active_datacenter;

		result += "\n";
		return result;
	}

	@Override
  public String serialize( final DataBuffer dataBuffer ) throws Exception{

		writeFields(dataBuffer);

		return dataBuffer.toString();

	}

	@Override
	public Map<String,Object> toMap()throws Exception{
		// Fields that are null are left out, so toMap and writeFields can give different key sets
		// for the same object.
		Map<String,Object> map = new HashMap<>();

		if(ctk != null)
			map.put("ctk",ctk);
		if(iv != null)
			map.put("iv",iv);
		if(user_profile != null)
			map.put("user_profile",user_profile.toMap());
		if(backend_topology != null)
			map.put("backend_topology",backend_topology.toMap());
		if(active_datacenter != null)
			map.put("active_datacenter",active_datacenter);

		return map;

	}

	/*
	*
	*  Getters functions
	*
	*/
	public String getDatacenter(){
		return this.active_datacenter;
	}

	public Office getTopology(){
		return  this.backend_topology;
	}

	public String getToken(){
		return this.ctk;
	}

	public String getInitVector(){
		return this.iv;
	}

	public UserProfile getProfile(){
		return this.user_profile;
	}

	public void setDatacenter(String datacenter){
		active_datacenter = datacenter;
	}
}

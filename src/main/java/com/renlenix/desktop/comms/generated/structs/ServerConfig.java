/*
 * Holds four string lists, a protocol string, an integer apiVersion and a userInfo map, and
 * converts them to and from a DataBuffer. Constructors read either a buffer's current value or one
 * field of it, parseList builds one instance per list element, and encode and toMap write the
 * values back out under the same keys. A failure reading any of the four lists aborts
 * construction, while a failing userInfo read is swallowed. equals and hashCode cover all seven
 * fields.
 */
package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ServerConfig {
	private HashMap<String, Object> userInfo = new HashMap<String,Object>();

	/**
	 * Returns one ServerConfig per element of the named field, with isJson meaning the field holds
	 * JSON text whose elements sit under "array". An element whose constructor throws, for example
	 * one without a readable servers list, is left out. A failure reading the field itself returns
	 * null rather than an empty list.
	 */
	public static ArrayList<ServerConfig> parseList(DataBuffer obj, String fieldName, boolean isJson) {
		try {
			ArrayList<Object> fieldObj = null;
			if (isJson) {
                DataBuffer obj2 = obj.copy();
                obj2.setSource( obj.getText(fieldName)  );
                fieldObj = obj2.getList("array");
			} else {
				fieldObj = obj.getList(fieldName);
			}
			int len = fieldObj.size();
			ArrayList<ServerConfig> result = new ArrayList<>(len);
			for (int i = 0; i < len; i++) {
				DataBuffer obj2 = null;
				obj2 =  obj.copy();
				obj2.setValue(fieldObj.get(i));
				ServerConfig  newObj = null;
				try {
					newObj = new ServerConfig(obj2);
				} catch ( Exception ex ) {
					
				}
				if (newObj != null ) {
					result.add(newObj);
				}
				 
			}
			return result;
		} catch (Exception ex) {
			//ignore error
		}
		return null;
	}
    public boolean equals(Object obj1) {
		if ( this == obj1 ) return true;
		if (obj1 instanceof ServerConfig ) {
		  ServerConfig obj2 = (ServerConfig) obj1;
		  
			if ((this.servers == null ) ? (obj2.servers != null ) : !(this.servers.equals(obj2.servers))) return false;
			if ((this.ports == null ) ? (obj2.ports != null ) : !(this.ports.equals(obj2.ports))) return false;
			if ((this.webServers == null ) ? (obj2.webServers != null ) : !(this.webServers.equals(obj2.webServers))) return false;
			if ((this.webServersProtocol == null ) ? (obj2.webServersProtocol != null ) : !(this.webServersProtocol.equals(obj2.webServersProtocol))) return false;
			if ((this.webPorts == null ) ? (obj2.webPorts != null ) : !(this.webPorts.equals(obj2.webPorts))) return false;
			// apiVersion is a primitive int, so it is compared with == instead of equals.
			if (this.apiVersion != obj2.apiVersion) return false;
			if ((this.userInfo == null ) ? (obj2.userInfo != null ) : !(this.userInfo.equals(obj2.userInfo))) return false;
		  return true;
		}
		return false;
		}
	/**
	 * Writes into the caller's buffer and returns its text. The lists go through putCollection
	 * even when null, and apiVersion is always written, as 0 when it was never set.
	 */
	public String encode(DataBuffer dataBuffer) throws Exception {
		DataBuffer obj = dataBuffer;
        obj.putCollection("servers", servers);
        obj.putCollection("ports", ports);
        obj.putCollection("webServers", webServers);
        obj.putString("webServersProtocol", webServersProtocol);
        obj.putCollection("webPorts", webPorts);
        obj.putInt("apiVersion", apiVersion);
        obj.putMap("userInfo", userInfo);
		return obj.toString();
	}
	/**
	 * The four lists are put even when null, so their keys are always present and may map to null;
	 * only webServersProtocol and userInfo are skipped when null. apiVersion is boxed and always
	 * present.
	 */
	public HashMap<String,Object> toMap() throws Exception{
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("servers", servers);
		result.put("ports", ports);
		result.put("webServers", webServers);
		if ( null != webServersProtocol )
			result.put("webServersProtocol", webServersProtocol);
		result.put("webPorts", webPorts);
		result.put("apiVersion", apiVersion);
		if ( null != userInfo )
			result.put("userInfo", userInfo);
		return result;
	}

	public String toString() {
		String obj_str = "Servers : " + servers;
		obj_str += ", Ports : " + ports;
		obj_str += ", WebServers : " + webServers;
		obj_str += ", WebServersProtocol : " + webServersProtocol;
		obj_str += ", WebPorts : " + webPorts;
		obj_str += ", ApiVersion : " + apiVersion;
		obj_str += ", userInfo : " + userInfo;
		obj_str += "\n";
		return obj_str;
	}

	/**
	 * Each list read sits in a catch that only rethrows, so a missing or malformed list ends
	 * construction with that exception and parseList skips the element. webServersProtocol
	 * defaults to null and apiVersion to 0.
	 */
	public ServerConfig(DataBuffer obj)  throws Exception {
		
			
		try {
			servers = obj.getStringList("servers", false); 
		} catch ( Exception ex ) {
			throw ex;
		}
		
		try {
			ports = obj.getStringList("ports", false); 
		} catch ( Exception ex ) {
			throw ex;
		}
		
		try {
			webServers = obj.getStringList("webServers", false); 
		} catch ( Exception ex ) {
			throw ex;
		}
		
		webServersProtocol = obj.getStringOrDefault("webServersProtocol", null);
		try {
			webPorts = obj.getStringList("webPorts", false); 
		} catch ( Exception ex ) {
			throw ex;
		}
		
		apiVersion = obj.getIntOrDefault("apiVersion", 0);
		try {
			userInfo = (HashMap<String,Object>) obj.getMap("userInfo"); 
		} catch( Exception ex) {
			
		}
	 
	
	}

	/**
	 * Reads the record stored in one field of obj2 through a repointed copy, leaving obj2
	 * unchanged. isJson picks parsing the field's text over taking its raw value, and list
	 * failures propagate here too.
	 */
	public ServerConfig(DataBuffer obj2, String fieldName, boolean isJson) throws Exception {
		DataBuffer obj = obj2.copy();
		if (isJson) {
			obj.setSource( obj2.getText(fieldName) );
		} else {
			obj.setValue( obj2.getRaw(fieldName) );
		}
		try {
			servers = obj.getStringList("servers", false); 
		} catch ( Exception ex ) {
			throw ex;
		}
		
		try {
			ports = obj.getStringList("ports", false); 
		} catch ( Exception ex ) {
			throw ex;
		}
		
		try {
			webServers = obj.getStringList("webServers", false); 
		} catch ( Exception ex ) {
			throw ex;
		}
		
		webServersProtocol = obj.getStringOrDefault("webServersProtocol", null);
		try {
			webPorts = obj.getStringList("webPorts", false); 
		} catch ( Exception ex ) {
			throw ex;
		}
		
		apiVersion = obj.getIntOrDefault("apiVersion", 0);
		try {
			userInfo = (HashMap<String,Object>) obj.getMap("userInfo"); 
		} catch( Exception ex) {
			
		}				
	}
	public ServerConfig() {
		
	}
	/**
	 * The lists are stored as given, not copied, so later changes by the caller show here.
	 * userInfo keeps its empty initial map.
	 */
	public ServerConfig(
		ArrayList<String> _servers,
		ArrayList<String> _ports, 
		ArrayList<String> _webServers,
		String _webServersProtocol,
		ArrayList<String> _webPorts, 
		int _apiVersion) {
		servers = _servers;
		ports = _ports;
		webServers = _webServers;
		webServersProtocol = _webServersProtocol;
		webPorts = _webPorts;
		apiVersion = _apiVersion;
	}

	private ArrayList<String> servers;

	private ArrayList<String> ports;

	private ArrayList<String> webServers;

	private String webServersProtocol;

	private ArrayList<String> webPorts;

	private int apiVersion;

	public int getApiVersion() {
		return apiVersion;
	}

	public ArrayList<String> getPorts() {
		return ports;
	}

	public ArrayList<String> getServers() {
		return servers;
	}

	public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

	public ArrayList<String> getWebPorts() {
		return webPorts;
	}

	public ArrayList<String> getWebServers() {
		return webServers;
	}

	public String getWebServersProtocol() {
		return webServersProtocol;
	}

    /**
     * Hashes the same seven fields that equals compares, keeping hashes consistent with equality.
     */
    public int hashCode() {
		return Objects.hash(servers,ports,webServers,webServersProtocol,webPorts,apiVersion,userInfo);
    }

	public void setApiVersion(int value) {
		apiVersion = value;
	}

	public void setPorts(ArrayList<String> value) {
		ports = value;
	}

	public void setServers(ArrayList<String> value) {
		servers = value;
	}
 
	public void setWebPorts(ArrayList<String> value) {
		webPorts = value;
	}

	public void setWebServers(ArrayList<String> value) {
		webServers = value;
	}

	public void setWebServersProtocol(String value) {
		webServersProtocol = value;
	}

}

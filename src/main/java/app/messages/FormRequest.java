/*
 * Holds three strings named action, method and enctype and converts them to and from a DataBuffer,
 * a Map and a string. Each field is read with null as its default, written back under the same
 * key, compared in equals and hashed in hashCode. The named-entry constructor lets the same fields
 * be read from inside a larger buffer.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FormRequest extends SerializableModel{

	private String action;
	private String method;
	private String enctype;

	public FormRequest(){}

	public void readFields(DataBuffer dataBuffer){


		// Does no validation: any stored text is accepted, and a missing key gives null.
		action			=	dataBuffer.getStringOrDefault("action",null);
		method			=	dataBuffer.getStringOrDefault("method",null);
		enctype			=	dataBuffer.getStringOrDefault("enctype",null);

	}

	public void writeFields(final DataBuffer dataBuffer)throws Exception{

		// Puts all three keys even when a field is null, while toMap skips nulls, so the two
		// outputs can differ for a partly filled request.
		dataBuffer.putString("action",action);
		dataBuffer.putString("method",method);
		dataBuffer.putString("enctype",enctype);

	}

	public FormRequest(DataBuffer dataBuffer)throws Exception{

		readFields(dataBuffer);

	}

	public FormRequest(DataBuffer buffer, String name, boolean serialized)throws Exception{
		// Works on a copy of the buffer; true loads the entry's text with setSource, false loads
		// its raw value with setValue, and then the fields are read.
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
	public FormRequest(String action, String method, String enctype){
		this.action = action;
		this.method = method;
		this.enctype = enctype;
	}

	/*
	* Overridden functions for this model
	*/
	@Override
	public boolean equals(Object obj){
		if(this == obj){
			return true;
		}else if (obj instanceof FormRequest){

			FormRequest _obj = (FormRequest)obj;

			// Null-aware comparison of all three fields: two nulls match, and a null never equals
			// a value.
			return (this.action == null ? _obj.action == null : this.action.equals(_obj.action)) &&
						 (this.method == null ? _obj.method == null : this.method.equals(_obj.method)) &&
						 (this.enctype == null ? _obj.enctype == null : this.enctype.equals(_obj.enctype));
		}else{
			return false;
		}
	}

	@Override
	public int hashCode(){

		return Objects.hash(action,method,enctype);

	}

	@Override
	public FormRequest parse(DataBuffer buffer)throws Exception{
		return new FormRequest(buffer);
	}

	@Override
	public String toString(){

		// For action "/send", method "POST" and no enctype, this yields "Action : /send, Method :
		// POST, Enctype : null" followed by a newline.
		String result = "";

		result += "Action : " + this.action;
		result += ", Method : " + this.method;
		result += ", Enctype : " + this.enctype;

		result += "\n";
		return result;
	}

	@Override
  public String serialize( final DataBuffer dataBuffer ) throws Exception{

		// Writes into the caller's buffer and returns that whole buffer as text, including
		// anything already in it.
		writeFields(dataBuffer);

		return dataBuffer.toString();

	}

	@Override
	public Map<String,Object> toMap()throws Exception{
		Map<String,Object> map = new HashMap<>();

		if(action != null)
			map.put("action",action);
		if(method != null)
			map.put("method",method);
		if(enctype != null)
			map.put("enctype",enctype);

		return map;

	}

	/*
	*
	*  Getters functions
	*
	*/
	public String getAction(){
		return action;
	}

	public String getEnctype(){
		return enctype;
	}

	public String getMethod(){
		return method;
	}

	public void setAction(String actionUrl){
		this.action = actionUrl;
	}

	public void setEnctype(String enctype){
		this.enctype = enctype;
	}

	public void setMethod(String method){
		this.method = method;
	}
}

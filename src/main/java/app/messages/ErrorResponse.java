/*
 * Bundles an integer code, a message and a payload string, moving them between a DataBuffer, a
 * plain map and Java objects under the keys code, message and payload. readFrom is the single
 * entry point for every buffer-based constructor, and writeTo is the one for serialize. Because
 * code is a primitive, it has no null state and is always written, while the two strings may be
 * absent.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ErrorResponse extends SerializableModel
{
    /**
     * Starts at 0 in the no-arg constructor, and 0 is also the default readFrom passes to
     * getIntOrDefault. An explicit code of 0 therefore looks the same as the default.
     */
    private int code ;
    private String message ;
    private String payload ;

    public ErrorResponse()
    {}

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o instanceof ErrorResponse)
        {
            ErrorResponse src = (ErrorResponse) o ;

            // The code is compared with ==, and the strings are compared null-safely.
            return  (code == src.code)
                    && (message == null ? src.message == null : message.equals(src.message))
                    && (payload == null ? src.payload == null : payload.equals(src.payload)) ;
        }
        else
        {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> _errorresponse = new HashMap<String, Object>() ;

        // Unlike the strings, code is put unconditionally. For example, new ErrorResponse() maps
        // to the single entry code=0.
        _errorresponse.put("code", code) ;
        if (message != null) _errorresponse.put("message", message); else ;
        if (payload != null) _errorresponse.put("payload", payload); else ;

        return _errorresponse ;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception
    {
        // Mutates the caller's buffer, then returns its text form.
        writeTo(buffer);

        return buffer.toString();
    }

    @Override
    public String toString()
    {
        String outStr = "" ;
        outStr = outStr + "Code : " + code  ;
        outStr = outStr + ", Message : " + message  ;
        outStr = outStr + ", Payload : " + payload  ;
        return outStr + "\n" ;
    }

    public void readFrom(DataBuffer buffer)
    {
        // 0 is the fallback passed for the code.
        code = buffer.getIntOrDefault("code", 0);
        message = buffer.getStringOrDefault("message", null);
        payload = buffer.getStringOrDefault("payload", null);
    }

    public void writeTo(final DataBuffer buffer) throws Exception
    {
        // The int is always written, with no null check needed; the strings go through as they
        // are.
        buffer.putInt("code", code);
        buffer.putString("message", message);
        buffer.putString("payload", payload);
    }

    public ErrorResponse(DataBuffer buffer) throws Exception
    {
        readFrom(buffer);
    }

    public ErrorResponse(DataBuffer _buffer, String key, boolean serialized) throws Exception
    {
        // The key lookup stays on _buffer, and readFrom reads the copy.
        DataBuffer buffer = _buffer.copy() ;
        if (serialized)
        {
            // When serialized is true, the copy parses the text at key; when it is false, the copy
            // takes the raw value at key.
            buffer.setSource(_buffer.getText(key));
        }
        else
        {
            buffer.setValue(_buffer.getRaw(key));
        }
        readFrom(buffer);
    }

    public ErrorResponse(int code, String message, String payload)
    {
        this.code = code ;
        this.message = message ;
        this.payload = payload ;
    }

    @Override
    public int hashCode()
    {
        // Objects.hash boxes code to an Integer, and the result stays consistent with equals.
        return Objects.hash(code, message, payload) ;
    }

    @Override
    public ErrorResponse parse(DataBuffer buffer) throws Exception
    {
        // Returns a new instance built from buffer and does not touch this one.
        return new ErrorResponse(buffer) ;
    }

    public int getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    public String getPayload()
    {
        return payload;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setPayload(String payload)
    {
        this.payload = payload;
    }
}

/*
 * Pairs an email address with a status string and a company name, converting them between a
 * DataBuffer, a plain map and Java objects under the keys email, status and company. Buffer-taking
 * constructors all end in readFrom, while serialize delegates to writeTo. equals and hashCode
 * cover all three fields. No field is validated, so any string, including null, passes through
 * unchanged.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class EmailStatus extends SerializableModel
{
    private String email ;
    private String status ;
    private String company ;

    public EmailStatus()
    {}

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o instanceof EmailStatus)
        {
            EmailStatus src = (EmailStatus) o ;

            // Compares field by field, null-safely. For example, two instances with the same email
            // and status, where one has a null company and the other has a set company, are
            // unequal.
            return  (email == null ? src.email == null : email.equals(src.email))
                    && (status == null ? src.status == null : status.equals(src.status))
                    && (company == null ? src.company == null : company.equals(src.company)) ;
        }
        else
        {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> _emailstatus = new HashMap<String, Object>() ;

        // Null fields are left out, so the map holds between zero and three entries.
        if (email != null) _emailstatus.put("email", email); else ;
        if (status != null) _emailstatus.put("status", status); else ;
        if (company != null) _emailstatus.put("company", company); else ;

        return _emailstatus ;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception
    {
        // Writes into the caller's buffer, then returns its text form.
        writeTo(buffer);

        return buffer.toString();
    }

    @Override
    public String toString()
    {
        String outStr = "" ;
        outStr = outStr + "Email : " + email  ;
        outStr = outStr + ", Status : " + status  ;
        outStr = outStr + ", Company : " + company  ;
        return outStr + "\n" ;
    }

    public void readFrom(DataBuffer buffer)
    {
        // All three fields are reassigned on every call, each with null passed as the default.
        email = buffer.getStringOrDefault("email", null);
        status = buffer.getStringOrDefault("status", null);
        company = buffer.getStringOrDefault("company", null);
    }

    public void writeTo(final DataBuffer buffer) throws Exception
    {
        // Values, null included, are passed to the buffer unchanged; skipping nulls happens only
        // in toMap.
        buffer.putString("email", email);
        buffer.putString("status", status);
        buffer.putString("company", company);
    }

    public EmailStatus(DataBuffer buffer) throws Exception
    {
        readFrom(buffer);
    }

    public EmailStatus(DataBuffer _buffer, String key, boolean serialized) throws Exception
    {
        // The key is looked up in _buffer, while the copy is the buffer that readFrom reads.
        DataBuffer buffer = _buffer.copy() ;
        if (serialized)
        {
            // When serialized is true, the copy parses the text at key; when it is false, the copy
            // uses the raw value at key.
            buffer.setSource(_buffer.getText(key));
        }
        else
        {
            buffer.setValue(_buffer.getRaw(key));
        }
        readFrom(buffer);
    }

    public EmailStatus(String email, String status, String company)
    {
        this.email = email ;
        this.status = status ;
        this.company = company ;
    }

    @Override
    public int hashCode()
    {
        // Hashes exactly the fields equals compares.
        return Objects.hash(email, status, company) ;
    }

    @Override
    public EmailStatus parse(DataBuffer buffer) throws Exception
    {
        // Builds a fresh instance and leaves this one untouched.
        return new EmailStatus(buffer) ;
    }

    public String getCompany()
    {
        return company;
    }

    public String getEmail()
    {
        return email;
    }

    public String getStatus()
    {
        return status;
    }

    public void setCompany(String company)
    {
        this.company = company;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }
}

/*
 * Describes one server entry: an id, host names, TCP and HTTP port lists, an HTTP protocol string
 * and an active flag. readFrom fills these from a DataBuffer, and writeTo and toMap emit them
 * under the same keys, with identifier stored as "id", so the key names in the three methods must
 * stay matched. The buffer constructors and parse go through readFrom, and serialize goes through
 * writeTo. equals and hashCode cover all six fields, with lists compared element by element in
 * order.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ServerConfig extends SerializableModel
{
    private String identifier = null;
    private List<String> hosts = null;
    private List<Integer> tcpPorts = null;
    private List<Integer> httpPorts = null;
    private String httpProtocol = null;
    /**
     * As a primitive this flag is never absent; it is false until set or read.
     */
    private boolean active = false;

    public ServerConfig()
    {

    }

    @Override
    public boolean equals(Object object)
    {
        if(this == object)
            return true;

        if(object instanceof ServerConfig)
        {
            ServerConfig ref = (ServerConfig) object;
            // Lists match only when they hold equal elements in the same order; active is compared
            // as a primitive.
            return (
                    (identifier == null ? ref.identifier == null : identifier.equals(ref.identifier)) &&
                    (hosts == null ? ref.hosts == null : hosts.equals(ref.hosts)) &&
                    (tcpPorts == null ? ref.tcpPorts == null : tcpPorts.equals(ref.tcpPorts)) &&
                    (httpPorts == null ? ref.httpPorts == null : httpPorts.equals(ref.httpPorts)) &&
                    (httpProtocol == null ? ref.httpProtocol == null : httpProtocol.equals(ref.httpProtocol)) &&
                    (active == ref.active)
                        );
        }
        else
        {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> map = new HashMap<String, Object>();

        if(identifier != null)
            map.put("id", identifier);

        if(hosts != null)
            map.put("hosts", hosts);

        if(tcpPorts != null)
            map.put("tcpPorts", tcpPorts);

        if(httpPorts != null)
            map.put("httpPorts", httpPorts);

        if(httpProtocol != null)
            map.put("httpProtocol", httpProtocol);

        // Unlike the other fields, active is always in the map, even when false, because a
        // primitive has no null state.
        map.put("active", active);

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception
    {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String out = "";
        out += "Identifier : " + this.identifier;
        out += ", Hosts : " + this.hosts;
        out += ", TcpPorts : " + this.tcpPorts;
        out += ", HttpPorts : " + this.httpPorts;
        out += ", HttpProtocol : " + this.httpProtocol;
        out += ", Active : " + this.active;
        out += "\n";
        return out;
    }

    public void readFrom(final DataBuffer buffer)
    {
        identifier = buffer.getStringOrDefault("id", null);

        try
        {
            // Each list read sits in its own try, so a malformed hosts entry does not stop the
            // port lists from being read. A swallowed failure keeps the field's prior value, which
            // is null for a new object.
            hosts = buffer.getStringList("hosts", false);
        }
        catch(Exception e)
        {

        }

        try
        {
            tcpPorts = buffer.getIntList("tcpPorts", false);
        }
        catch(Exception e)
        {

        }

        try
        {
            httpPorts = buffer.getIntList("httpPorts", false);
        }
        catch(Exception e)
        {

        }

        httpProtocol = buffer.getStringOrDefault("httpProtocol", null);
        // false is passed as the default, which matches the field's initial value.
        active = buffer.getBooleanOrDefault("active", false);
    }

    public void writeTo(final DataBuffer buffer) throws Exception
    {
        // Fields go to the buffer even when null; toMap instead skips nulls, apart from active.
        buffer.putString("id", identifier);
        buffer.putCollection("hosts", hosts);
        buffer.putCollection("tcpPorts", tcpPorts);
        buffer.putCollection("httpPorts", httpPorts);
        buffer.putString("httpProtocol", httpProtocol);
        buffer.putBoolean("active", active);
    }

    public ServerConfig(final DataBuffer buffer) throws Exception
    {
        readFrom(buffer);
    }

    public ServerConfig(final DataBuffer buffer, final String key, final boolean serialized) throws Exception
    {
        // Only the copy, not the caller's buffer, is repointed before readFrom runs. It gets the
        // text under key as its source when serialized is true, and the raw value under key
        // otherwise.
        DataBuffer temp = buffer.copy();

        if(serialized)
        {
            temp.setSource(buffer.getText(key));
        }
        else
        {
            temp.setValue(buffer.getRaw(key));
        }

        readFrom(temp);
    }

    public ServerConfig(  String identifier
                        , List<String> hosts
                        , List<Integer> tcpPorts
                        , List<Integer> httpPorts
                        , String httpProtocol
                        , boolean active)
    {
        this.identifier = identifier;
        // List references are stored as given and the getters return them as they are, so callers
        // share these lists and can change them.
        this.hosts = hosts;
        this.tcpPorts = tcpPorts;
        this.httpPorts = httpPorts;
        this.httpProtocol = httpProtocol;
        this.active = active;
    }


    public void setActive(boolean active) {
        this.active = active;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public void setHttpPorts(List<Integer> httpPorts) {
        this.httpPorts = httpPorts;
    }

    public void setHttpProtocol(String httpProtocol) {
        this.httpProtocol = httpProtocol;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setTcpPorts(List<Integer> tcpPorts) {
        this.tcpPorts = tcpPorts;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(identifier, hosts, tcpPorts, httpPorts, httpProtocol, active);
    }

    @Override
    public ServerConfig parse(final DataBuffer buffer) throws Exception
    {
        // Returns a new object; this instance's fields are not used.
        return new ServerConfig(buffer);
    }

    public boolean isActive() {
        return active;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public List<Integer> getHttpPorts() {
        return httpPorts;
    }

    public String getHttpProtocol() {
        return httpProtocol;
    }

    public String getIdentifier() {
        return identifier;
    }

    public List<Integer> getTcpPorts() {
        return tcpPorts;
    }
}

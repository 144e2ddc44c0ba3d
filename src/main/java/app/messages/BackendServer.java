/*
 * Describes a backend server by a name, one host DNS string and three string lists (DNS entries,
 * host ports and web ports), and moves it between DataBuffer, map and text forms. Every buffer
 * constructor ends in readFrom, and serialize calls writeTo and returns the buffer's text.
 * ServiceConfig reads lists of these from its backends key by calling readList on a blank
 * instance. Ports are kept as strings, so no numeric check happens anywhere here.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BackendServer extends SerializableModel {

    public static final String FIELD_HOST_DNS = "host_dns";
    public static final String FIELD_HOST_DNS_LIST = "host_dns_list";
    public static final String FIELD_HOST_PORTS = "host_ports";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_WEB_PORTS = "web_ports";

    private String name;
    private String hostDns;
    /**
     * The constructor and setters store the given lists by reference, and the getters return them
     * as-is. Later changes made through any of those references show up here and affect equals and
     * hashCode.
     */
    private List<String> hostDnsList;
    private List<String> hostPorts;
    private List<String> webPorts;

    public BackendServer() {
        super();
    }

    public BackendServer(DataBuffer b) throws Exception {
        readFrom(b);
    }

    // Reads the model from the entry under key, given either as serialized text or as a nested object
    public BackendServer(DataBuffer b, String key, boolean serialized) throws Exception {
        DataBuffer nested = b.copy();
        if (serialized) {
            nested.setSource(b.getText(key));
        } else {
            nested.setValue(b.getRaw(key));
        }
        readFrom(nested);
    }

    public BackendServer(String name,
                         String hostDNS,
                         List<String> hostDNSList,
                         List<String> hostPorts,
                         List<String> webPorts) {
        this.name = name;
        this.hostDns = hostDNS;
        this.hostDnsList = hostDNSList;
        this.hostPorts = hostPorts;
        this.webPorts = webPorts;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        else if (obj instanceof BackendServer) {
            BackendServer m = (BackendServer) obj;
            // Compares the fields null-safely, one by one. The lists compare with List.equals, so
            // order matters: hostPorts ["80","443"] does not equal ["443","80"].
            return (name == null ? m.name == null : name.equals(m.name)) &&
                    (hostDns == null ? m.hostDns == null : hostDns.equals(m.hostDns)) &&
                    (hostDnsList == null ? m.hostDnsList == null : hostDnsList.equals(m.hostDnsList)) &&
                    (hostPorts == null ? m.hostPorts == null : hostPorts.equals(m.hostPorts)) &&
                    (webPorts == null ? m.webPorts == null : webPorts.equals(m.webPorts));
        } else
            return false;
    }

    public String getHostDns() {
        return hostDns;
    }

    public List<String> getHostDnsList() {
        return hostDnsList;
    }

    public List<String> getHostPorts() {
        return hostPorts;
    }

    public String getName() {
        return name;
    }

    public List<String> getWebPorts() {
        return webPorts;
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal servers produce equal hashes.
        return Objects.hash(name, hostDns, hostDnsList, hostPorts, webPorts);
    }

    @Override
    public BackendServer parse(DataBuffer b) throws Exception {
        return new BackendServer(b);
    }

    public void setHostDns(String hostDNS) {
        this.hostDns = hostDNS;
    }

    public void setHostDnsList(List<String> hostDNSList) {
        this.hostDnsList = hostDNSList;
    }

    public void setHostPorts(List<String> hostPorts) {
        this.hostPorts = hostPorts;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWebPorts(List<String> webPorts) {
        this.webPorts = webPorts;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Null fields are left out rather than mapped to null. A server with only a name set
        // yields a one-entry map holding just the name key.
        Map<String, Object> map = new HashMap<>();
        if (name != null)
            map.put(FIELD_NAME, name);
        if (hostDns != null)
            map.put(FIELD_HOST_DNS, hostDns);
        if (hostDnsList != null)
            map.put(FIELD_HOST_DNS_LIST, hostDnsList);
        if (hostPorts != null)
            map.put(FIELD_HOST_PORTS, hostPorts);
        if (webPorts != null)
            map.put(FIELD_WEB_PORTS, webPorts);
        return map;
    }

    @Override
    public String serialize(DataBuffer out) throws Exception {
        writeTo(out);
        return out.toString();
    }

    @Override
    public String toString() {
        String out = "Name : " + name;
        out += ", HostDNS : " + hostDns;
        out += ", HostDNSList : " + hostDnsList;
        out += ", HostPorts : " + hostPorts;
        out += ", WebPorts : " + webPorts;
        out += "\n";
        return out;
    }

    /**
     * Unlike toMap, every key is written whether or not its value is null.
     */
    public void writeTo(DataBuffer out) throws Exception {
        out.putString(FIELD_NAME, name);
        out.putString(FIELD_HOST_DNS, hostDns);
        out.putCollection(FIELD_HOST_DNS_LIST, hostDnsList);
        out.putCollection(FIELD_HOST_PORTS, hostPorts);
        out.putCollection(FIELD_WEB_PORTS, webPorts);
    }

    /**
     * A missing name or DNS string becomes null. Each list is read in its own try block, so a
     * failure on one list does not stop the others. A failed list keeps its prior value, which is
     * null on a fresh instance.
     */
    public void readFrom(DataBuffer d) {
        name = d.getStringOrDefault(FIELD_NAME, null);
        hostDns = d.getStringOrDefault(FIELD_HOST_DNS, null);

        try {
            hostDnsList = d.getStringList(FIELD_HOST_DNS_LIST, false);
        } catch (Exception ignore) {
        }

        try {
            hostPorts = d.getStringList(FIELD_HOST_PORTS, false);
        } catch (Exception ignore) {
        }

        try {
            webPorts = d.getStringList(FIELD_WEB_PORTS, false);
        } catch (Exception ignore) {
        }
    }
}

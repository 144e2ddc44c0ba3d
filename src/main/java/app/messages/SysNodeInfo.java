/*
 * Describes a system node: its id, datacenter and key, its group, three IP addresses and three
 * ports, all held as strings. readFrom and writeTo tie each field to a fixed buffer key, and toMap
 * uses the same keys but drops null fields. The DataBuffer constructors and parse go through
 * readFrom, and serialize goes through writeTo. equals and hashCode cover all ten fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SysNodeInfo extends SerializableModel {

    /**
     * The first three fields use "this_node_*" keys and the rest use "sysnode_*" keys. These key
     * strings are written out literally in readFrom, writeTo and toMap, not built anywhere.
     */
    private String nodeId;
    private String nodeDatacenter;
    private String nodeKey;

    private String group;
    private String internalLocalIp;
    private String externalLocalIp;
    private String internetIp;

    /**
     * Ports stay as text exactly as received; nothing parses or range-checks them. "8080" and
     * "08080" are therefore stored and compared as different values.
     */
    private String tcpPort;
    private String httpPort;
    private String httpsPort;

    public SysNodeInfo() {
        super();
    }

    /**
     * Each read passes null as the default, and each call assigns all ten fields. Reading into a
     * reused object replaces its earlier values instead of merging with them.
     */
    public void readFrom(DataBuffer dataBuffer) {
        nodeId =  dataBuffer.getStringOrDefault("this_node_id",null);
        nodeDatacenter =  dataBuffer.getStringOrDefault("this_node_dc",null);
        nodeKey =  dataBuffer.getStringOrDefault("this_node_key",null);

        group =  dataBuffer.getStringOrDefault("sysnode_group",null);

        internalLocalIp =  dataBuffer.getStringOrDefault("sysnode_internal_local_ip",null);
        externalLocalIp =  dataBuffer.getStringOrDefault("sysnode_external_local_ip",null);
        internetIp =  dataBuffer.getStringOrDefault("sysnode_internet_ip",null);

        // tcpPort comes from "sysnode_internet_imnot_port". writeTo and toMap use the same key, so
        // all three places must change together.
        tcpPort =  dataBuffer.getStringOrDefault("sysnode_internet_imnot_port",null);
        httpPort =  dataBuffer.getStringOrDefault("sysnode_internet_http_port",null);
        httpsPort =  dataBuffer.getStringOrDefault("sysnode_internet_https_port",null);

    }

    /**
     * All ten strings are put, null ones included, in the same key order that readFrom reads them.
     * toMap, by contrast, skips nulls.
     */
    public void writeTo(DataBuffer dataBuffer) throws Exception {
        dataBuffer.putString("this_node_id", nodeId);
        dataBuffer.putString("this_node_dc", nodeDatacenter);
        dataBuffer.putString("this_node_key", nodeKey);

        dataBuffer.putString("sysnode_group", group);
        dataBuffer.putString("sysnode_internal_local_ip", internalLocalIp);
        dataBuffer.putString("sysnode_external_local_ip", externalLocalIp);
        dataBuffer.putString("sysnode_internet_ip", internetIp);

        dataBuffer.putString("sysnode_internet_imnot_port", tcpPort);
        dataBuffer.putString("sysnode_internet_http_port", httpPort);
        dataBuffer.putString("sysnode_internet_https_port", httpsPort);
    }


    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj instanceof SysNodeInfo) {
            SysNodeInfo other = (SysNodeInfo) obj;
            return ((nodeId == null ? other.nodeId==null : nodeId
                    .equals(other.nodeId))&&
                    (nodeDatacenter == null ? other.nodeDatacenter==null : nodeDatacenter
                            .equals(other.nodeDatacenter))&&
                    (nodeKey == null ? other.nodeKey==null : nodeKey
                            .equals(other.nodeKey))&&
                    (group == null ? other.group==null : group
                            .equals(other.group))&&
                    (internalLocalIp == null ? other.internalLocalIp==null : internalLocalIp
                            .equals(other.internalLocalIp))&&
                    (externalLocalIp == null ? other.externalLocalIp==null : externalLocalIp
                            .equals(other.externalLocalIp))&&
                    (internetIp == null ? other.internetIp==null : internetIp
                            .equals(other.internetIp))&&
                    (tcpPort == null ? other.tcpPort==null : tcpPort
                            .equals(other.tcpPort)) &&
                    (httpPort == null ? other.httpPort==null : httpPort
                            .equals(other.httpPort)) &&
                    (httpsPort == null ? other.httpsPort==null : httpsPort
                            .equals(other.httpsPort)));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Only non-null fields are added, so a node whose fields are all null gives an empty map.
        Map<String,Object> map = new HashMap<String,Object>();
        if(nodeId!=null){
            map.put("this_node_id", nodeId);
        }

        if(nodeDatacenter!=null){
            map.put("this_node_dc", nodeDatacenter);
        }

        if(nodeKey!=null){
            map.put("this_node_key", nodeKey);
        }

        if(group!=null){
            map.put("sysnode_group", group);
        }

        if(internalLocalIp!=null){
            map.put("sysnode_internal_local_ip", internalLocalIp);
        }

        if(externalLocalIp!=null){
            map.put("sysnode_external_local_ip", externalLocalIp);
        }

        if(internetIp!=null){
            map.put("sysnode_internet_ip", internetIp);
        }

        if(tcpPort!=null){
            map.put("sysnode_internet_imnot_port", tcpPort);
        }

        if(httpPort!=null){
            map.put("sysnode_internet_http_port", httpPort);
        }

        if(httpsPort!=null){
            map.put("sysnode_internet_https_port", httpsPort);
        }

        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        // Appends the ten keys to the caller's buffer and returns that buffer's text, including
        // any keys it already held.
        writeTo(dataBuffer);
        return dataBuffer.toString();
    }

    @Override
    public String toString() {
        // The display labels differ from the buffer keys; for example, group is shown as "Type".
        // Text that parses this output must use these labels, not the keys.
        String objInfo = "Identifier : " + nodeId ;
        objInfo+= ", Datacenter : " + nodeDatacenter;
        objInfo+= ", Key : " + nodeKey;
        objInfo+= ", Type : " + group;
        objInfo+=", LocalInternalAddress : " + internalLocalIp;
        objInfo+=", LocalExternalAddress : " + externalLocalIp;
        objInfo+=", InternetAddress : " + internetIp;
        objInfo+=", TcpPort : " + tcpPort;
        objInfo+=", HttpPort : " + httpPort;
        objInfo+=", HttpsPort : " + httpsPort;
        objInfo+="\n";
        return objInfo;
    }


    public SysNodeInfo(DataBuffer dataBuffer) throws Exception {
        super();
        readFrom(dataBuffer);
    }

    /**
     * The entry under key is either text to reparse (serialized=true) or a raw value set on the
     * copy. readFrom then expects the this_node_* and sysnode_* keys inside that nested value.
     */
    public SysNodeInfo(DataBuffer dataBuffer,String key,boolean serialized) throws Exception {
        super();
        DataBuffer dbuf = dataBuffer.copy();
        if (serialized == true) {
            dbuf.setSource(dataBuffer.getText(key));

        }else{
            dbuf.setValue(dataBuffer.getRaw(key));
        }
        readFrom(dbuf);
    }

    /**
     * Arguments follow the field order used throughout the class. Because all of them are strings,
     * swapping for example httpPort and httpsPort still compiles.
     */
    public SysNodeInfo(String nodeId,
                       String nodeDatacenter,
                       String nodeKey,
                       String group,
                       String internalLocalIp,
                       String externalLocalIp,
                       String internetIp,
                       String tcpPort,
                       String httpPort,
                       String httpsPort) {
        super();
        this.nodeId = nodeId;
        this.nodeDatacenter = nodeDatacenter;
        this.nodeKey = nodeKey;
        this.group = group;
        this.internalLocalIp = internalLocalIp;
        this.externalLocalIp = externalLocalIp;
        this.internetIp = internetIp;
        this.tcpPort = tcpPort;
        this.httpPort = httpPort;
        this.httpsPort = httpsPort;
    }

    public String getTcpPort() {
        return tcpPort;
    }

    public String getGroup() {
        return group;
    }

    public void setNodeDatacenter(String nodeDatacenter) {

        this.nodeDatacenter = nodeDatacenter;
    }

    public void setHttpPort(String httpPort) {

        this.httpPort = httpPort;
    }

    public void setHttpsPort(String httpsPort) {

        this.httpsPort = httpsPort;
    }

    public void setNodeId(String nodeId) {

        this.nodeId = nodeId;
    }

    public void setInternetIp(String internetIp) {

        this.internetIp = internetIp;
    }

    public void setNodeKey(String nodeKey) {

        this.nodeKey = nodeKey;
    }

    public void setExternalLocalIp(String externalLocalIp) {

        this.externalLocalIp = externalLocalIp;
    }

    public void setInternalLocalIp(String internalLocalIp) {

        this.internalLocalIp = internalLocalIp;
    }

    public void setTcpPort(String tcpPort) {

        this.tcpPort = tcpPort;
    }

    public void setGroup(String group) {

        this.group = group;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal nodes always share a hash.
        return Objects.hash(nodeId,
                nodeDatacenter,
                nodeKey,
                group,
                internalLocalIp,
                externalLocalIp,
                internetIp,
                tcpPort,
                httpPort,
                httpsPort);
    }

    @Override
    public SysNodeInfo parse(DataBuffer data) throws Exception {
        // Builds a new node from data and leaves this instance unchanged.
        return new SysNodeInfo(data);
    }

    public String getNodeDatacenter() {
        return nodeDatacenter;
    }

    public String getHttpPort() {
        return httpPort;
    }

    public String getHttpsPort() {
        return httpsPort;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getInternetIp() {
        return internetIp;
    }

    public String getNodeKey() {
        return nodeKey;
    }

    public String getExternalLocalIp() {
        return externalLocalIp;
    }

    public String getInternalLocalIp() {
        return internalLocalIp;
    }
}

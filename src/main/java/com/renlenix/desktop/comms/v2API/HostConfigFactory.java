package com.renlenix.desktop.comms.v2API;

import app.messages.Datacenter;
import app.messages.DatacenterRouting;
import app.messages.Office;
import app.messages.SysNodeInfo;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory class creating configuration objects from different sources.
 */
public class HostConfigFactory {

    /**
     * Extract servers from existing config.
     *
     * @param topology One to analyze.
     * @return Extracted objects.
     */
    public static Datacenter extractServers(final DatacenterRouting topology) {
        // Flattens the nodes of every backend datacenter into one Datacenter with no id. Order
        // follows the datacenters, then their nodes. A null backend topology or datacenter list
        // throws NullPointerException.
        Datacenter servers = new Datacenter();
        servers.setNodes(new ArrayList<SysNodeInfo>() {
            {
                for (Datacenter datacenter : topology.getBackendTopology().getDatacenters()) {
                    addAll(datacenter.getNodes());
                }
            }
        });
        return servers;
    }

    /**
     * Parses topology config from json string.
     *
     * @param json One to parse.
     * @return Extract topology.
     */
    public static DatacenterRouting parseConfig(String json) {
        // Any parse failure is printed and turned into null, so loadConfigFromFile and
        // loadConfigFromAsset can also return null.
        try {
            return new DatacenterRouting(new JsonBuffer(json));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps server list into topology.
     *
     * @param datacenter Datacenter to wrap.
     * @return New topology element.
     */
    public static DatacenterRouting wrapInConfig(final Datacenter datacenter) {
        DatacenterRouting routing = new DatacenterRouting();
        // The active id and the id set on the wrapped datacenter must both be "D1" for the active
        // datacenter to resolve to it.
        routing.setActiveDatacenter("D1");

        routing.setBackendTopology(new Office(
                        "noname", false,
                        new ArrayList<Datacenter>() {
                            {
                                // This overwrites the id on the caller's datacenter object.
                                datacenter.setId("D1");
                                this.add(datacenter);
                            }
                        }
                )
        );
        return routing;
    }

    /**
     * Extracts server info list from list of strings.
     *
     * @param hosts List of hostnames.
     * @return New server list.
     */
    public static Datacenter buildServerList(final List<String> hosts) {
        return new Datacenter(
                null,
                new ArrayList<SysNodeInfo>() {
                    {
                        for (String host : hosts) {
                            SysNodeInfo extractedInfo = new SysNodeInfo();
                            extractedInfo.setInternetIp(host);
                            // Every host gets HTTPS port 443, passed as a string. An empty host
                            // list yields a datacenter with no nodes.
                            extractedInfo.setHttpsPort("443");
                            this.add(extractedInfo);
                        }
                    }
                }
        );
    }

    /**
     * Creates new topology from the file.
     *
     * @param configPath File to extract data.
     * @return New topology.
     */
    public static DatacenterRouting loadConfigFromFile(String configPath) {
        return parseConfig(FileUtils.readText(configPath));
    }

    /**
     * Creates new topology from a list of hostnames.
     *
     * @param configHosts Hostnames.
     * @return New topology.
     */
    public static DatacenterRouting createConfigFromHosts(List<String> configHosts) {
        return wrapInConfig(buildServerList(configHosts));
    }

    /**
     * Loads topology description from a resource.
     *
     * @param configResource File to fetch from resources.
     * @return New topology.
     */
    public static DatacenterRouting loadConfigFromAsset(String configResource) {
        return parseConfig(FileUtils.readResourceText(configResource));
    }

}

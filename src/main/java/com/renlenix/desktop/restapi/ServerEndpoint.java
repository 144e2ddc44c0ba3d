package com.renlenix.desktop.restapi;

import app.messages.Datacenter;
import app.messages.DatacenterRouting;
import app.messages.SysNodeInfo;

import com.renlenix.desktop.comms.protocol.ConnectivityChecker;
import com.renlenix.desktop.comms.v2API.HostConfigFactory;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat;
import com.renlenix.desktop.utils.CollectionUtils;
import com.renlenix.desktop.utils.Logger2;

public class ServerEndpoint  {
    //////////////////////////////
    // management of server configs and redirects for the API client
    private DatacenterRouting redirectData;
    private Logger2 log = Logger2.forClass(ServerEndpoint.class);
    /**
     * Picks a random backend node of the redirect datacenter on every call, so two URLs in a row
     * can point to different nodes. Requires redirectData to be set.
     */
    private SysNodeInfo resolveServer() {
        Datacenter dc = LegacyApiCompat.findRedirectDatacenter(redirectData);
        return (SysNodeInfo) CollectionUtils.pickRandom(dc.getNodes());
    }

    /**
     * Does nothing without redirect data. Otherwise it rebuilds the config from the servers it
     * already holds.
     */
    private void reapplyRedirect() {
        if (redirectData == null) {
            return;
        }
        setRedirectData(HostConfigFactory.wrapInConfig(HostConfigFactory.extractServers(redirectData)));
    }

    /**
     * Returns an https URL only for a node that passes the reachability probe. On failure it
     * rebuilds the redirect, waits one second and retries with a fresh random pick, so it does
     * not return until some node answers or the waiting thread is interrupted.
     */
    public String getServerUrl() {
        while (true) {
            SysNodeInfo node = resolveServer();
            if (new ConnectivityChecker().isHostReachable(node.getInternetIp(), Integer.parseInt(node.getHttpsPort()))) {
                log.info("Server is reachable: " + node.getInternetIp() + ":" + node.getHttpsPort());
                return "https://" + node.getInternetIp() + ":" + node.getHttpsPort();
            } else {
                log.info("Server is UNreachable: " + node.getInternetIp() + ":" + node.getHttpsPort() + ", retrying...");
                reapplyRedirect();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException("Interrupted while waiting for a reachable server", e);
                }
            }
        }
    }

    public DatacenterRouting getRedirectData() {
        return redirectData;
    }

    public boolean hasRedirectData() {
        return redirectData != null;
    }

    public void setRedirectData(DatacenterRouting redirectData) {
        this.redirectData = redirectData;
    }

    public void loadRedirectFromFile(String file) {
        setRedirectData(HostConfigFactory.wrapInConfig(NodesLoader.loadNodesFromFile(file)));
    }

    public void loadRedirectFromResource(String path) {
        setRedirectData(HostConfigFactory.wrapInConfig(NodesLoader.loadNodesFromPath(path)));
    }
}

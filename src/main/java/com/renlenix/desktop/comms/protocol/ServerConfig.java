/*
 * Keeps process-wide static connection settings: chat server hosts and ports, web server hosts,
 * ports and protocol, local-network lists, API version, proxy settings and the endpoint last
 * connected to. loadDefaults fills default lists for one of two API generations and copies them
 * into the live fields, and the setters replace the live fields afterwards. Getters prefer an
 * active datacenter from the shared DatacenterStateMachine and fall back to the stored lists,
 * while the local lists read as null whenever a datacenter is active. pickWebserverHost and
 * pickWebserverPort choose at random but follow the index of the last connection endpoint, and
 * getServerUrl joins their choices into a URL.
 */
package com.renlenix.desktop.comms.protocol;

import com.renlenix.desktop.comms.generated.structs.CredentialUrl;
import com.renlenix.desktop.comms.generated.structs.ProxySettings;
import com.renlenix.desktop.statemachine.DatacenterStateMachine;
import com.renlenix.desktop.utils.CollectionUtils;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.desktop.utils.UrlUtils;

import app.messages.DatacenterConfig;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * All members are static, so every caller in the process shares one configuration.
 */
public class ServerConfig {
  /**
   * Resolved endpoints supplied through setAvailableEndpoints; while null, the reachable-endpoint
   * getters also return null.
   */
  private static List<HostEndpoint> availableEndpoints;
  /**
   * setConfiguration compares apiVersion against the literal -1, which equals this value, and
   * leaves the version unchanged when they match.
   */
  public static final int NO_VERSION = -1;
  public static final int API_VERSION_1 = 0;
  public static final int API_VERSION_2 = 1;
  public static final String AES_GCM_256_NAME = "GCM_AES_256";
  public static final String AUTH_V1 = "IMBAUTH_V1";
  public static final String AUTH_V2 = "IMBAUTH_V2";

  /**
   * The default fields stay null (and the version 0) until loadDefaults runs.
   */
  private static int defaultApiVersion;
  private static List<String> defaultServerHosts;
  private static List<String> defaultServerPorts;
  private static String defaultWebserverProtocol;
  private static List<String> defaultWebserverHosts;
  private static List<String> defaultWebserverPorts;
  private static final boolean defaultEnabled = true;
  @Deprecated
  private static List<String> localServerHosts;
  @Deprecated
  private static List<String> localServerPorts;
  @Deprecated
  private static List<String> localWebserverHosts;
  @Deprecated
  private static List<String> localWebserverPorts;
  private static HostEndpoint lastConnectionEndpoint;
  /**
   * The default proxy is SYSTEM mode with a null second argument, and resetProxyConfiguration
   * returns to it.
   */
  private static final ProxySettings defaultProxyConfiguration = new ProxySettings(ProxyMode.toConfigValue(ProxyMode.SYSTEM), null);

  /**
   * When the class initializes, the default fields above are still null, so these live fields
   * start null and serverApiVersion starts at 0 until resetEndpoints copies the loaded defaults
   * in.
   */
  @Deprecated
  private static List<String> serverHosts = defaultServerHosts;
  @Deprecated
  private static List<String> serverPorts = defaultServerPorts;
  @Deprecated
  private static List<String> webserverHosts = defaultWebserverHosts;
  @Deprecated
  private static List<String> webserverPorts = defaultWebserverPorts;
  @Deprecated
  private static String webserverProtocol = defaultWebserverProtocol;

  private static int serverApiVersion = defaultApiVersion;
  private static boolean hostResolutionEnabled = defaultEnabled;
  private static ProxySettings proxyConfiguration = defaultProxyConfiguration;
  /**
   * The one state machine whose active datacenter overrides the host, port and protocol getters
   * below.
   */
  private static DatacenterStateMachine stateMachine = new DatacenterStateMachine();

  public static String getServerUrl() {
    String serverProtocol = getWebserverProtocol();
    String finalPort = pickWebserverPort();
    try {
      int port = Integer.parseInt(finalPort);
      if (port >= 80 && port <= 89) {
        serverProtocol = "http";
      }
    } catch (NumberFormatException ex) {
      ex.printStackTrace();
    }
    return serverProtocol + "://" + pickWebserverHost() + ":" + finalPort;
  }

  public static List<String> getWebserverHosts() {
    // An active datacenter takes precedence over the stored lists for hosts, and likewise for
    // ports and protocol in the next two getters.
    DatacenterConfig active = stateMachine.getActiveDatacenter();
    if (active != null) {
      return active.getHosts();
    }
    return webserverHosts;
  }

  public static List<String> getWebserverPorts() {
    DatacenterConfig active = stateMachine.getActiveDatacenter();
    if (active != null) {
      return CollectionUtils.toStringList(active.getHttpPorts());
    }
    return webserverPorts;
  }

  public static String getWebserverProtocol() {
    DatacenterConfig active = stateMachine.getActiveDatacenter();
    if (active != null) {
      return active.getHttpProtocol();
    }
    return webserverProtocol;
  }

  /**
   * The true branch uses the host lists from getDefaultServerHosts and getDefaultWebserverHosts
   * with ports 8080 and 443; the false branch uses fixed hosts with server ports 443 and 5222.
   */
  public static void loadDefaults(final boolean isApi2) {
    if (isApi2) {
      defaultApiVersion = API_VERSION_2;

      defaultServerHosts = getDefaultServerHosts();
      // Double-brace initialization makes an anonymous ArrayList subclass, so the default lists
      // are mutable and shared with the live fields after a reset.
      defaultServerPorts = new ArrayList<String>() {
        {
          add("8080");
        }
      };
      defaultWebserverProtocol = "https";
      defaultWebserverHosts = getDefaultWebserverHosts();
      defaultWebserverPorts = new ArrayList<String>() {
        {
          add("443");
        }
      };
    } else {
      defaultApiVersion = API_VERSION_1;
      defaultServerHosts = new ArrayList<String>() {
        {
          add("app.mac.chat.example");
        }
      };
      defaultServerPorts = new ArrayList<String>() {
        {
          add("443");
          add("5222");
        }
      };
      defaultWebserverProtocol = "https";
      defaultWebserverHosts = new ArrayList<String>() {
        {
          add("proxy.chat.example");
        }
      };
      defaultWebserverPorts = new ArrayList<String>() {
        {
          add("443");
        }
      };
    }
    // With false, defaults are copied only while serverHosts is still null, so a later call to
    // loadDefaults after configuration changes the defaults but keeps the live values.
    resetEndpoints(false);
  }

  public static boolean isWebserverReachable() {
    ConnectivityChecker checker = new ConnectivityChecker();
    // Probes the chat server host and port lists, not the web server lists.
    return checker.anyEndpointReachable(getServerHosts(), getServerPorts());
  }

  public static boolean isServerReachable() {
    ConnectivityChecker checker = new ConnectivityChecker();
    // Probes the local lists, which read as null while a datacenter is active.
    return checker.anyEndpointReachable(getLocalServerHosts(), getLocalServerPorts());
  }

  public static void resetEndpoints(boolean forceReset) {
    // forceReset, as used by resetToDefaults, clears the live state even after configuration;
    // without it, only a never-configured state is filled.
    if (serverHosts == null || forceReset) {
      serverHosts = defaultServerHosts;
      serverPorts = defaultServerPorts;
      webserverHosts = defaultWebserverHosts;
      webserverPorts = defaultWebserverPorts;
      webserverProtocol = defaultWebserverProtocol;
      localServerHosts = null;
      localServerPorts = null;
      localWebserverHosts = null;
      localWebserverPorts = null;
      hostResolutionEnabled = defaultEnabled;
      lastConnectionEndpoint = null;
      availableEndpoints = null;
      serverApiVersion = defaultApiVersion;
      stateMachine.restore(null, 0);
    }
  }

  @Deprecated
  public static void setLegacyEndpoints(String serverHost, String serverPorts, String webserverHost, String webserverPorts, String protocol, int apiVersion) {
    // Ports are split on commas with surrounding whitespace trimmed, so "443, 5222" becomes
    // ["443", "5222"].
    setLegacyEndpointLists(serverHost, Arrays.asList(serverPorts.split("\\s*,\\s*")), webserverHost, Arrays.asList(webserverPorts.split("\\s*,\\s*")), protocol, apiVersion);
  }

  @Deprecated
  public static void setConfiguration(List<String> serverHosts, List<String> serverPorts, List<String> webserverHosts, List<String> webserverPorts, List<String> localServerHosts, List<String> localServerPorts, List<String> localWebserverHosts, List<String> localWebserverPorts, String serverProtocol, int apiVersion) {
    // A null argument keeps the current value and apiVersion -1 keeps the current version, but the
    // four local lists below are always overwritten, with null too.
    if (serverHosts != null) {
      setServerHosts(serverHosts);
    }
    if (serverPorts != null) {
      setServerPorts(serverPorts);
    }
    if (webserverHosts != null) {
      setWebserverHosts(webserverHosts);
    }
    if (webserverPorts != null) {
      setWebserverPorts(webserverPorts);
    }
    if (serverProtocol != null) {
      setWebserverProtocol(serverProtocol);
    }
    if (apiVersion != -1) {
      setServerApiVersion(apiVersion);
    }
    setLocalServerHosts(localServerHosts);
    setLocalServerPorts(localServerPorts);
    setLocalWebserverHosts(localWebserverHosts);
    setLocalWebserverPorts(localWebserverPorts);
    stateMachine.restore(null, 0);
  }

  @Deprecated
  private static void setLocalWebserverHosts(List<String> hosts) {
    // When host resolution is enabled, each private host name is resolved and its private
    // addresses are joined with "|" into the standard http.nonProxyHosts property, replacing any
    // earlier value; non-private names are skipped.
    if (hosts != null && isHostResolutionEnabled()) {
      List<String> resolvedHosts = new ArrayList();
      for (String h : hosts) {
        if (UrlUtils.isPrivateHost(h)) {
          try {
            for (InetAddress adr : InetAddress.getAllByName(h)) {
              if (UrlUtils.isPrivateHost(adr.getHostAddress())) {
                resolvedHosts.add(adr.getHostAddress());
              }
            }
          } catch (UnknownHostException ex) {
            ex.printStackTrace();
          }
        }
      }
      java.lang.System.setProperty("http.nonProxyHosts", DisplayFormatUtils.joinObjects("|", resolvedHosts));
    }
    // The field is assigned even when the list is null or resolution is disabled.
    localWebserverHosts = hosts;
  }

  public static String resolveStorageUrl(CredentialUrl storageAccessData) {
    String separator = "/";
    try {
      URL storageUrl = new URL(storageAccessData.getUrl());
      String storageHost = storageUrl.getHost();
      String filePath = storageUrl.getFile();

      URL connectionUrl = new URL(getServerUrl());
      String connectionHost = connectionUrl.getHost();
      if (storageHost != null && connectionHost != null) {
        boolean isConnectionHostPrivate = UrlUtils.isPrivateHost(connectionHost);
        if (storageHost.equals(connectionHost) || isConnectionHostPrivate) {
          // A separator is added only when neither the server URL ends with "/" nor the path
          // starts with one.
          return new URL(connectionUrl + (connectionUrl.toString().endsWith("/") || filePath.startsWith("/") ? "" : separator) + filePath).toString();
        }
      }
    } catch (MalformedURLException ex) {
      ex.printStackTrace();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // Any failure, or a host that neither matches nor is private, leaves the original URL in
    // place.
    return storageAccessData.getUrl();
  }

  public static List<HostEndpoint> getReachableEndpoints() {
    if (availableEndpoints == null) {
      return null;
    }

    List<HostEndpoint> endpoints = new ArrayList();
    for (HostEndpoint endpoint : availableEndpoints) {
      // Keeps only resolved endpoints whose name is in the current server host list, in
      // availableEndpoints order.
      if (getServerHosts().indexOf(endpoint.getName()) != -1) {
        endpoints.add(endpoint);
      }
    }
    return endpoints;
  }

  public static List<String> getReachableHosts() {
    if (getLocalReachableEndpoints() == null) {
      return null;
    }
    // The TreeSet removes duplicate hosts and sorts them, and pickWebserverPort relies on that
    // sorted order for its index lookup.
    final Set<String> tmp = new TreeSet();
    for (HostEndpoint endpoint : getLocalReachableEndpoints()) {
      tmp.add(endpoint.getHost());
    }
    return new ArrayList<String>() {
      {
        addAll(tmp);
      }
    };
  }

  public static List<HostEndpoint> getLocalReachableEndpoints() {
    if (availableEndpoints == null) {
      return null;
    }

    List<HostEndpoint> endpoints = new ArrayList();
    for (HostEndpoint endpoint : availableEndpoints) {
      if (getLocalServerHosts().indexOf(endpoint.getName()) != -1) {
        endpoints.add(endpoint);
      }
    }
    return endpoints;
  }

  public static List<String> getLocalServerHosts() {
    // Local lists are hidden whenever a datacenter is active, as in the three getters that follow.
    if (stateMachine.getActiveDatacenter() != null) {
      return null;
    }
    return localServerHosts;
  }

  public static List<String> getLocalServerPorts() {
    if (stateMachine.getActiveDatacenter() != null) {
      return null;
    }
    return localServerPorts;
  }

  public static List<String> getLocalWebserverHosts() {
    if (stateMachine.getActiveDatacenter() != null) {
      return null;
    }
    return localWebserverHosts;
  }

  public static List<String> getLocalWebserverPorts() {
    if (stateMachine.getActiveDatacenter() != null) {
      return null;
    }
    return localWebserverPorts;
  }

  public static List<String> getServerHosts() {
    DatacenterConfig active = stateMachine.getActiveDatacenter();
    if (active != null) {
      return active.getHosts();
    }
    return serverHosts;
  }

  public static List<String> getServerPorts() {
    DatacenterConfig active = stateMachine.getActiveDatacenter();
    if (active != null) {
      return CollectionUtils.toStringList(active.getTcpPorts());
    }
    return serverPorts;
  }

  public static String describe() {
    // Debug text of the defaults and live values; it reads the stored fields directly, not the
    // datacenter overrides.
    return "SERVER_HOST_SET_DEFAULT: " + defaultServerHosts + "\nSERVER_TCP_PORT_SET_DEFAULT: " + defaultServerPorts + "\nWEBSERVER_PROTOCOL_DEFAULT: " + defaultWebserverProtocol + "\nWEBSERVER_HOSTS_DEFAULT: " + defaultWebserverHosts + "\nWEBSERVER_PORT_SET_DEFAULT: " + defaultWebserverPorts + "\nserverHostsArray_: " + serverHosts + "\nserverTcpPortsArray_: " + serverPorts + "\nwebserverHosts_: " + webserverHosts + "\nwebserverPortArray_: " + webserverPorts + "\nlocalServerHostsArray_: " + localServerHosts + "\nlocalServerTcpPortsArray_: " + localServerPorts + "\nlocalWebserverHostsArray_: " + localWebserverHosts + "\nlocalWebserverPortArray_: " + localWebserverPorts + "\nwebserverProtocol_: " + webserverProtocol + "\nserverApiVersion_: " + serverApiVersion + "\nlastConnectionEndpoint_: " + lastConnectionEndpoint + "\navailableResolvedReachableConnectionEndpoints_: " + availableEndpoints + "\nproxyConfiguration_: " + proxyConfiguration + "\nRedirectData: " + stateMachine.getRedirectData();
  }

  public static String pickWebserverHost() {
    // Starts from a random host; for example, with server hosts [a, b], web server hosts [w1, w2]
    // and a last endpoint named b, index 1 gives w2 instead.
    String finalHost = getWebserverHosts().get(new Random().nextInt(getWebserverHosts().size()));
    if (lastConnectionEndpoint != null) {
      int i;
      i = getServerHosts().indexOf(lastConnectionEndpoint.getName());
      if (i != -1) {
        if (i <= getWebserverHosts().size() - 1) {
          finalHost = getWebserverHosts().get(i);
        }
      } else if (getLocalServerHosts() != null) {
        i = getLocalServerHosts().indexOf(lastConnectionEndpoint.getName());
      }
    }

    return finalHost;
  }

  public static String pickWebserverPort() {
    String finalPort;
    // The base port follows the protocol, 80 for http and 443 otherwise, and is then replaced by a
    // random entry from the port list when there is one.
    if (getWebserverProtocol().equals("http")) {
      finalPort = "80";
    } else if (getWebserverProtocol().equals("https")) {
      finalPort = "443";
    } else {
      finalPort = "443";
    }


    if (getWebserverPorts() != null) {
      String newPort = (String) CollectionUtils.pickRandom(getWebserverPorts());
      if (newPort != null)
        finalPort = newPort;
    }

    if (lastConnectionEndpoint != null) {
      int i, j;
      i = getServerHosts().indexOf(lastConnectionEndpoint.getName());
      if (i != -1) {
        // The last endpoint's port is looked up in the server port list and its index reused; with
        // server ports ["443", "5222"], web server ports ["443"] and port 5222, index 1 has no
        // match, so the random choice stays.
        j = getServerPorts().indexOf(String.valueOf(lastConnectionEndpoint.getPort()));
        if (j != -1 && j <= getWebserverPorts().size() - 1) {
          finalPort = getWebserverPorts().get(j);
        }
      } else {
        // Without local hosts, i stays -1 from the server host lookup, so no local alignment
        // happens.
        if (getLocalServerHosts() != null) {
          i = getLocalServerHosts().indexOf(lastConnectionEndpoint.getName());
        }
        if (i != -1 && getReachableHosts() != null) {
          // The local path indexes the sorted reachable host list by the last endpoint's host
          // instead of by its port.
          j = getReachableHosts().indexOf(lastConnectionEndpoint.getHost());
          if (j != -1 && j <= getWebserverPorts().size() - 1) {
            finalPort = getWebserverPorts().get(j);
          }
        }
      }
    }
    return finalPort;
  }

  public static void loadApi2Defaults() {
    loadDefaults(true);
  }

  public static boolean isApiVersion1() {
    return getServerApiVersion() == API_VERSION_1;
  }

  public static boolean isApiVersion2() {
    return getServerApiVersion() == API_VERSION_2;
  }

  public static void resetProxyConfiguration() {
    // Restores the SYSTEM-mode default built at class initialization.
    proxyConfiguration = defaultProxyConfiguration;
  }

  public static void resetToDefaults() {
    resetEndpoints(true);
  }

  public static void setAvailableEndpoints(List<HostEndpoint> endpoints) {
    availableEndpoints = endpoints;
  }

  public static void setHostResolutionEnabled(boolean enabled) {
    hostResolutionEnabled = enabled;
  }

  @Deprecated
  public static void setLegacyEndpoint(final String serverHost, final int serverPort, final String webserverHost, final int webserverPort, String protocol, int apiVersion) {
    // Wraps each single port number in a one-element string list.
    setLegacyEndpointLists(serverHost, new ArrayList<String>() {
      {
        add(String.valueOf(serverPort));
      }
    }, webserverHost, new ArrayList<String>() {
      {
        add(String.valueOf(webserverPort));
      }
    }, protocol, apiVersion);
  }

  @Deprecated
  public static void setLegacyEndpointLists(final String serverHost, List<String> serverPorts, final String webserverHost, List<String> webserverPorts, String protocol, int apiVersion) {
    // Wraps the single hosts in one-element lists; the local lists are passed as null, so
    // setConfiguration clears them.
    setConfiguration(new ArrayList<String>() {
      {
        add(serverHost);
      }
    }, serverPorts, new ArrayList<String>() {
      {
        add(webserverHost);
      }
    }, webserverPorts, null, null, null, null, protocol, apiVersion);
  }

  @Deprecated
  public static void setEndpointLists(List<String> serverHosts, List<String> serverPorts, final List<String> webserverHosts, List<String> webserverPorts, String protocol, int apiVersion) {
    // The local lists are passed as null, so any earlier local configuration is cleared.
    setConfiguration(serverHosts, serverPorts, webserverHosts, webserverPorts, null, null, null, null, protocol, apiVersion);
  }

  public static void setLastConnectionEndpoint(HostEndpoint lastEndpoint) {
    lastConnectionEndpoint = lastEndpoint;
  }


  @Deprecated
  private static void setLocalServerHosts(List<String> hosts) {
    localServerHosts = hosts;
  }

  @Deprecated
  private static void setLocalServerPorts(List<String> ports) {
    localServerPorts = ports;
  }

  @Deprecated
  private static void setLocalWebserverPorts(List<String> ports) {
    localWebserverPorts = ports;
  }

  public static void setProxyConfiguration(ProxySettings newConfiguration) {
    proxyConfiguration = newConfiguration;
  }

  public static boolean hasLocalServerHosts() {
    // False whenever a datacenter is active, since the getter then returns null.
    return (getLocalServerHosts() != null && getLocalServerHosts().size() > 0);
  }

  public static void setServerApiVersion(int serverApiVersion) {
    ServerConfig.serverApiVersion = serverApiVersion;
  }

  public static boolean isRedirectEnabled() {
    // True exactly when the state machine reports an active datacenter.
    return stateMachine.hasActiveDatacenter();
  }

  @Deprecated
  public static void setServerHosts(List<String> hosts) {
    serverHosts = hosts;
  }

  public static boolean isHostResolutionEnabled() {
    return hostResolutionEnabled;
  }

  @Deprecated
  public static void setServerPorts(List<String> ports) {
    serverPorts = ports;
  }

  public static boolean usesSystemProxy() {
    // The mode is derived from the stored proxy settings on every call, not cached.
    return getProxyType() == ProxyMode.SYSTEM;
  }

  @Deprecated
  public static void setWebserverHosts(List<String> hosts) {
    webserverHosts = hosts;
  }

  @Deprecated
  public static void setWebserverPorts(List<String> ports) {
    webserverPorts = ports;
  }

  public static List<HostEndpoint> getAvailableEndpoints() {
    return availableEndpoints;
  }

  @Deprecated
  public static void setWebserverProtocol(String protocol) {
    webserverProtocol = protocol;
  }

  public static String getWebserverUrl() {
    // Built only from the defaults, ignoring live values and datacenters, using the first default
    // host with no port; loadDefaults has to have run first.
    return defaultWebserverProtocol + "://" + defaultWebserverHosts.get(0);
  }

  public static List<String> getDefaultServerHosts() {
    // Returns a new list on each call, so callers may change it without affecting later calls.
    return new ArrayList<String>() {
      {
        add("newsys.chat.example");
      }
    };
  }

  public static List<String> getDefaultWebserverHosts() {
    return new ArrayList<String>() {
      {
        add("go.chat.example");
      }
    };
  }

  public static HostEndpoint getLastConnectionEndpoint() {
    return lastConnectionEndpoint;
  }

  public static ProxySettings getProxyConfiguration() {
    return proxyConfiguration;
  }

  public static ProxyMode getProxyType() {
    return ProxyMode.fromSettings(proxyConfiguration);
  }

  public static DatacenterStateMachine getStateMachine() {
    return stateMachine;
  }


  public static int getServerApiVersion() {
    return serverApiVersion;
  }
}

package com.renlenix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.messages.DatacenterRouting;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.desktop.comms.protocol.ServerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Connectivity commands and the preferences they leave. A command is typed after a colon in the
 * login's email field ("user@mail:command") or as a search in the chats search; the servers the
 * backend hands over on a redirect are kept the same way. applyPreferences puts what is stored
 * into ServerConfig; with nothing stored ServerConfig keeps its defaults.
 * <p>
 * A command is one or more assignments separated by ';':
 * {@code server=host:port[,host:port...]} (event socket), {@code web=[protocol://]host:port[,...]}
 * (web server), {@code api=1|2} (protocol generation), or {@code reset} (back to the defaults).
 */
public class DebugCommands {

    private static final String PREFERENCES = ".DebugCommands";
    private static final String KEY_SERVERS = "servers";
    private static final String KEY_WEBSERVERS = "webservers";
    private static final String KEY_PROTOCOL = "protocol";
    private static final String KEY_API_VERSION = "api_version";
    private static final String KEY_SOURCE = "source";

    private DebugCommands() {
    }

    private static SharedPreferences preferences() {
        Context context = RenleNixApplication.getAppContext();
        return context.getSharedPreferences(context.getPackageName() + PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * True when every part of the text is a known assignment (or reset).
     */
    public static boolean isCommand(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        for (String part : text.trim().split(";")) {
            String p = part.trim();
            if (p.equals("reset")) {
                continue;
            }
            int eq = p.indexOf('=');
            if (eq <= 0 || eq == p.length() - 1) {
                return false;
            }
            String name = p.substring(0, eq);
            if (!name.equals("server") && !name.equals("web") && !name.equals("api")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the command's settings and applies them. Returns null on success, or the reason the
     * command was refused.
     */
    public static String runCommand(String command, Context context) {
        if (!isCommand(command)) {
            return "Unknown command: " + command;
        }
        SharedPreferences.Editor editor = preferences().edit();
        for (String part : command.trim().split(";")) {
            String p = part.trim();
            if (p.equals("reset")) {
                editor.clear();
                continue;
            }
            String name = p.substring(0, p.indexOf('='));
            String value = p.substring(p.indexOf('=') + 1).trim();
            switch (name) {
                case "server":
                    if (hostsOf(value).isEmpty()) {
                        return "Bad server list: " + value;
                    }
                    editor.putString(KEY_SERVERS, value);
                    break;
                case "web":
                    String protocol = null;
                    int scheme = value.indexOf("://");
                    if (scheme > 0) {
                        protocol = value.substring(0, scheme);
                        value = value.substring(scheme + 3);
                    }
                    if (hostsOf(value).isEmpty()) {
                        return "Bad web server list: " + value;
                    }
                    editor.putString(KEY_WEBSERVERS, value);
                    editor.putString(KEY_PROTOCOL, protocol);
                    break;
                case "api":
                    if (!value.equals("1") && !value.equals("2")) {
                        return "Bad API version: " + value;
                    }
                    editor.putInt(KEY_API_VERSION, value.equals("1") ? ServerConfig.API_VERSION_1 : ServerConfig.API_VERSION_2);
                    break;
            }
        }
        editor.putString(KEY_SOURCE, "command");
        editor.commit();
        applyPreferences();
        return null;
    }

    /**
     * The search box's entry: runs the command; returns null on success or the text to show.
     */
    public static String handleCommand(String command, Object serviceApiClient, Context context) {
        return runCommand(command, context);
    }

    /**
     * Puts the stored servers into ServerConfig. Hosts or ports not stored keep their current
     * values.
     */
    public static void applyPreferences() {
        SharedPreferences prefs = preferences();
        String servers = prefs.getString(KEY_SERVERS, null);
        String webservers = prefs.getString(KEY_WEBSERVERS, null);
        int apiVersion = prefs.getInt(KEY_API_VERSION, ServerConfig.NO_VERSION);
        if (servers == null && webservers == null && apiVersion == ServerConfig.NO_VERSION) {
            return;
        }
        Logger2.debug("servers: " + servers + ", webservers: " + webservers + ", api: " + apiVersion);
        ServerConfig.setEndpointLists(
                servers != null ? hostsOf(servers) : null,
                servers != null ? portsOf(servers) : null,
                webservers != null ? hostsOf(webservers) : null,
                webservers != null ? portsOf(webservers) : null,
                prefs.getString(KEY_PROTOCOL, null),
                apiVersion);
    }

    /**
     * Forgets every stored server setting; the next applyPreferences leaves the defaults.
     */
    public static void resetPreferences() {
        preferences().edit().clear().commit();
        resetServerConfig();
    }

    /**
     * The servers the backend sent on a redirect: kept as preferences and applied.
     */
    public static void applyServers(String id, List<String> servers, List<?> rcsHost, List<?> httpServer,
                                    String platform, int protocolVersion) {
        SharedPreferences.Editor editor = preferences().edit();
        editor.putString(KEY_SERVERS, join(servers));
        if (httpServer != null && !httpServer.isEmpty()) {
            editor.putString(KEY_WEBSERVERS, join(httpServer));
        }
        editor.putInt(KEY_API_VERSION, protocolVersion);
        editor.putString(KEY_SOURCE, id != null ? id : "redirect");
        editor.commit();
        applyPreferences();
    }

    /**
     * A redirect without servers: back to the default servers.
     */
    public static void resetServers(String id, List<String> servers, List<?> rcsHost, List<?> httpServer,
                                    String platform) {
        resetPreferences();
    }

    /**
     * Back to the brand's defaults with the stored settings on top (the service calls it when the
     * API version changes, as at a logout, so a server set by command stays in force).
     */
    public static void resetServerConfig() {
        ServerConfig.resetProxyConfiguration();
        ServerConfig.resetToDefaults();
        applyPreferences();
    }

    /**
     * Drops the endpoints found reachable before, so the next connection probes again.
     */
    public static void clearServerCache() {
        ServerConfig.setAvailableEndpoints(null);
        ServerConfig.setLastConnectionEndpoint(null);
    }

    /**
     * A forced datacenter makes that datacenter the active one of the stored routing.
     */
    public static DatacenterRouting filterRedirect(String forcedDatacenter, DatacenterRouting routing) {
        return new DatacenterRouting(routing.getBackendTopology(), forcedDatacenter);
    }

    private static List<String> hostsOf(String list) {
        List<String> hosts = new ArrayList<>();
        for (String endpoint : list.split(",")) {
            String e = endpoint.trim();
            int colon = e.lastIndexOf(':');
            String host = colon > 0 ? e.substring(0, colon) : e;
            if (!host.isEmpty()) {
                hosts.add(host);
            }
        }
        return hosts;
    }

    private static List<String> portsOf(String list) {
        List<String> ports = new ArrayList<>();
        for (String endpoint : list.split(",")) {
            String e = endpoint.trim();
            int colon = e.lastIndexOf(':');
            if (colon > 0 && !ports.contains(e.substring(colon + 1))) {
                ports.add(e.substring(colon + 1));
            }
        }
        return ports;
    }

    private static String join(List<?> values) {
        StringBuilder sb = new StringBuilder();
        for (Object v : values) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(v);
        }
        return sb.toString();
    }
}

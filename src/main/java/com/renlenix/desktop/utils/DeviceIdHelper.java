package com.renlenix.desktop.utils;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The identifier this device presents when it starts a session. It is derived from the host name
 * and the user name, so the same device and user always present the same identifier.
 */
public final class DeviceIdHelper {
    private DeviceIdHelper() {
    }

    public static String getDeviceUdid() {
        String host;
        try {
            host = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            host = "localhost";
        }
        String seed = host + "/" + System.getProperty("user.name");
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}

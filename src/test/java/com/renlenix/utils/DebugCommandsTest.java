package com.renlenix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.renlenix.desktop.comms.protocol.ServerConfig;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugCommandsTest {

    @Test
    public void aCommandPointsTheAppAtAnotherServerUntilReset() {
        assertNull(DebugCommands.runCommand("server=127.0.0.1:9000;web=http://127.0.0.1:81", null));
        DebugCommands.applyPreferences();

        assertEquals(Collections.singletonList("127.0.0.1"), ServerConfig.getServerHosts());
        assertEquals(Collections.singletonList("9000"), ServerConfig.getServerPorts());
        assertEquals("http://127.0.0.1:81", ServerConfig.getServerUrl());

        DebugCommands.resetPreferences();
        DebugCommands.applyPreferences();
        assertFalse(ServerConfig.getServerHosts().contains("127.0.0.1"));
    }

    @Test
    public void anUnknownCommandIsRefusedAndChangesNothing() {
        java.util.List<String> hosts = ServerConfig.getServerHosts();
        java.util.List<String> ports = ServerConfig.getServerPorts();
        String url = ServerConfig.getServerUrl();
        assertFalse(DebugCommands.isCommand("hello world"));
        assertNotNull(DebugCommands.runCommand("port=1", null));
        DebugCommands.applyPreferences();

        assertEquals(hosts, ServerConfig.getServerHosts());
        assertEquals(ports, ServerConfig.getServerPorts());
        assertEquals(url, ServerConfig.getServerUrl());
    }
}

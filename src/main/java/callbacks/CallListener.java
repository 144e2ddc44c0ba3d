package callbacks;

import com.renlenix.data.common.ConnectionMonitor;

import java.util.List;

/**
 * Told by the connection to the server while a call is on: the new state, its level and the
 * reasons given for it.
 */
public interface CallListener {
    void onConnectionEvent(ConnectionMonitor.EventType eventType, int level, List<String> reasons);
}

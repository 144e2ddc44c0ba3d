package app.events;

import com.renlenix.data.common.EventCodes;

import java.util.List;

/**
 * Hears the service's notifications (login outcome, connection state, ...), on the main thread.
 */
public interface NotificationListener {
    void onNotification(EventCodes.EventType notificationType, int eventType, List<String> params);
}

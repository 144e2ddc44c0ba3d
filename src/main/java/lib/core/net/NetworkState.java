package lib.core.net;

/**
 * Holds the states a request of the older screens reports.
 */
public class NetworkState {

    public enum TaskCallbackItem {
        Online,
        Offline,
        EventFailed
    }
}

package app.common.api.client.events;

/**
 * A reply that the service hands to a screen's ResponseListener. The code says which reply it
 * is (for example a cloud item added, or the error of that request).
 */
public class ServiceEvent {

    private final int code;

    public ServiceEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

package app.common.api.client.messages.cloud.responses;

import app.common.api.client.events.ErrorInfo;
import app.common.api.client.events.ServiceEvent;

/**
 * The reply of a cloud request that the server refused, with the server's error.
 */
public class ErrorResponseEvent extends ServiceEvent {

    private final ErrorInfo error;

    public ErrorResponseEvent(int code, ErrorInfo error) {
        super(code);
        this.error = error;
    }

    public ErrorInfo getError() {
        return error;
    }
}

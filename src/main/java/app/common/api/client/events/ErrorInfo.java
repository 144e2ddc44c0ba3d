package app.common.api.client.events;

/**
 * The error the server gave for a request: its code, its description and the extra text it
 * carries (the payload).
 */
public class ErrorInfo {

    private final int errorCode;
    private final String description;
    private final String extra;

    public ErrorInfo(int errorCode, String description, String extra) {
        this.errorCode = errorCode;
        this.description = description;
        this.extra = extra;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }

    public String getExtra() {
        return extra;
    }
}

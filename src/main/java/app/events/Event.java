/*
 * Pairs a payload with its Class, rejecting null for either at construction through
 * Preconditions.checkNotNull, and prints both in toString.
 */
package app.events;

import com.google.firebase.components.Preconditions;

/**
 * An event of a given type carrying a payload.
 */
public class Event<T> {

    private final Class<T> type;
    private final T payload;

    public Event(Class<T> type, T payload) {
        this.type = Preconditions.checkNotNull(type);
        this.payload = Preconditions.checkNotNull(payload);
    }

    public T getPayload() {
        return payload;
    }

    public Class<T> getType() {
        return type;
    }

    @Override
    public String toString() {
        // The type is printed with Class.toString, so a String payload's type appears as class
        // java.lang.String.
        return String.format("Event{type: %s, payload: %s}", type, payload);
    }
}

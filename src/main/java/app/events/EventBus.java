package app.events;

import java.util.concurrent.Executor;

/**
 * Lets clients subscribe to and unsubscribe from events by type.
 */

public interface EventBus {

    /**
     * Subscribe to the given event type.
     *
     * @param listener The listener to notify when the event occurs.
     */
    <T> void subscribe(Class<T> type, EventListener<? super T> listener);

    /**
     * Subscribe to the given event type.
     *
     * @param executor The executor used to run callbacks.
     * @param listener The listener to notify when the event occurs.
     */
    <T> void subscribeOn(Class<T> type, Executor executor, EventListener<? super T> listener);

    /**
     * Unsubscribe listener from the given event type.
     */
    <T> void unsubscribe(Class<T> type, EventListener<? super T> listener);
}

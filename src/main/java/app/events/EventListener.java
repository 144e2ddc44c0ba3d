package app.events;

/**
 * Receives the events of one type that an EventBus delivers to its subscribers.
 */
public interface EventListener<T> {

    void onEvent(Event<T> event);
}

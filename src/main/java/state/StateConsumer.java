package state;

import androidx.annotation.NonNull;

/**
 * A consumer of state values.
 *
 * @param <StateT> The type of state
 */
public interface StateConsumer<StateT> {

    /**
     * Accepts the given state.
     */
    void accept(@NonNull StateT event);
}

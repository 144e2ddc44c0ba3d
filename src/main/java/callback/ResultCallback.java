package callback;

/**
 * The one result callback of the repositories and use cases (also spelled callbacks.ResultCallback,
 * api.ResultCallback and com.renlenix.data.ResultCallback in older files). An implementation
 * overrides either method; each one hands the result to the other.
 */
public interface ResultCallback {

    default void onResult(Object result) {
        onResponse(result);
    }

    default void onResponse(Object result) {
        onResult(result);
    }
}

// Stand-in for me.shouheng.compress.RequestBuilder (Compressor library, not served by any
// registry). The app names only its nested result callback.
package me.shouheng.compress;

public class RequestBuilder {

    public interface Callback<T> {
        void onSuccess(T result);

        void onError(Throwable throwable);
    }
}

package au.com.norranix.maaate.Utils;

/**
 * Receives the reply of an ApiClient request on the main thread: the body, or the error.
 */
public interface ApiCallback {
    void onSuccess(String result);

    void onError(Exception error);
}

package au.com.norranix.maaate.Utils;

/**
 * Receives the reply of a server request on the main thread: the body, or the error.
 */
public interface ResultListener {
    void onSuccess(String result);

    void onFailure(Exception error);
}

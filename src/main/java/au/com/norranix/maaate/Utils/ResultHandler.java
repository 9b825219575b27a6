package au.com.norranix.maaate.Utils;

/**
 * Receives the result of a background task, such as the contact list built by ContactsLoadTask.
 */
public interface ResultHandler {
    void handleResult(String result);
}

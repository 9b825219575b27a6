package au.com.norranix.maaate.Utils;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The HTTP client of the app. Paths are relative to baseUrl and are sent as given, so callers
 * encode their query values themselves. Request types: 1 POST, 4 PUT, 5 DELETE, 6 GET. Requests
 * run one at a time on a background thread and their replies reach the listener on the main
 * thread.
 */
public class RequestManager {

    /** The server address, set by AppHelper.initPrefs from R.string.server_url. */
    public static String baseUrl = "";

    private static RequestManager instance;
    private final Executor executor = Executors.newSingleThreadExecutor();

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void sendRequest(int type, String path, String body, ResultListener listener) {
        sendRequest(type, path, body, null, listener);
    }

    /**
     * As above, with extra request headers; headers may be null.
     */
    public void sendRequest(int type, String path, String body, Map<String, String> headers, ResultListener listener) {
        executor.execute(new RequestTask(type, baseUrl + path, body, headers, listener));
    }
}

package au.com.norranix.maaate.Utils;

import java.util.Map;

/**
 * The request lists' client: method 0 is GET and 1 is POST (with an empty body). The headers go
 * with the request, and the reply reaches the ApiCallback through RequestManager.
 */
public class ApiClient {

    private static ApiClient instance;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void request(int method, String path, Map<String, String> headers, ApiCallback callback) {
        int type = method == 1 ? 1 : 6;
        RequestManager.getInstance().sendRequest(type, path, "", headers, new ApiResultListener(callback));
    }
}

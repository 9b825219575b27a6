package au.com.norranix.maaate.Utils;

/**
 * GET requests of the activation, account and search screens, handed on to RequestManager.
 */
public class VerificationClient {

    private static VerificationClient instance;

    public static synchronized VerificationClient getInstance() {
        if (instance == null) {
            instance = new VerificationClient();
        }
        return instance;
    }

    public void sendRequest(String path, ResultListener listener) {
        RequestManager.getInstance().sendRequest(6, path, "", listener);
    }

    public void request(String path, ResultListener listener) {
        RequestManager.getInstance().sendRequest(6, path, "", listener);
    }
}

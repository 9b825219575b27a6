package au.com.norranix.maaate.Utils;

/**
 * Asks the server to send an activation code to a number (GET), through RequestManager.
 */
public class PhoneVerifier {

    private static PhoneVerifier instance;

    public static synchronized PhoneVerifier getInstance() {
        if (instance == null) {
            instance = new PhoneVerifier();
        }
        return instance;
    }

    public void verify(String path, ResultListener listener) {
        RequestManager.getInstance().sendRequest(6, path, "", listener);
    }
}

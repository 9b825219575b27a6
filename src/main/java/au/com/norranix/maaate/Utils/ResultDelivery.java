package au.com.norranix.maaate.Utils;

/**
 * Hands a finished request's body, or its error, to the listener on the main thread.
 */
class ResultDelivery implements Runnable {
    final ResultListener listener;
    final String result;
    final Exception error;

    ResultDelivery(ResultListener listener, String result, Exception error) {
        this.listener = listener;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        if (error != null) {
            listener.onFailure(error);
        } else {
            listener.onSuccess(result);
        }
    }
}

package au.com.norranix.maaate.Utils;

/**
 * Passes a RequestManager reply on to an ApiCallback.
 */
class ApiResultListener implements ResultListener {
    final ApiCallback callback;

    ApiResultListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        callback.onSuccess(result);
    }

    @Override
    public void onFailure(Exception error) {
        callback.onError(error);
    }
}

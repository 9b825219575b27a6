package au.com.norranix.maaate.Utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One request of RequestManager, run on its background thread. POST and PUT send the body as
 * UTF-8 JSON; a status of 400 or more counts as a failure.
 */
class RequestTask implements Runnable {
    final int type;
    final String url;
    final String body;
    final Map<String, String> headers;
    final ResultListener listener;

    RequestTask(int type, String url, String body, Map<String, String> headers, ResultListener listener) {
        this.type = type;
        this.url = url;
        this.body = body;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public void run() {
        String result = null;
        Exception error = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(methodName());
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (type == 1 || type == 4) {
                byte[] data = (body == null ? "" : body).getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setFixedLengthStreamingMode(data.length);
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                error = new IOException("HTTP " + status + " for " + url);
            } else {
                result = readAll(connection.getInputStream());
            }
            connection.disconnect();
        } catch (Exception e) {
            error = e;
        }
        new Handler(Looper.getMainLooper()).post(new ResultDelivery(listener, result, error));
    }

    private String methodName() {
        switch (type) {
            case 1:
                return "POST";
            case 4:
                return "PUT";
            case 5:
                return "DELETE";
            default:
                return "GET";
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}

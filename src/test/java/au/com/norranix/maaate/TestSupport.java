package au.com.norranix.maaate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import au.com.norranix.maaate.Utils.RequestManager;
import au.com.norranix.maaate.Utils.ResultListener;
import server.StandInServer;

/**
 * Shared by the tests: the stand-in server on the port of R.string.server_url, the device's
 * contacts as a small provider, and waiting for replies that reach the main thread.
 */
final class TestSupport {
    static StandInServer server;
    /** A page such as a proxy shows in place of the server's reply. */
    static final String ERROR_PAGE = "<html><body>Service unavailable</body></html>";

    private TestSupport() {
    }

    /**
     * Starts the stand-in server once for the test run, and installs Picasso's provider for this
     * test as Android does from Picasso's manifest.
     */
    static StandInServer server() throws IOException {
        Robolectric.setupContentProvider(PicassoProvider.class, "au.com.norranix.maaate.com.squareup.picasso");
        if (server == null) {
            Application app = RuntimeEnvironment.getApplication();
            server = StandInServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
        }
        return server;
    }

    /**
     * Starts a server that answers every request with status 200 and this body, as a proxy's error
     * page can; gives its address, to use as RequestManager.baseUrl.
     */
    static String replying(String body) throws IOException {
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        page.createContext("/", ex -> {
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        page.start();
        return "http://127.0.0.1:" + page.getAddress().getPort() + "/";
    }

    /**
     * Waits until the replies to the app's requests so far have been handled: they run one at a
     * time, so a request sent now is answered after them.
     */
    static void settle() {
        boolean[] done = {false};
        RequestManager.getInstance().sendRequest(6, "", "", new ResultListener() {
            @Override
            public void onSuccess(String result) {
                done[0] = true;
            }

            @Override
            public void onFailure(Exception error) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** Gives the app contacts access and the device these contacts' numbers. */
    static void contacts(String... numbers) {
        Contacts.numbers.clear();
        for (String n : numbers) {
            Contacts.numbers.add(n);
        }
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * Signs the number up through the app's screens (phone entry, the code the server made, a new
     * account, contacts upload) with these device contacts; returns the profile screen it reaches.
     */
    static ActivityProfile signUp(String countryCode, String phone, String... contactNumbers) throws IOException {
        server();
        contacts(contactNumbers);
        ActivityPhone phoneScreen = Robolectric.buildActivity(ActivityPhone.class).setup().get();
        phoneScreen.countryCodeField.setText(countryCode);
        phoneScreen.phoneField.setText(phone);
        phoneScreen.getSupportActionBar().getCustomView().findViewById(R.id.arrow).performClick();
        Intent next = nextStarted(phoneScreen);
        ActivityActivation codeScreen = Robolectric.buildActivity(ActivityActivation.class, next).setup().get();
        codeScreen.codeInput.setText(server.codeFor("+" + countryCode + phone));
        codeScreen.getSupportActionBar().getCustomView().findViewById(R.id.arrow).performClick();
        return Robolectric.buildActivity(ActivityProfile.class, nextStarted(codeScreen)).setup().get();
    }

    /** Waits for the activity to start another one and returns its intent. */
    static Intent nextStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main thread's posted work until the condition holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The device's contacts: one row per number, for the contacts and the phones tables. */
    public static class Contacts extends QueryOnlyProvider {
        static final List<String> numbers = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{"_id",
                    "contact_id", "display_name", ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (int i = 0; i < numbers.size(); i++) {
                cursor.newRow().add("_id", i + 1).add("contact_id", i + 1).add("display_name", "Contact " + (i + 1))
                        .add(ContactsContract.CommonDataKinds.Phone.NUMBER, numbers.get(i));
            }
            return cursor;
        }
    }

    /** A provider that only answers queries, as the tests' stand-ins for the device's data do. */
    public abstract static class QueryOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

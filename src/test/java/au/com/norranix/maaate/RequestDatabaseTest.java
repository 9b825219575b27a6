/*
 * A Robolectric test checks that the local request table holds both the user's own asks and the
 * asks made of the user. It checks that refreshing either list from the server rewrites only that
 * list's rows. Four numbers are signed up, and the last two get the extra numbers passed to
 * signUp. Requests are then made and changed through plain GETs to the server. rows counts the
 * stored rows with a given status, and each step is followed by waiting for the adapters to
 * reflect it.
 */
package au.com.norranix.maaate;

import static au.com.norranix.maaate.AsksTest.get;
import static au.com.norranix.maaate.AsksTest.page;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestDatabaseTest {

    /**
     * P asks Q for R, and Q asks P for S: P's own ask (statuses 0 to 2) and the ask of P (3 to 5)
     * share the table, and each list's reply replaces only its own rows, dropping those it no longer
 * lists.
     */
    @Test
    public void eachListReplacesOnlyItsOwnRows() throws Exception {
        TestSupport.signUp("61", "400590303");
        TestSupport.signUp("61", "400590304");
        TestSupport.signUp("61", "400590302", "+61400590301", "+61400590303");
        TestSupport.signUp("61", "400590301", "+61400590302", "+61400590304");
        // The server replies with the new request's id, and that id is used for the later connect
        // and delete calls.
        String mineId = get("request/send?from=%2B61400590301&to=%2B61400590303&offering=x&dev=false");
        String othersId = get("request/send?from=%2B61400590302&to=%2B61400590304&offering=y&dev=false");
        ActivityMain main = AsksTest.main(0);
        OutgoingOffersFragment mine = page(main, OutgoingOffersFragment.class);
        IncomingOffersFragment others = page(main, IncomingOffersFragment.class);
        // Both pages load in the background, so the test waits for their adapters and for the one
        // incoming group.
        TestSupport.waitFor(() -> mine.adapter != null && others.adapter != null && others.adapter.getGroupCount() == 1);
        assertEquals(1, mine.adapter.getChildrenCount(0));

        get("request/connectone?requestId=" + mineId + "&connectionPhone=%2B61400590303");
        mine.requestOffers("request/outgoing/+61400590301");
        // After the connect, the own ask leaves group 0 for group 1, and one row is stored with
        // status 3.
        TestSupport.waitFor(() -> mine.adapter.getChildrenCount(1) == 1);
        assertEquals(0, mine.adapter.getChildrenCount(0));
        assertEquals(1, rows(mine, 3));

        get("request/delete/" + othersId);
        others.requestOffers("request/incoming/+61400590301");
        TestSupport.waitFor(() -> others.adapter.getGroupCount() == 0);
        // Refreshing the incoming list empties it, while the one stored row at status 1 is left as
        // it was.
        assertEquals(1, rows(mine, 1));

        get("request/delete/" + mineId);
        mine.requestOffers("request/outgoing/+61400590301");
        // Only the outgoing refresh removes the deleted ask's status 1 row.
        TestSupport.waitFor(() -> rows(mine, 1) == 0);
    }

    private static int rows(OutgoingOffersFragment mine, int status) {
        // try-with-resources closes the cursor after it is counted.
        try (Cursor stored = mine.dbHelper.getRequestsByStatus(status)) {
            return stored.getCount();
        }
    }
}

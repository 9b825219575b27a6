/*
 * Wraps the local SQLite table reqtable, whose integer primary key is the request id, with calls
 * to check, save, update, query and delete request rows. openDatabase must run first: it creates
 * the helper that the other methods reopen the database through, and clearAll, saveRequest and
 * saveRequestWithContact use the database field it sets without reopening. Statuses 0 to 2 and 3
 * to 5 are deleted as two separate groups.
 */
package au.com.norranix.maaate.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import au.com.norranix.maaate.Utils.AppHelper;

import java.util.Collections;

public class RequestDatabase {

    Context context;
    private RequestDbHelper dbHelper;
    public SQLiteDatabase database;

    public RequestDatabase(Context context) {
        this.context = context;
    }

    /**
     * Returns true when at least one row matches both values; String.valueOf turns a null argument
     * into the text "null", which is what gets matched.
     */
    public Boolean hasRequest(String phone, String searchTag) {
        database = dbHelper.getReadableDatabase();

        Cursor c = database.rawQuery("select id from reqtable where phone=? AND searchtag=?", new String[]{String.valueOf(phone), String.valueOf(searchTag)});

        boolean found = c.getCount() > 0;
        c.close();
        return found;
    }

    public void clearAll(){
        // Deletes every row through the last opened handle.
        database.delete("reqtable",null,null);
    }

    public void deleteById(int id){
        database = dbHelper.getWritableDatabase();
        // The quoted id is compared against the INTEGER column; SQLite's affinity turns '7' into
        // 7, so the row still matches.
        database.execSQL("DELETE FROM reqtable WHERE id='"+id+"' ");

    }

    public void updatePendingAccounts(int id,String pendingAccounts){
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues(8);
        values.put("id",id);
        values.put("pendingAccounts",pendingAccounts);
        // Only changes an existing row; if no row has this id nothing is written.
        database.update("reqtable", values, "id='"+id+"' ", null);
    }

    /**
     * Inserts a row, or on a key clash updates the row with this id. Phone and searchtag are not
     * set, so new rows take the '' defaults and updated rows keep their values.
     */
    public void saveRequest(int id,String offering,String sender,String receiver,String pendingAccounts,String grantedAccounts,String declinedAccounts,int status){
        ContentValues values = new ContentValues(8);
        values.put("id",id);
        values.put("offering",offering);
        values.put("sender",sender);
        values.put("receiver",receiver);
        values.put("pendingAccounts",pendingAccounts);
        values.put("grantedAccounts", grantedAccounts);
        values.put("declinedAccounts",declinedAccounts);
        values.put("status",status);
        try
        {
            database.insertOrThrow("reqtable", "", values);

        }catch(SQLiteConstraintException e)
        {
            // row with this id already exists
            database.update("reqtable", values, "id='"+id+"' ", null);
        }
    }

    /**
     * Same insert-or-update as saveRequest, but also writes phone and searchtag; the ContentValues
     * grows past its initial size of 8 to hold the ten values.
     */
    public void saveRequestWithContact(int id,String offering,String sender,String receiver,String pendingAccounts,String grantedAccounts,String declinedAccounts,int status, String phone, String searchTag){
        ContentValues values = new ContentValues(8);
        values.put("id",id);
        values.put("offering",offering);
        values.put("sender",sender);
        values.put("receiver",receiver);
        values.put("pendingAccounts",pendingAccounts);
        values.put("grantedAccounts", grantedAccounts);
        values.put("declinedAccounts",declinedAccounts);
        values.put("status",status);
        values.put("phone",phone);
        values.put("searchtag",searchTag);
        try
        {
            database.insertOrThrow("reqtable", "", values);

        }catch(SQLiteConstraintException e)
        {
            // row with this id already exists
            database.update("reqtable", values, "id='"+id+"' ", null);
        }
    }

    public Cursor getRequestsByStatus(int status)
    {
        database = dbHelper.getReadableDatabase();

        // The caller owns the returned cursor and must close it.
        Cursor cursor = database.rawQuery("SELECT * from reqtable WHERE status='"+status+"' ", null);

        return cursor;
    }

    public void deletePendingRequests(){
        database = dbHelper.getWritableDatabase();
        database.execSQL("DELETE FROM reqtable WHERE status='0' OR status='1' OR status='2' ");
    }

    /**
     * Removes the pending group's rows (statuses 0 to 2) whose id is not among these ids.
     */
    public void deletePendingRequestsExcept(String[] ids){
        database = dbHelper.getWritableDatabase();
        // For {"4","9"} the clause becomes "status <= 2 AND id NOT IN (?,?)". SQLite allows an
        // empty list, so an empty array removes every row with status 2 or lower, negative
        // statuses included.
        database.delete("reqtable", "status <= 2 AND id NOT IN ("
                + TextUtils.join(",", Collections.nCopies(ids.length, "?")) + ")", ids);
    }

    public void deleteCompletedRequests(){
        database = dbHelper.getWritableDatabase();
        database.execSQL("DELETE FROM reqtable WHERE status='3' OR status='4' OR status='5' ");
    }

    public Cursor getAllRequests()
    {
        database = dbHelper.getReadableDatabase();

        Cursor cursor = database.rawQuery("select * from reqtable",null);

        return cursor;
    }

    /**
     * Creates the helper and opens a writable handle.
     */
    public void openDatabase()
    {
        dbHelper = new RequestDbHelper(context);
        database =dbHelper.getWritableDatabase();
    }


    /**
     * Opens the database file "RequestDB" at AppHelper.version. onCreate runs for a new file, and
     * onUpgrade runs when the stored version is lower.
     */
    public static class RequestDbHelper extends SQLiteOpenHelper
    {

        public RequestDbHelper(Context context)
        {
            super(context, "RequestDB", null, AppHelper.version);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            db.execSQL("CREATE TABLE IF NOT EXISTS reqtable ( id INTEGER PRIMARY KEY,offering Text, sender Text, receiver Text, pendingAccounts Text DEFAULT '', grantedAccounts Text DEFAULT '' , declinedAccounts Text DEFAULT '',status INTEGER);");
            // the columns may already exist
            try {
                // If the first ALTER throws, the second never runs, so a table that already has
                // phone but lacks searchtag keeps lacking it.
                db.execSQL("ALTER TABLE reqtable ADD COLUMN phone Text DEFAULT ''");
                db.execSQL("ALTER TABLE reqtable ADD COLUMN searchtag Text DEFAULT ''");
            }catch ( Exception e) {}
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // The versions are ignored; each upgrade retries both column additions, and once they
            // exist the duplicate-column error is swallowed.
            try {
                sqLiteDatabase.execSQL("ALTER TABLE reqtable ADD COLUMN phone Text DEFAULT ''");
                sqLiteDatabase.execSQL("ALTER TABLE reqtable ADD COLUMN searchtag Text DEFAULT ''");
            }catch ( Exception e) {}
        }
    }
}

package it.belnodex.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to interact with the "storage" in SQLite Database
 */
public class SqlManager {
    private SQLiteDatabase database;
    private SqlBase dbHelper;
    private String[] allColumnsPFP = {SqlBase.COLUMN_ID, SqlBase.COLUMN_TYPE, SqlBase.COLUMN_UUID, SqlBase.COLUMN_JSONSTRING };

    /**
     * Constructor
     * Create a SqlBase Class helper to manage the database
     * @param _ctx of the actual Activity
     */
    public SqlManager(Context _ctx) {
        dbHelper = new SqlBase(_ctx);
    }

    /**
     * open
     * Open and get the database for read/write
     */
    public void open() {
        // Makes up to 30 attempts 300 ms apart, about 9 s, blocking the calling thread. Setting i
        // to 100 ends the loop on success. If every attempt fails, database keeps its previous
        // value.
        int		i = 0;
        while (i < 30) {
            try {
                database = dbHelper.getWritableDatabase();
                database.setLockingEnabled(true);
                i = 100;
            } catch (Exception e) {
                e.printStackTrace();
                i++;
                try {
                    Thread.sleep(300);		// Wait a bit for other process
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * close
     * Close the database opened in this class
     */
    public void close() {
        // Makes up to 27 attempts 200 ms apart.
        int		i = 0;
        while (i < 27) {
            try {
                dbHelper.close();
                i = 100;
            } catch (Exception e) {
                e.printStackTrace();
                i++;
                SystemClock.sleep(200);
            }
        }
    }
    /**
     * getOldestID
     *
     * Get the ID of the oldest record of the given type.
     *
     * @return The ID of the oldest record or -1 if not found
     */

    public long getOldestID(int recordType) {
        long 	r = -1;
        Cursor 	cursor;
        int		i = 0;
        // Makes up to 5 attempts 1 s apart. If all fail, or no row matches, -1 is returned.
        while (i < 5) {
            try {
                cursor = database.query(SqlBase.TABLE_PLAYFAIRPLAY, allColumnsPFP, SqlBase.COLUMN_TYPE + " = " + recordType, null, null, null, null);
                if (cursor.getCount() > 0) {
                    // Takes the first row in the order the query returns it, because no sort is
                    // requested.
                    cursor.moveToFirst();
                    r = cursor.getLong(cursor.getColumnIndex(SqlBase.COLUMN_ID));
                }
                cursor.close();
                i = 100;
            } catch (Exception e) {
                i++;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return(r);
    }

    /**
     * getNewerID
     *
     * Get the ID of the newer record of the given type.
     *
     * @return The ID of the newer record or -1 if not found
     */
    public long getNewerID(int recordType) {
        long 	r = -1;
        Cursor	cursor;
        // Unlike getOldestID there is no retry, so query exceptions reach the caller.
        cursor = database.query(SqlBase.TABLE_PLAYFAIRPLAY, allColumnsPFP, SqlBase.COLUMN_TYPE + " = " + recordType, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToLast();
            r = cursor.getLong(cursor.getColumnIndex(SqlBase.COLUMN_ID));
        }
        cursor.close();
        return(r);
    }

    /**
     * readFromID
     *
     * Read a record from the database using the record ID
     *
     * @param id Identifying number of a record
     * @return The stored jsonstring as a JSONObject, or null if not found or not valid
     */
    public JSONObject readFromID(long id) {
        // On the found path the cursor is closed in the finally block. Invalid JSON gives null.
        Cursor	c = database.query(SqlBase.TABLE_PLAYFAIRPLAY, allColumnsPFP, SqlBase.COLUMN_ID + " = '" + id + "'", null, null, null, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            try {
                return new JSONObject(c.getString(c.getColumnIndex(SqlBase.COLUMN_JSONSTRING)));
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                c.close();
            }
        } else
            c.close();
        return null;
    }

    /**
     * deleteFromID
     *
     * Delete a record in the database by using its identifying number
     *
     * @param id ID of the record to be removed
     */
    public void deleteFromID(long id) {
        // Retry a bit if failed
        boolean	done = false;
        int		i = 0;
        // Makes up to 5 attempts 500 ms apart, then gives up without reporting. An id that matches
        // no row is not an error.
        do {
            try {
                database.delete(SqlBase.TABLE_PLAYFAIRPLAY, SqlBase.COLUMN_ID + " = " + id, null);
                done = true;
            } catch (Exception e) {
                e.printStackTrace();
                SystemClock.sleep(500);
            }
            i++;
        } while (!done && (i < 5));
    }

    public Boolean thereIsSomething(int type) {
        Cursor 	cursor;
        try {
            // TYPE_NO_TYPE counts rows of any type. Any exception is reported as false, the same
            // as an empty table.
            if (type == SqlBase.TYPE_NO_TYPE)
                cursor = database.query(SqlBase.TABLE_PLAYFAIRPLAY, allColumnsPFP, null, null, null, null, null);
            else
                cursor = database.query(SqlBase.TABLE_PLAYFAIRPLAY, allColumnsPFP, SqlBase.COLUMN_TYPE + " = " + type, null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.close();
                return(true);
            }
            cursor.close();
            return (false);
        } catch (Exception e) {
            return(false);
        }
    }

    public int getRecordCount() {
        int		r = 2;
        Cursor	c = null;

        try {
            c = database.query(SqlBase.TABLE_PLAYFAIRPLAY, allColumnsPFP, null, null, null, null, null);
            r = c.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ((c != null) && (c.isClosed() == false)) {
            try {
                c.close();
            } catch (Exception ignored) {	}
        }
        return(r);
    }

    public void	appendPFP(int _type, String _uuid, String _jsonstring) {
        ContentValues values = new ContentValues(); /* Hashtable by another name */

        values.put(SqlBase.COLUMN_TYPE, _type);
        values.put(SqlBase.COLUMN_UUID, _uuid);
        values.put(SqlBase.COLUMN_JSONSTRING, _jsonstring);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that result is
        // ignored here.
        database.insert(SqlBase.TABLE_PLAYFAIRPLAY, null, values);
    }

}

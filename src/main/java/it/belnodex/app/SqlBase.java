package it.belnodex.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlBase extends SQLiteOpenHelper {

    /**
     *  List of static vars to improve code leggibility and usage
     */
    public static final String      TABLE_PLAYFAIRPLAY = "pfp";

    public static final String      COLUMN_ID = "_id";
    public static final String      COLUMN_TYPE = "type";
    public static final String      COLUMN_UUID = "uuid";
    public static final String      COLUMN_JSONSTRING = "jsonstring";

    private static final String     DATABASE_CREATE1 = "create table " + TABLE_PLAYFAIRPLAY + "(" + COLUMN_ID + " integer primary key autoincrement, " + COLUMN_TYPE + " integer, " + COLUMN_UUID + " text not null, " + COLUMN_JSONSTRING + " text not null);";

    public static final int         TYPE_NO_TYPE = 0;
    public static final int         TYPE_USER_POST = 5;
    public static final int         TYPE_GAME_POST = 10;
    public static final int         TYPE_COMMENT_ADD = 40;
    public static final int         TYPE_SCORE_UPDATE = 30;




    public static final String AGING_OLDEST = "Oldest";
    public static final String AGING_NEWER = "Newer";


    private static final String DATABASE_NAME = "pfp.db";
    private static final int DATABASE_VERSION = 71350;

    /**
     * Constructor
     * Create a helper object to create, open, and/or manage a database.
     * It will not create or open the database until getWritableDatabase() is called.
     * @param context to use to open or create the database
     */
    public SqlBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Create the table in a new empty database.
     * @param db The database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYFAIRPLAY);
        onCreate(db);
    }

}

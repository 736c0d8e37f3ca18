/*
 * Keeps a local SQLite catalogue of stickers, frames and background images. Each kind is split
 * into a category table (suffix 1, keyed by catid) and a detail table (suffix 2, keyed by sno,
 * linked back by catid). createDataBase seeds the file once from a prebuilt copy in the external
 * posterData folder, writing it under the static DB_PATH that the constructor sets. The add
 * methods insert one row, the get methods read tables by column position into StickerData or model
 * objects, and the update methods store a saved local file path in sdcardstickerpath, matched by
 * preview or background path.
 */
package max.out.ms.smarty;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DataBaseHandler extends SQLiteOpenHelper {

    /**
     * Log tag for the messages written while seeding the database in createDataBase and
     * copyDataBase.
     */
    private String TAG = "DataBaseHalper";

    private final Context mContext;
    /**
     * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade on the next open,
     * which drops and rebuilds all six tables and so discards every stored row, copied ones
     * included.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * The same file name is used for the live database under DB_PATH and for the seed file under
     * the external posterData folder, so the copy keeps the name unchanged.
     */
    private static final String DATABASE_NAME = "postercollectionDB_1122108";
    /**
     * Static and empty until a DataBaseHandler is constructed; each constructor overwrites it with
     * the databases folder path ending in a slash, so the file name can be appended directly.
     */
    private static String DB_PATH = "";
    /**
     * Handle opened only by openDataBase and released in close; the add, get and update methods do
     * not use it and work through the helper's own connection instead.
     */
    private SQLiteDatabase mDataBase;


    /**
     * Category tables hold sno, catid, catname, previewpath, sdcardstickerpath, currencytype,
     * price and islock in that order; detail tables hold sno, catid, backimagePath and
     * sdcardstickerpath.
     */
    private static final String TABLE_NAME_STICKER1 = "stickerdata1";
    private static final String S_NO = "sno";
    private static final String CAT_ID = "catid";
    private static final String CAT_NAME = "catname";
    private static final String PREVIEW_PATH = "previewpath";
    private static final String PREVIEW_SDCARD_PATH = "previewsdcardpath";
    private static final String LAYOUT_ID = "layoutID";
    private static final String FRAME_COUNT = "framecount";
    private static final String MASKIMAGE_PATH = "maskimage";
    private static final String MASKIMAGE_SDCARD_PATH = "masksdcardimage";
    private static final String X = "x_list";
    private static final String Y = "y_list";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String ISLOCK = "islock";
    private static final String FRAME_SDCARD_PATH = "framesdcardpath";
    private static final String WIDTH_PADDING = "widthpadding";
    private static final String HEIGHT_PADDING = "heightpadding";
    private static final String CURRENCYTYPE = "currencytype";
    private static final String PRICE = "price";
    private static final String TABLE_NAME_STICKER2 = "stickerdata2";
    private static final String BACKGROUNDIMAGE_PATH = "backimagePath";
    /**
     * Despite its name, this column holds the saved local file path in all six tables and is the
     * only column any update method writes.
     */
    private static final String SDCARD_STICKERPATH = "sdcardstickerpath";

    private static final String TABLE_NAME_FRAME1 = "framedata1";
    private static final String FRAME_ID = "frameID";
    private static final String TABLE_NAME_FRAME2 = "framedata2";

    private static final String TABLE_NAME_BACKIMAGE1 = "backimage1";
    private static final String ISBLUR = "isBlur";
    private static final String TABLE_NAME_BACKIMAGE2 = "backimage2";
    private static final String COLLECTION_VERSION = "collectionversion";
    private static final String COLLECTION_VERSION_UPDATE = "collectionversion_update";


    public DataBaseHandler(Context context) {
        // The helper opens nothing here; the file is created or opened on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
        // From API 17 the databases folder is derived from the app's data directory; older
        // releases build the conventional /data/data/<package>/databases/ path from the package
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/" + "databases" + "/";
        } else
            DB_PATH = "/data/data/" + context.getPackageName() + "/" + "databases" + "/";
    }

   
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: the readers fetch values by index 0 to 7, so moving a column here
        // shifts data into the wrong setters. With catid as primary key, a second category row
        // with the same catid is rejected and insert returns -1 without throwing.
        String CREATE_STICKER = "CREATE TABLE " + TABLE_NAME_STICKER1 + "(" + S_NO + " " + "INTEGER," + CAT_ID + " " + "INTEGER PRIMARY KEY," + CAT_NAME + " " + "TEXT," + PREVIEW_PATH + " " + "TEXT," + SDCARD_STICKERPATH + " " + "TEXT," + CURRENCYTYPE + " " + "TEXT," + PRICE + " " + "TEXT," + ISLOCK + " " + "TEXT" + " )";
        db.execSQL(CREATE_STICKER);

        // Detail rows are keyed by sno and catid is a non-unique link to a category row, so one
        // category can own many details; the four-column order matches the readers' indexes 0 to
        // 3.
        String CREATE_STICKER_FRAMEDETAIL = "CREATE TABLE " + TABLE_NAME_STICKER2 + "(" + S_NO + " INTEGER PRIMARY KEY," + CAT_ID + " " + "INTEGER," + BACKGROUNDIMAGE_PATH + " " + "TEXT," + SDCARD_STICKERPATH + " " + "TEXT" + " )";
        db.execSQL(CREATE_STICKER_FRAMEDETAIL);

        String CREATE_FRAME = "CREATE TABLE " + TABLE_NAME_FRAME1 + "(" + S_NO + " " + "INTEGER," + CAT_ID + " " + "INTEGER PRIMARY KEY," + CAT_NAME + " " + "TEXT," + PREVIEW_PATH + " " + "TEXT," + SDCARD_STICKERPATH + " " + "TEXT," + CURRENCYTYPE + " " + "TEXT," + PRICE + " " + "TEXT," + ISLOCK + " " + "TEXT" + " )";
        db.execSQL(CREATE_FRAME);

        String CREATE_FRAME_DETAILS = "CREATE TABLE " + TABLE_NAME_FRAME2 + "(" + S_NO + " " + "INTEGER PRIMARY KEY," + CAT_ID + " " + "INTEGER," + BACKGROUNDIMAGE_PATH + " " + "TEXT," + SDCARD_STICKERPATH + " " + "TEXT" + " )";
        db.execSQL(CREATE_FRAME_DETAILS);

        // Only this category table declares price as DOUBLE; the sticker and frame tables declare
        // it TEXT, and every reader calls getDouble, relying on SQLite to convert whatever was
        // stored.
        String CREATE_BACKIMAGE1 = "CREATE TABLE " + TABLE_NAME_BACKIMAGE1 + "(" + S_NO + " " + "INTEGER," + CAT_ID + " " + "INTEGER PRIMARY KEY," + CAT_NAME + " " + "TEXT," + PREVIEW_PATH + " " + "TEXT," + SDCARD_STICKERPATH + " " + "TEXT," + CURRENCYTYPE + " " + "TEXT," + PRICE + " " + "DOUBLE," + ISLOCK + " " + "TEXT" + " )";

        db.execSQL(CREATE_BACKIMAGE1);

        String CREATE_BACKIMAGE2 = "CREATE TABLE " + TABLE_NAME_BACKIMAGE2 + "(" + S_NO + " INTEGER PRIMARY KEY," + CAT_ID + " " + "INTEGER," + BACKGROUNDIMAGE_PATH + " " + "TEXT," + SDCARD_STICKERPATH + " " + "TEXT" + " )";
        db.execSQL(CREATE_BACKIMAGE2);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing is migrated: all six tables are dropped and onCreate recreates them empty, so
        // rows copied or inserted under the old version are lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_STICKER1);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_STICKER2);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_FRAME1);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_FRAME2);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_BACKIMAGE1);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_BACKIMAGE2);

        onCreate(db);

    }

    /**
     * Seeds the database only when no file exists at DB_PATH; on later launches the file is found
     * and nothing happens, and without an external seed the empty tables from onCreate remain.
     */
    public void createDataBase() throws IOException {
        boolean mDataBaseExist = checkDataBase();
        if (!mDataBaseExist) {
            // Opening through the helper creates the databases folder and an empty schema via
            // onCreate, giving the copy a destination; close then releases that connection before
            // the file is overwritten.
            this.getReadableDatabase();
            this.close();
            try {
                // Copy the database from external storage
                copyDataBase();
                Log.e(TAG, "createDatabase database created");

            } catch (IOException mIOException) {
                // Rethrown as an Error rather than an exception, so callers that catch only
                // Exception will not intercept it.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    /**
     * Tests presence only, not content, so an empty schema left by an earlier run without a seed
     * still counts as existing and blocks any later copy.
     */
    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DATABASE_NAME);
        return dbFile.exists();
    }


    private void copyDataBase() throws IOException {

        // Seed location is <external storage>/posterData/<DATABASE_NAME>; when that file is absent
        // the method does nothing and raises no error.
        File sd = new File(Environment.getExternalStorageDirectory() + "/posterData");
        File externalFile = new File(sd + "/" + DATABASE_NAME);

        try {

            String outFileName = DB_PATH + DATABASE_NAME;
            if (externalFile.exists()) {
                File destFile = new File(outFileName);
                // createNewFile returns false when the file already exists, which does not matter
                // because FileOutputStream truncates it before writing.
                destFile.createNewFile();
                InputStream mInput = new FileInputStream(externalFile);
                OutputStream mOutput = new FileOutputStream(destFile);
                // Copies in 1024-byte chunks until read returns -1; a 2500-byte seed takes reads
                // of 1024, 1024 and 452 bytes.
                byte[] mBuffer = new byte[1024];
                int mLength;
                while ((mLength = mInput.read(mBuffer)) > 0) {
                    mOutput.write(mBuffer, 0, mLength);
                }
                mInput.close();
                mOutput.close();
            }

        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage());
        } catch (IOException ex) {
            // A partial copy is removed, so no truncated catalogue stays in use.
            new File(DB_PATH + DATABASE_NAME).delete();
            Log.e(TAG, "ErrorCopyingDataBase", ex);
        }

    }

    /**
     * Opens the file directly, bypassing the helper: CREATE_IF_NECESSARY makes a bare file with no
     * tables when none exists, since onCreate does not run on this path. Failure surfaces as a
     * thrown exception, so the method returns true whenever it returns.
     */
    public boolean openDataBase() throws SQLException {
        String mPath = DB_PATH + DATABASE_NAME;
        mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    /**
     * Writes one sticker category row; sdcardstickerpath stays null until
     * updateSticker_SavedPreviewPath records the saved file, and a repeated catid is rejected by
     * the primary key so the row is skipped.
     */
    public void addStickerData(StickerData stickerData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(S_NO, stickerData.getsNo());
        values.put(CAT_ID, stickerData.getCatId());
        values.put(CAT_NAME, stickerData.getCatName());
        values.put(PREVIEW_PATH, stickerData.getPreviewImage());
        values.put(CURRENCYTYPE, stickerData.getCurrencyType());
        values.put(PRICE, stickerData.getPrice());
        values.put(ISLOCK, stickerData.getIsLock());

        // Inserting Row
        db.insert(TABLE_NAME_STICKER1, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }

    // Getting all sticker categories
    public List<StickerData> getStickerData() {
        // Rebuilds each row by position in onCreate's column order; an empty table makes
        // moveToFirst return false and yields an empty list.
        List<StickerData> StickerList = new ArrayList<StickerData>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_NAME_STICKER1;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                StickerData stickerData = new StickerData();
                stickerData.setsNo(cursor.getInt(0));
                stickerData.setCatId(cursor.getInt(1));
                stickerData.setCatName(cursor.getString(2));
                stickerData.setPreviewImage(cursor.getString(3));
                stickerData.setSavedSDCardImage(cursor.getString(4));
                stickerData.setCurrencyType(cursor.getString(5));
                // price is read as a double and islock as an int whatever the declared type;
                // SQLite converts stored text such as 1.5 or 0, and non-numeric text reads as 0.
                stickerData.setPrice(cursor.getDouble(6));
                stickerData.setIsLock(cursor.getInt(7));
                StickerList.add(stickerData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // The helper's connection is closed after the cursor, so the next call reopens the
        // database.
        db.close();
        return StickerList;
    }

    // Stores the saved SD card path for the sticker rows with the given preview path
    public void updateSticker_SavedPreviewPath(String savedImagePath, String previewImagePath) {
        SQLiteDatabase db1 = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SDCARD_STICKERPATH, savedImagePath);
        // The preview path is bound as a parameter and every row carrying it is updated; when none
        // matches, nothing changes and no error is raised.
        db1.update(TABLE_NAME_STICKER1, cv, PREVIEW_PATH + "= ?", new String[]{previewImagePath});
        db1.close();
    }

    /**
     * Detail counterpart: matches stickerdata2 rows by backimagePath and sets their saved path,
     * possibly on several rows at once.
     */
    public void updateStickerDetail_SavedframePath(String savedframePath, String backgroundImagePath) {
        SQLiteDatabase db1 = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SDCARD_STICKERPATH, savedframePath);
        db1.update(TABLE_NAME_STICKER2, cv, BACKGROUNDIMAGE_PATH + "= ?", new String[]{backgroundImagePath});
        db1.close();
    }

    /**
     * Same row shape as addStickerData, written to framedata1, where catid is again the primary
     * key.
     */
    public void addFrameData(StickerData stickerData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(S_NO, stickerData.getsNo());
        values.put(CAT_ID, stickerData.getCatId());
        values.put(CAT_NAME, stickerData.getCatName());
        values.put(PREVIEW_PATH, stickerData.getPreviewImage());
        values.put(CURRENCYTYPE, stickerData.getCurrencyType());
        values.put(PRICE, stickerData.getPrice());
        values.put(ISLOCK, stickerData.getIsLock());

        // Inserting Row
        db.insert(TABLE_NAME_FRAME1, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }

    // Getting all frame categories
    public List<StickerData> getFrameData() {
        // Frame categories use the same index mapping as getStickerData, since framedata1 has an
        // identical column layout.
        List<StickerData> StickerList = new ArrayList<StickerData>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_NAME_FRAME1;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                StickerData stickerData = new StickerData();
                stickerData.setsNo(cursor.getInt(0));
                stickerData.setCatId(cursor.getInt(1));
                stickerData.setCatName(cursor.getString(2));
                stickerData.setPreviewImage(cursor.getString(3));
                stickerData.setSavedSDCardImage(cursor.getString(4));
                stickerData.setCurrencyType(cursor.getString(5));
                stickerData.setPrice(cursor.getDouble(6));
                stickerData.setIsLock(cursor.getInt(7));
                StickerList.add(stickerData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return StickerList;
    }


    /**
     * Inserts a detail row linking a background image to category catId; sno is the primary key
     * here, so a repeated sno is rejected, and the saved path stays null.
     */
    public void addStickerDetailData(StickerData stickerData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(S_NO, stickerData.getsNo());
        values.put(CAT_ID, stickerData.getCatId());
        values.put(BACKGROUNDIMAGE_PATH, stickerData.getBackgroundImage());

        // Inserting Row
        db.insert(TABLE_NAME_STICKER2, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }

    // Getting all sticker details
    public List<StickerData> getStickerDetailData() {
        // Reads the four detail columns by position; index 3 is the saved path, null until
        // updateStickerDetail_SavedframePath sets it.
        List<StickerData> StickerList = new ArrayList<StickerData>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_NAME_STICKER2;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                StickerData stickerData = new StickerData();
                stickerData.setsNo(cursor.getInt(0));
                stickerData.setCatId(cursor.getInt(1));
                stickerData.setBackgroundImage(cursor.getString(2));
                stickerData.setSavedSDCardImage(cursor.getString(3));
                StickerList.add(stickerData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return StickerList;
    }

    /**
     * Frame-category form of updateSticker_SavedPreviewPath, matching framedata1 rows by preview
     * path and closing the connection.
     */
    public void updateFrame_SavedPreviewPath(String savedImagePath, String previewImagePath) {
        SQLiteDatabase db1 = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SDCARD_STICKERPATH, savedImagePath);
        db1.update(TABLE_NAME_FRAME1, cv, PREVIEW_PATH + "= ?", new String[]{previewImagePath});
        db1.close();
    }

    /**
     * Matches framedata2 rows by backimagePath; every matching row receives the saved frame path.
     */
    public void updateFrameDetail_SavedframePath(String savedframePath, String backgroundImagePath) {
        SQLiteDatabase db1 = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SDCARD_STICKERPATH, savedframePath);
        db1.update(TABLE_NAME_FRAME2, cv, BACKGROUNDIMAGE_PATH + "= ?", new String[]{backgroundImagePath});
        db1.close();
    }

    /**
     * Detail insert for framedata2, with sno as primary key and catid pointing at a framedata1
     * category.
     */
    public void addFrameDetailData(StickerData stickerData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(S_NO, stickerData.getsNo());
        values.put(CAT_ID, stickerData.getCatId());
        values.put(BACKGROUNDIMAGE_PATH, stickerData.getBackgroundImage());

        // Inserting Row
        db.insert(TABLE_NAME_FRAME2, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }

    // Getting all frame details
    public List<StickerData> getFrameDetailData() {
        // Same four-column positional read as getStickerDetailData, taken from framedata2.
        List<StickerData> StickerList = new ArrayList<StickerData>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_NAME_FRAME2;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                StickerData stickerData = new StickerData();
                stickerData.setsNo(cursor.getInt(0));
                stickerData.setCatId(cursor.getInt(1));
                stickerData.setBackgroundImage(cursor.getString(2));
                stickerData.setSavedSDCardImage(cursor.getString(3));
                StickerList.add(stickerData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return StickerList;
    }

    /**
     * Background category insert; price lands in backimage1's DOUBLE column, unlike the TEXT price
     * column of the sticker and frame tables.
     */
    public void addBackgroundImageData(StickerData stickerData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(S_NO, stickerData.getsNo());
        values.put(CAT_ID, stickerData.getCatId());
        values.put(CAT_NAME, stickerData.getCatName());
        values.put(PREVIEW_PATH, stickerData.getPreviewImage());
        values.put(CURRENCYTYPE, stickerData.getCurrencyType());
        values.put(PRICE, stickerData.getPrice());
        values.put(ISLOCK, stickerData.getIsLock());

        // Inserting Row
        db.insert(TABLE_NAME_BACKIMAGE1, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }

    // Getting all background categories
    public List<StickerData> getBackgroundImageData() {
        // Reads backimage1 into StickerData objects using the shared eight-column mapping, then
        // closes the connection.
        List<StickerData> StickerList = new ArrayList<StickerData>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_NAME_BACKIMAGE1;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                StickerData stickerData = new StickerData();
                stickerData.setsNo(cursor.getInt(0));
                stickerData.setCatId(cursor.getInt(1));
                stickerData.setCatName(cursor.getString(2));
                stickerData.setPreviewImage(cursor.getString(3));
                stickerData.setSavedSDCardImage(cursor.getString(4));
                stickerData.setCurrencyType(cursor.getString(5));
                stickerData.setPrice(cursor.getDouble(6));
                stickerData.setIsLock(cursor.getInt(7));
                StickerList.add(stickerData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return StickerList;
    }


    /**
     * Reads the same backimage1 rows as getBackgroundImageData but into Background objects, and
     * leaves the helper's connection open after closing the cursor.
     */
    public ArrayList<Background> getBackgroundList() {
        ArrayList<Background> stickerList = new ArrayList<Background>();

        String selectQuery = "SELECT * FROM " + TABLE_NAME_BACKIMAGE1;

        SQLiteDatabase database = getReadableDatabase();

        Cursor c = database.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                // Arguments follow the table's column order, from sno at index 0 to islock at
                // index 7.
                Background bg = new Background(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getDouble(6), c.getInt(7));

                stickerList.add(bg);
            } while (c.moveToNext());
        }

        c.close();
        return stickerList;
    }

    /**
     * Detail insert for backimage2; the saved path is filled later by
     * updateBackImageDetail_SavedframePath or updateBackgroundDetailImagePath.
     */
    public void addBackImageDetailData(StickerData stickerData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(S_NO, stickerData.getsNo());
        values.put(CAT_ID, stickerData.getCatId());
        values.put(BACKGROUNDIMAGE_PATH, stickerData.getBackgroundImage());

        // Inserting Row
        db.insert(TABLE_NAME_BACKIMAGE2, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }

    // Getting all background details
    public List<StickerData> getBackgroundImageDetailData() {
        // Positional four-column read of backimage2 into StickerData objects, closing the
        // connection afterwards.
        List<StickerData> StickerList = new ArrayList<StickerData>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_NAME_BACKIMAGE2;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                StickerData stickerData = new StickerData();
                stickerData.setsNo(cursor.getInt(0));
                stickerData.setCatId(cursor.getInt(1));
                stickerData.setBackgroundImage(cursor.getString(2));
                stickerData.setSavedSDCardImage(cursor.getString(3));
                StickerList.add(stickerData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return StickerList;
    }


    /**
     * Same rows as getBackgroundImageDetailData, built as BackgroundDetails; the connection is
     * left open.
     */
    public ArrayList<BackgroundDetails> getBackgroundDetailList() {
        ArrayList<BackgroundDetails> stickerList = new ArrayList<BackgroundDetails>();

        String selectQuery = "SELECT * FROM " + TABLE_NAME_BACKIMAGE2;

        SQLiteDatabase database = getReadableDatabase();

        Cursor c = database.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                BackgroundDetails bg = new BackgroundDetails(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3));

                stickerList.add(bg);
            } while (c.moveToNext());
        }

        c.close();
        return stickerList;
    }


    /**
     * Counts rows by fetching every row of backimage1 and asking the cursor for its size; an empty
     * table gives 0.
     */
    public int getBackgroundCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME_BACKIMAGE1;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();

        cursor.close();
        return count;
    }

    /**
     * Row count of backimage2, found the same way as getBackgroundCount.
     */
    public int getBackgroundDetailCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME_BACKIMAGE2;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();

        cursor.close();
        return count;
    }


    public ArrayList<BackgroundDetails> getBackgroundDetailListByIndex(int catIndex) {
        ArrayList<BackgroundDetails> backgroundList = new ArrayList<BackgroundDetails>();

        // catIndex is quoted, yet SQLite applies catid's INTEGER affinity to the literal, so
        // catIndex 3 gives WHERE catid='3' and matches rows whose catid is 3; an unknown index
        // returns an empty list.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_BACKIMAGE2 + " WHERE " + CAT_ID + "=" + "'" + catIndex + "'";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                BackgroundDetails bg = new BackgroundDetails(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3));

                backgroundList.add(bg);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return backgroundList;
    }

    /**
     * Sets the saved path on backimage1 rows with the given preview path, then closes the
     * connection.
     */
    public void updateBackImage_SavedPreviewPath(String savedImagePath, String previewImagePath) {
        SQLiteDatabase db1 = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SDCARD_STICKERPATH, savedImagePath);
        db1.update(TABLE_NAME_BACKIMAGE1, cv, PREVIEW_PATH + "= ?", new String[]{previewImagePath});
        db1.close();
    }

    /**
     * Sets the saved path on backimage2 rows with the given backimagePath, then closes the
     * connection.
     */
    public void updateBackImageDetail_SavedframePath(String savedframePath, String backgroundImagePath) {
        SQLiteDatabase db1 = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SDCARD_STICKERPATH, savedframePath);
        db1.update(TABLE_NAME_BACKIMAGE2, cv, BACKGROUNDIMAGE_PATH + "= ?", new String[]{backgroundImagePath});
        db1.close();
    }

    /**
     * Same update as updateBackImage_SavedPreviewPath, but done through getReadableDatabase, which
     * the helper normally opens read-write, and the connection is left open.
     */
    public void updateBackgroundImagePath(String framePath, String previewPath) {
        SQLiteDatabase db = getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put(SDCARD_STICKERPATH, framePath);

        // updating row
        db.update(TABLE_NAME_BACKIMAGE1, values, PREVIEW_PATH + "= ?", new String[]{previewPath});


    }

    /**
     * Sets the saved path on backimage2 rows matched by backimagePath; like
     * updateBackgroundImagePath it keeps the connection open.
     */
    public void updateBackgroundDetailImagePath(String framePath, String backimagePath) {
        SQLiteDatabase db = getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put(SDCARD_STICKERPATH, framePath);

        // updating row
        db.update(TABLE_NAME_BACKIMAGE2, values, BACKGROUNDIMAGE_PATH + "= ?", new String[]{backimagePath});


    }

    /**
     * Frame-category update matched by preview path, equivalent to updateFrame_SavedPreviewPath
     * except that the connection stays open.
     */
    public void updateFrameImagePath(String framePath, String previewPath) {
        SQLiteDatabase db = getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put(SDCARD_STICKERPATH, framePath);

        // updating row
        db.update(TABLE_NAME_FRAME1, values, PREVIEW_PATH + "= ?", new String[]{previewPath});


    }

    /**
     * Framedata2 update matched by backimagePath, equivalent to updateFrameDetail_SavedframePath
     * except that the connection stays open.
     */
    public void updateFrameDetailImagePath(String framePath, String backimagePath) {
        SQLiteDatabase db = getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put(SDCARD_STICKERPATH, framePath);

        // updating row
        db.update(TABLE_NAME_FRAME2, values, BACKGROUNDIMAGE_PATH + "= ?", new String[]{backimagePath});


    }


    public ArrayList<FrameDetails> getFrameDetailListByIndex(int catIndex) {
        ArrayList<FrameDetails> frameList = new ArrayList<FrameDetails>();

        // The quoted catIndex matches the INTEGER catid column as in
        // getBackgroundDetailListByIndex, selecting all frame details of one category.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_FRAME2 + " WHERE " + CAT_ID + "=" + "'" + catIndex + "'";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                FrameDetails fd = new FrameDetails(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3));

                frameList.add(fd);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return frameList;
    }

    public ArrayList<StickerDetails> getStickerDetailListByIndex(int catIndex) {
        ArrayList<StickerDetails> stickerList = new ArrayList<StickerDetails>();

        // Selects every sticker detail whose catid equals catIndex; no match returns an empty
        // list.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_STICKER2 + " WHERE " + CAT_ID + "=" + "'" + catIndex + "'";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                StickerDetails sd = new StickerDetails(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3));

                stickerList.add(sd);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return stickerList;
    }

    /**
     * Number of sticker categories, counted by fetching all stickerdata1 rows.
     */
    public int getStickerCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME_STICKER1;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();

        cursor.close();
        return count;
    }

    /**
     * Number of sticker detail rows in stickerdata2, counted the same way.
     */
    public int getStickerDetailCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME_STICKER2;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();

        cursor.close();
        return count;
    }

}

/*
 * Manages an SQLite file that ships as an app asset under the same name: when the device has no
 * readable copy it is copied into the app's database folder, and opening at a raised version
 * number copies the asset over the device file again. Every open goes through the overridden
 * getReadableDatabase and getWritableDatabase, which finish any pending replacement before
 * returning a connection, and most data methods keep that connection in the shared db field. The
 * data methods work on three tables: chat rows grouped by the party column he, per-currency rate
 * rows in history, and notif rows, with read and sent flags stored as "0" or "1". Because onCreate
 * adds no tables, createDataBase must run before the queries, or they meet a framework-created
 * empty file.
 */
package com.ixbelor.notifchang;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One helper instance owns one lazily opened connection to dbName, and close() releases both that
 * connection and whatever the db field last held.
 */
public class sql extends SQLiteOpenHelper {

    /**
     * Raising this number makes the framework call onUpgrade on the next open, after which the
     * bundled asset is copied over the device file, discarding any rows stored locally.
     */
    private static int DATABASE_VERSION = 34;
    /**
     * The same name is used for the asset and for the device file, so copyDatabase reads and
     * writes matching names.
     */
    private static String dbName = "notif.sqlite"; // Database Name
    /**
     * Stays null until createDataBase or onUpgrade sets it; checkDatabase and copyDatabase append
     * dbName to it, so one of those two must have run first.
     */
    String DB_PATH = null;
    /**
     * Overwritten by each data method with the connection it just opened, so it only ever holds
     * the most recent one.
     */
    private SQLiteDatabase db;
    private final Context context;
    /**
     * Carries the upgrade request out of the framework's open call; onUpgrade sets it and
     * afterUpgrade clears it on the next open.
     */
    private boolean upgrade = false;

    /**
     * Nothing is opened or copied here; the file is first touched by createDataBase or by the
     * first get…Database call.
     */
    public sql(Context context) {
        super(context, dbName, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Creates a empty database on the system and rewrites it with your own
     * database.
     * */
    public void createDataBase() throws IOException {
        // checkDatabase and copyDatabase build the file location from DB_PATH, so it names the
        // folder the helper itself opens dbName in; the context has it only once it is attached.
        DB_PATH = context.getDatabasePath(dbName).getParent() + "/";
        // Logs the resolved folder at error level on every call.
        Log.e("path 1", DB_PATH);

        // A probe open, not a file-exists check, so a file that is present but cannot be opened as
        // a database counts as missing and is overwritten by the copy below.
        boolean dbExist = checkDatabase();

        // An existing file is kept as it is, even an older one; replacing it is left to the
        // version check that triggers onUpgrade on a later open.
        if (dbExist) {
            // do nothing - database already exist
        } else {
            // By calling this method an empty database will be created into
            // the default system path
            // of your application so we are gonna be able to overwrite that
            // database with our database.
            this.getReadableDatabase();
            this.close();

            // getReadableDatabase above has already created an empty file and its directory, and
            // close() lets go of it; the copy then overwrites that file with the asset contents.
            try {
                copyDatabase();
            } catch (IOException e) {
                e.printStackTrace();
                // The IOException is turned into an unchecked Error, so a caller catching
                // IOException around createDataBase does not catch a failed copy.
                throw new Error("Error copy database");
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each
     * time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDatabase() {

        // Stays null unless the open below succeeds, and that null is the result the method
        // returns.
        SQLiteDatabase checkDB = null;

        try {
            String myPath = DB_PATH + dbName;
            // OPEN_READWRITE without a create flag means a missing file raises SQLiteException
            // instead of creating a new empty one.
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);

        } catch (SQLiteException e) {
            // database does't exist yet.
        }

        if (checkDB != null) {
            // The probe connection is closed at once because only the outcome of the open matters,
            // and the file may be overwritten next.
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Streams the asset byte for byte into DB_PATH + dbName; FileOutputStream truncates any
     * existing file first, so callers close every connection on it beforehand, as createDataBase
     * and afterUpgrade do.
     */
    private void copyDatabase() throws IOException {

        // Open your local db as the input stream
        InputStream myInput = context.getAssets().open(dbName);

        // Path to the just created empty db
        String outFileName = DB_PATH + dbName;

        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[10];
        int length;
        // read returns -1 at the end of the asset, which ends the loop; with a non-empty buffer it
        // blocks until at least one byte is ready, so a shorter read still continues.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    @Override
    public synchronized void close() {
        // Releases the connection last kept in db before the helper closes its own; afterUpgrade
        // depends on both being closed before the file is replaced.
        if (db != null)
            db.close();
        super.close();
    }

    /**
     * Left empty: a new file gets no tables here, and the schema arrives only through the copied
     * asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Called inside the framework's upgrade transaction, with the file already open as db, so it
     * only asks for the copy; afterUpgrade makes it once that connection is closed.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // replace the local database with the bundled copy
        DB_PATH = new java.io.File(db.getPath()).getParent() + "/";
        // Only the flag is set here; the copy itself waits until afterUpgrade has closed the
        // connection the framework is still using.
        upgrade = true;

    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Both overrides pass through afterUpgrade, so the first open of either kind after a
        // version bump performs the replacement.
        return afterUpgrade(super.getWritableDatabase());
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        return afterUpgrade(super.getReadableDatabase());
    }

    /**
     * After an open that ran onUpgrade: closes the helper, copies the bundled file over the
     * device file and opens that. Copy errors are only printed, so the open still succeeds at
     * the new version number.
     */
    private SQLiteDatabase afterUpgrade(SQLiteDatabase opened) {
        // Normal path: with no pending upgrade the framework's connection is returned untouched.
        if (!upgrade) return opened;
        // Cleared before the close and copy so the next open does not copy again for the same
        // upgrade.
        upgrade = false;
        // Closes the framework connection that was just opened, so the file is not held open while
        // copyDatabase truncates and rewrites it.
        close();
        try {
            copyDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Calls the superclass directly so it does not re-enter afterUpgrade, and returns a
        // writable connection even when a readable one was asked for.
        return super.getWritableDatabase();
    }

    /**
     * Each replace runs over the whole string: the ten Arabic-Indic digits become ASCII digits and
     * the letters ص and م become AM and PM; for example "١٢:٣٠" becomes "12:30", and ASCII-only
     * text comes back unchanged.
     */
    public String convert_arb_to_eng(String str) {
        str = str.replace("٠", "0");
        str = str.replace("١", "1");
        str = str.replace("٢", "2");
        str = str.replace("٣", "3");
        str = str.replace("٤", "4");
        str = str.replace("٥", "5");
        str = str.replace("٦", "6");
        str = str.replace("٧", "7");
        str = str.replace("٨", "8");
        str = str.replace("٩", "9");
        str = str.replace("ص", "AM");
        str = str.replace("م", "PM");
        return str;
    }

    /**
     * Adds one chat row with sended and readed set to "0", so it is returned by
     * getRec_chat_notsend and, when you is null, counted by cnt_chat and cnt_chat_byhe. Returns
     * false only when the insert reports -1.
     */
    public boolean insert_mess(String you, String he, String mess, String dat) {
        db = this.getWritableDatabase();
        // HH is hour 0-23, so text order is time order within a day. The pattern uses the default
        // locale, which may give Arabic-Indic digits; the conversion below normalises them.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date dateobj = new Date();
        ContentValues contactValues = new ContentValues();
        // A non-empty dat is stored exactly as given and not normalised, so date ordering in the
        // chat queries relies on callers using the same text layout.
        if (dat.length() > 0) {
            contactValues.put("dat", dat);
        } else {
            String dat_tmp;
            try {
                // On any exception from the conversion the raw formatted text is stored instead,
                // so a timestamp is always written.
                dat_tmp = convert_arb_to_eng(sdf.format(dateobj));
            } catch (Exception e) {
                dat_tmp = sdf.format(dateobj);
            }
            contactValues.put("dat", dat_tmp);
        }

        contactValues.put("you", you);
        contactValues.put("he", he);
        contactValues.put("mess", mess);
        contactValues.put("sended", "0");
        contactValues.put("readed", "0");

        // SQLiteDatabase.insert returns the new row id on success and -1 on failure, for example a
        // constraint violation; that value is the only outcome checked.
        long result = db.insert("chat", null, contactValues);
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Adds one rate row to history; the timestamp comes from the caller in d.
     */
    public boolean insert_data(String curr, String val_buy, String val_sale, String d) {
        db = this.getWritableDatabase();
        ContentValues contactValues = new ContentValues();
        contactValues.put("d", d);
        contactValues.put("curr", curr);
        contactValues.put("val_buy", val_buy);
        contactValues.put("val_sale", val_sale);

        // Same success rule as insert_mess: any row id counts as success and only -1 gives false.
        long result = db.insert("history", null, contactValues);
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Returns one list_item per history row for curr, newest id first; no match gives an empty
     * list. The query binds curr as a parameter, so its text is never spliced into the SQL.
     */
    public ArrayList getRec(String curr) {
        ArrayList dataList = new ArrayList();
        db = this.getReadableDatabase();

        String id = "0";
        String d = "";
        String currency = "";

        String val_buy = "";
        String val_sale = "";

        String selectQuery = "select id,d,curr,val_buy,val_sale from history where curr=? order by id desc ";
        Cursor cursor = null;
        try {

            cursor = db.rawQuery(selectQuery, new String[]{curr});
            // looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                id = cursor.getString(0);
                d = cursor.getString(1);
                currency = cursor.getString(2);
                val_buy = cursor.getString(3);
                val_sale = cursor.getString(4);

                dataList.add(new list_item(id, d, currency, val_buy, val_sale));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return dataList;
    }

    /**
     * Lists each party that has at least one chat row with readed=0, one list_chat built from the
     * name alone per party.
     */
    public ArrayList getRec_chat_main_notread() {
        ArrayList dataList = new ArrayList();
        db = this.getReadableDatabase();

        String id = "0";

        String selectQuery = "select distinct he from (select he,dat from chat where readed=0 order by dat desc) ";
        Cursor cursor = null;
        try {

            cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                id = cursor.getString(0);

                dataList.add(new list_chat(id));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return dataList;
    }


    /**
     * Like getRec_chat_main_notread but with no read filter, so every party that appears in chat
     * is listed, each once.
     */
    public ArrayList getRec_chat_main() {
        ArrayList dataList = new ArrayList();
        db = this.getReadableDatabase();

        String id = "0";

        String selectQuery = "select distinct he from chat ";
        Cursor cursor = null;
        try {

            cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                id = cursor.getString(0);

                dataList.add(new list_chat(id));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return dataList;
    }


    /**
     * Returns the rows with party wrd that have message text, ordered by the dat text ascending;
     * with the "yyyy/MM/dd HH:mm:ss" layout, text order is time order.
     */
    public ArrayList getRec_chat(String wrd) {
        ArrayList dataList = new ArrayList();
        db = this.getReadableDatabase();

        String you = "";
        String he = "";
        String mess = "";
        String dat = "";
        String sended = "";
        String readed = "";
        String id = "0";

        String selectQuery = "select distinct you,he,mess,dat,sended,readed,id from chat where mess is not null and he=?  order by dat asc ";
        Cursor cursor = null;
        try {

            cursor = db.rawQuery(selectQuery, new String[]{wrd});
            // looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                you = cursor.getString(0);
                he = cursor.getString(1);
                mess = cursor.getString(2);
                dat = cursor.getString(3);
                sended = cursor.getString(4);
                readed = cursor.getString(5);
                id = cursor.getString(6);


                // The seven trailing empty strings fill the constructor arguments these queries
                // have no column for.
                dataList.add(new list_chat(you, he, mess, dat, sended, readed, id, "", "", "", "", "", "", ""));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return dataList;
    }


    /**
     * The "1=1" clause matches every notif row, so all notifications are marked read; the method
     * returns true whatever the row count.
     */
    public boolean update_notif_isreaded() {
        db = this.getWritableDatabase();
        ContentValues contactValues2 = new ContentValues();
        contactValues2.put("readed", "1");

        db.update("notif", contactValues2, "1=1", null);

        return true;
    }


    /**
     * Flags one chat row as sent by id; getRec_chat_notsend then skips it, so its next call
     * returns the following unsent row.
     */
    public boolean update_reg_issended(String id) {
        db = this.getWritableDatabase();
        ContentValues contactValues2 = new ContentValues();
        contactValues2.put("sended", "1");

        db.update("chat", contactValues2, "id=?", new String[]{id});

        return true;
    }

    /**
     * Marks every chat row with this party as read, in both directions, since neither you nor mess
     * is filtered; always returns true.
     */
    public boolean update_mess_isreaded(String he) {
        db = this.getWritableDatabase();
        ContentValues contactValues2 = new ContentValues();
        contactValues2.put("readed", "1");

        db.update("chat", contactValues2, "he=?", new String[]{he});

        return true;
    }

    /**
     * Returns at most one row because of Limit 1: the unsent row with both parties set that has
     * the smallest dat text, so the loop runs zero or one times.
     */
    public ArrayList getRec_chat_notsend() {
        ArrayList dataList = new ArrayList();
        db = this.getReadableDatabase();

        String you = "";
        String he = "";
        String mess = "";
        String dat = "";
        String sended = "";
        String readed = "";
        String id = "0";

        String selectQuery = "select you,he,mess,dat,sended,readed,id from chat where sended=0 and he is not null and you is not null order by dat asc Limit 1 ";
        Cursor cursor = null;
        try {

            cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                you = cursor.getString(0);
                he = cursor.getString(1);
                mess = cursor.getString(2);
                dat = cursor.getString(3);
                sended = cursor.getString(4);
                readed = cursor.getString(5);
                id = cursor.getString(6);


                dataList.add(new list_chat(you, he, mess, dat, sended, readed, id, "", "", "", "", "", "", ""));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return dataList;
    }

    /**
     * A count(1) query always yields exactly one row, so the loop runs once and records ends as
     * that count; no matching currency gives 0.
     */
    public int cnt_db(String curr) {
        int records = 0;
        db = this.getReadableDatabase();
        String selectQuery = "select count(1) from history where curr=? ";
        Cursor cursor = null;
        try {

            cursor = db.rawQuery(selectQuery, new String[]{curr});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                records = Integer.parseInt(cursor.getString(0));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return records;
    }

    /**
     * Counts rows from party he that are unread, have message text and have a null you column;
     * update_mess_isreaded on the same he brings this to 0.
     */
    public int cnt_chat_byhe(String he) {
        int records = 0;
        db = this.getReadableDatabase();
        String selectQuery = "select count(1) from chat where he=? and readed=0 and you is null and mess is not null ";
        Cursor cursor = null;
        try {

            cursor = db.rawQuery(selectQuery, new String[]{he});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                records = Integer.parseInt(cursor.getString(0));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return records;
    }


    /**
     * Counts notif rows still at readed=0; update_notif_isreaded brings this to 0.
     */
    public int cnt_notif() {
        int records = 0;
        db = this.getReadableDatabase();
        String selectQuery = "select count(1) from notif where readed=0 ";
        Cursor cursor = null;
        try {

            cursor = db.rawQuery(selectQuery, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                records = Integer.parseInt(cursor.getString(0));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return records;
    }

    /**
     * Same filter as cnt_chat_byhe without the party condition, so it equals the sum of
     * cnt_chat_byhe over all parties.
     */
    public int cnt_chat() {
        int records = 0;
        db = this.getReadableDatabase();
        String selectQuery = "select count(1) from chat where he is not null and mess is not null and you is null and  readed=0 ";
        Cursor cursor = null;
        try {

            cursor = db.rawQuery(selectQuery, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                records = Integer.parseInt(cursor.getString(0));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return records;
    }

    public String get_table() {
        // Returned as is when sqlite_master lists no user table, for example on an empty file
        // created without the asset.
        String records = "0";
        db = this.getReadableDatabase();
        // name of the last user table
        String selectQuery = "SELECT name FROM sqlite_master WHERE type ='table' AND name NOT LIKE 'sqlite_%'";
        Cursor cursor = null;
        try {

            cursor = db.rawQuery(selectQuery, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                records = (cursor.getString(0));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return records;
    }

    /**
     * Uses a local variable that hides the db field, so the field is not updated; returns the
     * number of rows removed, 0 when no id matches.
     */
    public Integer delete_mess(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("chat", "id=?", new String[]{id});
    }

    public Integer delete_notif(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("notif", "id=?", new String[]{id});
    }

    /**
     * Removes every chat row that has message text and keeps rows whose mess is null.
     */
    public Integer delete_mess() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("chat", "mess is not null", null);
    }

    /**
     * Returns every notification as list_item_notif, newest id first; unlike the other readers it
     * closes the cursor without a finally block.
     */
    public ArrayList getRec() {
        ArrayList dataList = new ArrayList();
        db = this.getReadableDatabase();

        String id = "0";
        String notif = "";
        String notif_d = "";
        String link = "";

        // Select All Query
        String selectQuery = "select id,notif,notif_d,link from notif order by id desc ";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            id = cursor.getString(0);
            notif = cursor.getString(1);
            notif_d = cursor.getString(2);
            link = cursor.getString(3);

            dataList.add(new list_item_notif(id, notif, notif_d, link));
            cursor.moveToNext();
        }
        cursor.close();

        return dataList;
    }


    /**
     * The id comes from the caller rather than being generated, and the method returns false only
     * when the insert reports -1.
     */
    public boolean insert_notif(String id, String notif, String notif_d, String link) { // add notification
        db = this.getWritableDatabase();
        ContentValues contactValues = new ContentValues();
        contactValues.put("id", id);
        contactValues.put("notif", notif);
        contactValues.put("notif_d", notif_d);
        contactValues.put("link", link);

        long result = db.insert("notif", null, contactValues);
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the stored id of the matching notif row parsed as an int, or 0 when there is none;
     * for example, a stored id "15" gives 15. ifnull turns a null id into 0, and a non-numeric id
     * makes parseInt throw NumberFormatException.
     */
    public int is_exist(String id) {
        int records = 0;
        db = this.getReadableDatabase();
        String selectQuery = "SELECT ifnull(id,0) as id  FROM notif where id=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{id});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // getColumnIndex resolves the alias "id" given in the query, so this reads the
                // ifnull result.
                records = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return records;
    }

    /**
     * Builds a new list of currency labels on every call; after the first entry, each label ends
     * with a space and a three-letter code, so the code is the text after the last space.
     */
    public ArrayList currency() {
        ArrayList dataList = new ArrayList();

        // The first entry carries no code and stays at index 0, ahead of all currency labels.
        dataList.add("حدد العمله");

        dataList.add("لاري جورجي GEL");
        dataList.add("روبل روسي RUB");
        dataList.add("أفغاني AFN");
        dataList.add("يورو EUR");
        dataList.add("ليك ألباني ALL");
        dataList.add("جنيه إسترليني GBP");
        dataList.add("دينار جزائري DZD");
        dataList.add("كوانزا أنغولي AOA");
        dataList.add("دولار شرق الكاريبي XCD");
        dataList.add("بيزو أرجنتيني ARS");
        dataList.add("درام أرميني AMD");
        dataList.add("فلورن أروبي AWG");
        dataList.add("جنيه سانت هيليني SHP");
        dataList.add("دولار أسترالي AUD");
        dataList.add("مانات AZN");
        dataList.add("دولار بهامي BSD");
        dataList.add("دينار بحريني BHD");
        dataList.add("تاكا بنغلاديشي BDT");
        dataList.add("دولار بربادوسي BBD");
        dataList.add("روبل بلاروسي BYR");
        dataList.add("دولار البليز BZD");
        dataList.add("فرنك س ف ا غرب أفريقيا XOF");
        dataList.add("دولار برمودي BMD");
        dataList.add("نغولترم BTN");
        dataList.add("روبية هندية INR");
        dataList.add("بوليفاريو BOB");
        dataList.add("مارك بوسني BAM");
        dataList.add("بوتسوانا بولا BWP");
        dataList.add("ريال برازيلي BRL");
        dataList.add("دولار أمريكي USD");
        dataList.add("دولار بروني BND");
        dataList.add("دولار سنغافوري SGD");
        dataList.add("ليف بلغاري BGN");
        dataList.add("فرنك بروندي BIF");
        dataList.add("ريال كمبودي KHR");
        dataList.add("فرنك س ف ا وسط أفريقيا XAF");
        dataList.add("دولار كندي CAD");
        dataList.add("ايسكودو CVE");
        dataList.add("دولار جزر كايمان KYD");
        dataList.add("بيزو CLP");
        dataList.add("يوان CNY");
        dataList.add("بيسو COP");
        dataList.add("فرنك قمري KMF");
        dataList.add("فرنك كونغولي CDF");
        dataList.add("دولار نيوزيلندي NZD");
        dataList.add("كولون كوستاريكي CRC");
        dataList.add("كونا كرواتية HRK");
        dataList.add("بيزو كوبي قابل للتحويل CUC");
        dataList.add("بيزو كوبي CUP");
        dataList.add("كرونة تشيكية CZK");
        dataList.add("كرونة دنماركية DKK");
        dataList.add("فرنك جيبوتي DJF");
        dataList.add("بيزو دومنيكاني DOP");
        dataList.add("جنيه مصري EGP");
        dataList.add("ناكفا ERN");
        dataList.add("كرون إستوني EEK");
        dataList.add("بير إثيوبي ETB");
        dataList.add("جنيه جزر فوكلاند FKP");
        dataList.add("دولار فيجي FJD");
        dataList.add("فرنك س ف ب XPF");
        dataList.add("دالاسي غامبي GMD");
        dataList.add("سيدي غاني GHS");
        dataList.add("جنيه جبل طارق GIP");
        dataList.add("كتزال غواتيمالي GTQ");
        dataList.add("فرنك غيني GNF");
        dataList.add("دولار غياني GYD");
        dataList.add("جوردة هايتية HTG");
        dataList.add("لمبيرة هندوراسية HNL");
        dataList.add("دولار هونغ كونغ HKD");
        dataList.add("فورنت مجري HUF");
        dataList.add("كرونة آيسلندية ISK");
        dataList.add("روبية إندونيسية IDR");
        dataList.add("ريال إيراني IRR");
        dataList.add("دينار عراقي IQD");
        dataList.add("شيكل إسرائيلي جديد ILS");
        dataList.add("دولار جامايكي JMD");
        dataList.add("ين ياباني JPY");
        dataList.add("دينار أردني JOD");
        dataList.add("تينغ كازاخستاني KZT");
        dataList.add("شيلينغ كيني KES");
        dataList.add("وون كوري شمالي KPW");
        dataList.add("وون كوري جنوبي KRW");
        dataList.add("دينار كويتي KWD");
        dataList.add("سوم قيرغيزستاني KGS");
        dataList.add("كيب لاوي LAK");
        dataList.add("لاتس لاتفي LVL");
        dataList.add("ليرة لبنانية LBP");
        dataList.add("لوتي ليسوتو LSL");
        dataList.add("راند جنوب أفريقي ZAR");
        dataList.add("دولار ليبيري LRD");
        dataList.add("دينار ليبي LYD");
        dataList.add("ليتاس ليتواني LTL");
        dataList.add("باتاكا ماكاوية MOP");
        dataList.add("دينار مقدوني MKD");
        dataList.add("أرياري مدغشقري MGA");
        dataList.add("كواشا ملاوية MWK");
        dataList.add("رينغيت MYR");
        dataList.add("روفيه مالديفية MVR");
        dataList.add("أوقية موريتانية MRO");
        dataList.add("روبي موريشي MUR");
        dataList.add("بيزو مكسيكي MXN");
        dataList.add("ليو مولدوفي MDL");
        dataList.add("توغروغ منغولي MNT");
        dataList.add("درهم مغربي MAD");
        dataList.add("متكال موزمبيقي MZN");
        dataList.add("كيات ميانماري MMK");
        dataList.add("درام أرميني AMD");
        dataList.add("دولار ناميبي NAD");
        dataList.add("روبية نيبالية NPR");
        dataList.add("غويلدر الأنتيل الهولندية ANG");
        dataList.add("كوردبا نيكاراغوا NIO");
        dataList.add("نيرة نيجيرية NGN");
        dataList.add("ليرة تركية TRY");
        dataList.add("كرونة نرويجية NOK");
        dataList.add("ريال عماني OMR");
        dataList.add("روبية باكستانية PKR");
        dataList.add("بالبوا بنمي PAB");
        dataList.add("كينا بابوا غينيا الجديدة PGK");
        dataList.add("غواراني باراغواي PYG");
        dataList.add("سول بيروفي جديد PEN");
        dataList.add("بيسو فلبيني PHP");
        dataList.add("زلوتي بولندي PLN");
        dataList.add("ريال قطري QAR");
        dataList.add("ليو روماني RON");
        dataList.add("فرنك رواندي RWF");
        dataList.add("تالا ساموي WST");
        dataList.add("دوبرا ساو توميه وبرينسيب STD");
        dataList.add("ريال سعودي SAR");
        dataList.add("دينار صربي RSD");
        dataList.add("روبية سيشلية SCR");
        dataList.add("ليون سيراليوني SLL");
        dataList.add("دولار جزر سليمان SBD");
        dataList.add("شلن صومالي SOS");
        dataList.add("لاري GEL");
        dataList.add("روبية سريلانكي LKR");
        dataList.add("جنيه سوداني SDG");
        dataList.add("دولار سورينامي SRD");
        dataList.add("ليلانغيني سوازيلندي SZL");
        dataList.add("كرونة سويدية SEK");
        dataList.add("فرنك سويسري CHF");
        dataList.add("ليرة سورية SYP");
        dataList.add("دولار تايواني جديد TWD");
        dataList.add("ساماني طاجيكي TJS");
        dataList.add("شيلينغ تانزاني TZS");
        dataList.add("بات تايلاندي THB");
        dataList.add("بانغا تونغي TOP");
        dataList.add("دولار ترينيداد وتوباغو TTD");
        dataList.add("دينار تونسي TND");
        dataList.add("منات تركمانستاني TMM");
        dataList.add("شيلينغ أوغندي UGX");
        dataList.add("هريفنا UAH");
        dataList.add("درهم إماراتي AED");
        dataList.add("بيزو أورغواي UYU");
        dataList.add("سوم UZS");
        dataList.add("فاتو VUV");
        dataList.add("بوليفار فنزويلي VEF");
        dataList.add("دونغ VND");
        dataList.add("ريال يمني YER");
        dataList.add("دولار زيمبابوي ZWR");
        dataList.add("دولار القارة القطبية الجنوبية SOU");

        return dataList;
    }
}

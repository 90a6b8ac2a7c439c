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
import java.util.ArrayList;

/**
 * Opens a database file that is shipped in the assets and copied into the app's database folder,
 * instead of building tables in onCreate.
 */
public class sql2 extends SQLiteOpenHelper {
	
	String DB_PATH = null;
	
	private static String dbName = "board.sqlite";
	private SQLiteDatabase db;
	private final Context context;
	private boolean upgrade = false;

	public sql2(Context context) {
		// Raising this version number makes the helper call onUpgrade, after which the asset file
		// is copied over the existing database again.
		super(context ,dbName, null, 81 );	

		this.context = context;
	}
	
	
	public void  createDataBase() throws IOException {
		// DB_PATH names the folder the helper opens dbName in; the context has it only once attached.
		DB_PATH = context.getDatabasePath(dbName).getParent() + "/";
		Log.e("path 1", DB_PATH);
		boolean dbExist = checkDatabase();
		if (dbExist) {
			// do nothing - database already exist
		} else {
			// Opening the database first creates the databases folder and an empty file, so the
			// FileOutputStream in copyDatabase has a folder to write into; close() lets go of that
			// empty file before the copy overwrites it.
			this.getReadableDatabase();
			this.close();
			try {
				copyDatabase();
			} catch (IOException e) {
				e.printStackTrace();
				throw new Error("Error copy database");
			}
		}
	}

	
	private boolean checkDatabase() {
		SQLiteDatabase checkDB = null;
		boolean fl= false;
		try {
			String myPath = DB_PATH + dbName;
			// Opening fails with SQLiteException when the file is missing, and that is read here
			// as "no database yet".
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException e) {
			// database doesn't exist yet.
		}
		if (checkDB != null) {
			checkDB.close();
			fl= true;
		}
		return fl;
	}

	// Copies the bundled database from the assets into the app's database folder
	private void copyDatabase() throws IOException {
		
		// The asset must carry exactly the name held in dbName.
		InputStream myInput = context.getAssets().open(dbName);
		
		String outFileName = DB_PATH + dbName;
		
		OutputStream myOutput = new FileOutputStream(outFileName);

		byte[] buffer = new byte[10];
		int length;
		// read returns -1 at end of stream, so the loop stops there.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}
	
	
 
	@Override
	public synchronized void  close() {
		if (db != null)
			db.close();
		super.close();
	}
	
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		

	}

	
	// Runs inside the framework's upgrade transaction with the file open, so it only asks for the
	// copy; afterUpgrade makes it once that connection is closed.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		DB_PATH = new java.io.File(db.getPath()).getParent() + "/";
		upgrade = true;

		

	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		return afterUpgrade(super.getWritableDatabase());
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		return afterUpgrade(super.getReadableDatabase());
	}

	// After an open that ran onUpgrade: closes the helper and copies the asset over the file, so
	// any rows written on the device since the last copy are lost, then opens the copy.
	private SQLiteDatabase afterUpgrade(SQLiteDatabase opened) {
		if (!upgrade) return opened;
		upgrade = false;
		close();
		try {
			copyDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return super.getWritableDatabase();
	}

	public boolean insert_gov(String qb,String wv)
	 {
		 db=this.getWritableDatabase();
	     ContentValues contentValues = new ContentValues();
	     contentValues.put("gov",qb);
	     contentValues.put("country",wv);
	     long x=db.insert("gov", null, contentValues);
	     if (x!=-1) {
			return true;
		}else {
			return false;
		}
	     
	 }
	
	public boolean update_curr_gov(String qb,String wv)
	 {
		db=this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("curr",wv);
		// Sets curr on every gov row whose gov column matches qb, and reports true even when no
		// row matched.
		db.update("gov", contentValues, "gov=?", new String[] { qb});
	    return true;
	     
	 }
	
	public boolean insert_ad(String s)
	 {
		 db=this.getWritableDatabase();
	     ContentValues contentValues = new ContentValues();
	     contentValues.put("ad",s);
	     long x=db.insert("myad", null, contentValues);
	     if (x!=-1) {
			return true;
		}else {
			return false;
		}
	     
	 }
	
	public ArrayList get_country()
	 {
		 ArrayList list=new ArrayList();
		 Cursor cr=null;
		 db=this.getReadableDatabase();
		 
		 try {
			 
			 // Each country row becomes a list_chat holding the name and the nod value, with every
			 // other field left empty.
			 cr=db.rawQuery("select c,nod from country ", null); 
			 cr.moveToFirst();
	   	 while(!cr.isAfterLast()) {
			
				String name=cr.getString(0);
			String dop=cr.getString(1);
		
	    
	           // Fills only the first two of the fourteen list_chat fields.
	           list_chat lc=new list_chat(name,dop,"","","","","","","","","","","","");
			list.add(lc);
			cr.moveToNext();
			}
		 }finally{
			 cr.close();
		 }
			return list;
		 
	 }
	
	public ArrayList get_gov(String cu)
	 {
		 ArrayList list=new ArrayList();
		 Cursor cr=null;
		 db=this.getReadableDatabase();
		 
		 try {
			 
			 cr=db.rawQuery("select gov from gov where country=? ", new String[] {cu}); 
			 cr.moveToFirst();
	   	 while(!cr.isAfterLast()) {
			
				String name=cr.getString(0);
			
		
	    
	           list_chat lc=new list_chat(name,"","","","","","","","","","","","","");
			list.add(lc);
			cr.moveToNext();
			}
		 }finally{
			 cr.close();
		 }
			return list;
		 
	 }
	
	public ArrayList get_cust(String cu)
	 {
		 ArrayList list=new ArrayList();
		 Cursor cr=null;
		 db=this.getReadableDatabase();
		 
		 try {
			 
			 cr=db.rawQuery("select info from cust where gov=? ", new String[] {cu}); 
			 cr.moveToFirst();
	   	 while(!cr.isAfterLast()) {
			
				String name=cr.getString(0);
			
		
	    
	           list_chat lc=new list_chat(name,"","","","","","","","","","","","","");
			list.add(lc);
			cr.moveToNext();
			}
		 }finally{
			 cr.close();
		 }
			return list;
		 
	 }
	
	
	
	public String cnt()
	 {
		 // When myad has no rows, or the query throws, the result stays empty.
		 String nn="";
		 db=this.getReadableDatabase();
		 try{
		 Cursor cr=db.rawQuery("select ad  from myad  ", null);
		cr.moveToFirst();
		// Only the last row survives, since each pass overwrites nn.
		while(!cr.isAfterLast()) {		 
		 nn=cr.getString(0);
		 cr.moveToNext();
		}
		cr.close();
		
		 } catch (Exception e) {
	            e.printStackTrace();
	        }
		return nn;
	 }
	
	
	
	public String get_curr(String qb)
	 {
		 String c="";
		 Cursor cr=null;
		 db=this.getReadableDatabase();
		 
		 try {
			 
              // When several rows share this gov, the last distinct curr value read is returned,
              // and an empty string when none match.
              cr=db.rawQuery("select distinct curr from gov where gov=? ", new String[] {qb});  	   

		  cr.moveToFirst();
    	 while(!cr.isAfterLast()) {
			
			 c=cr.getString(0);
			cr.moveToNext();
			}
		 }finally{
			 cr.close();
		 }
		
	
		return c;
		 
	 }
	
	
	public String get_ad()
	 {
		 String c="";
		 Cursor cr=null;
		 db=this.getReadableDatabase();
		 
		 try {
			 
 // Like get_curr, only the last distinct ad read is kept.
 cr=db.rawQuery("select distinct ad from myad ", null);

		  cr.moveToFirst();
   	 while(!cr.isAfterLast()) {
			
			 c=cr.getString(0);
			cr.moveToNext();
			}
		 }finally{
			 cr.close();
		 }
		
	
		return c;
		 
	 }
	
	
	public Integer delete_ad(){
	    SQLiteDatabase db = this.getWritableDatabase(); 
	    // The "1=1" clause makes delete return the number of rows removed; a null clause would
	    // delete every row as well.
	    return db.delete("myad","1=1",null);
	    
	}
		 
	
public boolean insert_country(String name,String nod)
{
	 db=this.getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("c",name);
    contentValues.put("nod",nod);
    
   
    long x=db.insert("country", null, contentValues);
    if (x!=-1) {
		return true;
	}else {
		return false;
	}
    
}


public Integer delete_country(){
    SQLiteDatabase db = this.getWritableDatabase(); 
    // Clears every row of country and returns how many were removed.
    return db.delete("country","1=1",null);
    
}

public Integer delete_gov(){
    SQLiteDatabase db = this.getWritableDatabase(); 
    return db.delete("gov","1=1",null);
    
}



public boolean insert_cust(String a,String b)
{
	 db=this.getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("gov",a);
    contentValues.put("info",b);
   
    // insert returns -1 on failure, and that becomes false here.
    long x=db.insert("cust", null, contentValues);
    if (x!=-1) {
		return true;
	}else {
		return false;
	}
    
}



public Integer delete_cust(){
    SQLiteDatabase db = this.getWritableDatabase(); 
    return db.delete("cust","1=1",null);
    
}

}

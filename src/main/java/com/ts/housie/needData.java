/*
 * Keeps an in-memory copy of the rows in the needs table, each row held as a need whose counts are
 * ints and are written back to the table as text. Every read goes through fillValues, which
 * replaces listNeeds and recID: getNeed and getNeeds run the same select-all query, and
 * addNewRecord reloads the list after its insert. Each method opens its own DBHelper connection
 * and closes it, except addNewRecord when the caller passes in a database.
 */
package com.ts.housie;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

 public class needData {

	Context context;
	int id;
	String dbPath;
	/**
	 * Holds the _id of each loaded row as a string, in cursor order, and runs parallel to
	 * listNeeds.
	 */
	List<String> recID = new ArrayList<String>();
	
	public class need {
    	public int id=0;
    	public String name;
    	public int games_played=0, games_win=0, games_draw=0, hands_played=0;
    	
    	public need() {}
    	/**
    	 * Copies every field, so the copy can be changed without changing the row held in
    	 * listNeeds.
    	 */
    	public need(need n) {
    		this.id = n.id;
    		this.name = n.name;
    		this.games_played = n.games_played;
    		this.games_win = n.games_win;
    		this.games_draw = n.games_draw;
    		this.hands_played = n.hands_played;
    	}
    }
	
	public needData(Context context) 
	{
		this.context = context;
	}
	
	/**
	 * This is the same statement as DBHelper's create, and it is used to create the table when the
	 * select fails.
	 */
	String CREATE_TABLE_FEEDS = "create table needs (_id integer primary key autoincrement, "+
            "name text not null, games_played text not null, games_win text not null,"+
			" games_draw text not null, hands_played text not null);";

	public List<need> listNeeds = new ArrayList<need>();

	/**
	 * Replaces listNeeds and recID with every row of the cursor. Count columns must parse as int.
	 * Afterwards this.id holds the last row's _id.
	 */
	void fillValues(Cursor cursor) {
		cursor.moveToFirst();
		String strFld, strVal;
        int nC = cursor.getColumnCount();
        listNeeds.clear();
        recID.clear();
        // The loop tests the cursor position instead of using the result of moveToNext. On an
        // empty cursor the test 0 < 0 fails, so nothing is added, but both lists have already been
        // cleared.
        while (cursor.getPosition() < cursor.getCount()) {
            need tmp = new need();
        	for(int j=0;j<nC;j++) {
            	strFld = cursor.getColumnName(j);
            	strVal = cursor.getString(j);
            	if (strVal.startsWith(" ")) strVal = strVal.substring(1);  // stored values may carry a leading space
            	if (strFld.equalsIgnoreCase("name")) {tmp.name = strVal;}
            	else if (strFld.equalsIgnoreCase("games_played")) {tmp.games_played=Integer.parseInt(strVal);}
            	else if (strFld.equalsIgnoreCase("games_win")) {tmp.games_win=Integer.parseInt(strVal);}
            	else if (strFld.equalsIgnoreCase("games_draw")) {tmp.games_draw=Integer.parseInt(strVal);}
            	else if (strFld.equalsIgnoreCase("hands_played")) {tmp.hands_played=Integer.parseInt(strVal);}
            	else if (strFld.equalsIgnoreCase("_id")) { this.id = tmp.id = Integer.parseInt(strVal); recID.add(strVal);}
        	}
            this.listNeeds.add(tmp);
            cursor.moveToNext();
        }
    }
	
	public void getNeed(String postId) {
		SQLiteDatabase db = new DBHelper(this.context).getWritableDatabase();
       
		try 
		{
			Cursor cursor = null;  

			try 
	        {  
	            cursor = db.rawQuery("select * from needs", new String[] {});
	            if(cursor!=null) {
	            	fillValues(cursor);
	            }
	        }  
	        catch (SQLiteException sqle)  
	        {  
	            // If the select throws, for example because the table is missing, the table is
	            // created and the lists keep their earlier contents. If this create also throws,
	            // the outer catch swallows the error and the database is still closed.
	            db.execSQL(CREATE_TABLE_FEEDS);  
	        }  
	            
	    	if (cursor !=null) {cursor.close();}
		}
		catch(Exception ex) {}
    	if (db!=null) {db.close();}
    }
	
	/**
	 * Does the same as getNeed but takes no parameter.
	 */
	public void getNeeds() {
		SQLiteDatabase db = new DBHelper(this.context).getWritableDatabase();
       
		try 
		{
			Cursor cursor = null;  

			try 
	        {  
	            cursor = db.rawQuery("select * from needs", new String[] {});
	            if(cursor!=null) {
	            	fillValues(cursor);
	            }
	        }  
	        catch (SQLiteException sqle)  
	        {  
	            db.execSQL(CREATE_TABLE_FEEDS);  
	        }  
	            
	    	if (cursor !=null) {cursor.close();}
		}
		catch(Exception ex) {}
    	if (db!=null) {db.close();}
    }

	/**
	 * With a null db, the method opens its own connection and closes it at the end; a db passed in
	 * by the caller is left open. rec.id is bound as _id, so a row inserted with id 0 gets _id 0
	 * and not an autoincrement value. A second insert with an _id that already exists throws, the
	 * transaction ends without success, and no row is added.
	 */
	public void addNewRecord(SQLiteDatabase db, need rec) {
		boolean bNew = false;
		if (db==null) {
			db = new DBHelper(this.context).getWritableDatabase();bNew=true;
		}	
		db.beginTransaction();
    	try {
		   	db.execSQL("INSERT INTO needs VALUES(?,?,?,?,?,?)",
						   new Object[] {rec.id,
						   String.valueOf(rec.name),
						   String.valueOf(rec.games_played),
						   String.valueOf(rec.games_win),
						   String.valueOf(rec.games_draw),
						   String.valueOf(rec.hands_played)});
    		db.setTransactionSuccessful();
    	}
		catch(SQLiteException e){
		}
		finally { db.endTransaction(); }

		// The reload runs after the transaction has ended, so listNeeds shows the table whether or
		// not the insert succeeded; an error during the reload is not caught.
		Cursor cursor = db.rawQuery("select * from needs", new String[] {});
        if(cursor!=null){
        	fillValues(cursor);
        	cursor.close();
        }
        
    	if (bNew && db!=null) {db.close();}
    }

	/**
	 * Finds the row by n.id and rewrites all five columns, with the counts as decimal text. Any
	 * exception is swallowed, and endTransaction without setTransactionSuccessful rolls the change
	 * back. listNeeds is not reloaded.
	 */
	public void updateScore(need n) {

    	SQLiteDatabase db = new DBHelper(this.context).getWritableDatabase();
    	
    	try
    	{
    		db.beginTransaction();
		   	 db.execSQL("UPDATE needs SET "+
	    			   "name=?"+
	    			   ", games_played=?"+
	    			   ",games_win=?"+
	    			   ",games_draw=?"+
	    			   ",hands_played=?"+
	    			   " where _id=?",
	    			   new Object[] {String.valueOf(n.name),
	    			   String.valueOf(n.games_played),
	    			   String.valueOf(n.games_win),
	    			   String.valueOf(n.games_draw),
	    			   String.valueOf(n.hands_played),
	    			   n.id});
    		db.setTransactionSuccessful();
    	}catch(Exception e){}
    	
    	if(db!=null) 
    	{
    		db.endTransaction();
    		db.close();
    	}
    }
	
	/**
	 * ID is an int joined into the statement text; an id with no matching row deletes nothing.
	 * listNeeds keeps the removed row until the next read.
	 */
	public void deletePlayer(int ID) {
		SQLiteDatabase db = new DBHelper(this.context).getWritableDatabase();
	    	try
	    	{
	    		db.beginTransaction();
			   	 db.execSQL("DELETE FROM needs where (_id="+ID+")");
	    		db.setTransactionSuccessful();
	    	}catch(Exception e){}
	    	
	    	if(db!=null) 
	    	{
	    		db.endTransaction();
	    		db.close();
	    	}
}
}

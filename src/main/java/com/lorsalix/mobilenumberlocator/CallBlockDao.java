/*
 * Wraps the SQLite database "callblocking", which holds three tables: blocked numbers, a call log
 * and recents. Callers must call open() before any query or insert, since those use the db handle
 * that open() sets, and close() closes the helper. The helper creates all three tables together
 * the first time the database is opened.
 */
package com.lorsalix.mobilenumberlocator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class  CallBlockDao {
			DatabaseHelper helper;
			SQLiteDatabase db;
			Context context;
		
			  /**
			   * rowid is an autoincrement primary key; queryBlocked returns it as column 0, and
			   * deleteBlocked deletes by it.
			   */
			  String callBlockTableSql="create table callblocktable" +
			  		"("  +
			  		"rowid integer primary key autoincrement," +
			  			"personname text not null,mobilenumber text not null)";

			String callLogTableSql="create table calllogtable(contactname text not null,contactnumber text not null," +
					"time text not null)";

			/**
			 * newcontactname is the primary key, so inserting the same name twice fails;
			 * SQLiteDatabase.insert reports that by returning -1 rather than throwing.
			 */
			String recentsTableSql="create table recentstab(newcontactname text primary key not null,newarea text not null,newnetwork text not null)";
		
			public CallBlockDao(Context context){
				 this.context=context;
			     helper= new DatabaseHelper(this.context);
			    
			}
			
			class DatabaseHelper extends SQLiteOpenHelper{
				
				public DatabaseHelper(Context context) {
					// Fixed at version 1 and onUpgrade does nothing, so raising this number would
					// leave the existing tables as they are.
					super(context, "callblocking", null, 1);
				}
				
				@Override
				public void onCreate(SQLiteDatabase db) {
					
					db.execSQL(callBlockTableSql);
					System.out.println("databasetable created....");

					db.execSQL(callLogTableSql);
					System.out.println("databasetable created....");

					db.execSQL(recentsTableSql);
					System.out.println("databasetable created....");
				}
				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion,
						int newVersion) {
					
				
			
			}
			}

			void deleteBlocked(String rowId){
				// A rowId that matches no row deletes nothing and raises no error.
				db.delete("callblocktable", "rowid=?", new String[]{rowId});
				
			}
			
			/**
			 * Like the other queries, this returns every row with no filter or ordering, in the
			 * column order of the array, and the caller must close the cursor.
			 */
			Cursor queryCallLog(){
				String[] columns=new String[]{"contactname","contactnumber","time"};
				Cursor cursor=db.query("calllogtable", columns, null, null, null, null, null);
				return cursor;
			}

			Cursor queryRecents(){
				String[] columns=new String[]{"newcontactname","newarea","newnetwork"};
				Cursor cursor=db.query("recentstab", columns, null, null, null, null, null);
				return cursor;
			}
			
			Cursor queryBlocked(){
				String[] columns=new String[]{"rowid","personname","mobilenumber"};
				Cursor cursor=db.query("callblocktable", columns, null, null, null, null, null);
				return cursor;
			}
			
			long insertBlocked(String personname,String mobilenumber){
				ContentValues contentValues=new ContentValues();
				// personname is NOT NULL: a number with no name is stored as "Unknown".
				contentValues.put("personname", personname == null ? "Unknown" : personname);
				
				
				contentValues.put("mobilenumber", mobilenumber);
				// Returns the new row id, or -1 on failure, for example when mobilenumber is null
				// and breaks its NOT NULL constraint.
				return db.insert("callblocktable", null,contentValues);
			}

			long insertCallLog(String contactname,String contactnumber,String time){
				ContentValues contentValues=new ContentValues();
				contentValues.put("contactname", contactname);
				contentValues.put("contactnumber", contactnumber);
				contentValues.put("time", time);
				return db.insert("calllogtable", null,contentValues);
			}

			long insertRecent(String newcontactname,String newarea,String newnetwork){
				ContentValues contentValues=new ContentValues();
				contentValues.put("newcontactname", newcontactname);


				contentValues.put("newarea", newarea);
				contentValues.put("newnetwork",newnetwork);

				return db.insert("recentstab", null,contentValues);
			}

			/**
			 * Returns this so that construction and opening can be chained; the first
			 * getWritableDatabase call on a device runs onCreate.
			 */
			CallBlockDao open(){
				db=helper.getWritableDatabase();
				return this;
				
				
			}

			void close(){
				helper.close();
			}




			

}

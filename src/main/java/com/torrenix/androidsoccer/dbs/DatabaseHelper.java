/*
 * Provides the app's single SQLite connection and a set of read helpers that the table classes use
 * to fetch one value or one column. The schema is not built in onCreate; it comes from the CREATE
 * TABLE IF NOT EXISTS statements of the table classes. Each helper opens a readable database, runs
 * one query, copies the result out of the cursor, then closes the cursor and the database. Close
 * failures are passed to ErrorReporter instead of being thrown.
 */
package com.torrenix.androidsoccer.dbs;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrenix.androidsoccer.Statics;

import quameno.android.framework.ErrorReporter;

public class DatabaseHelper extends SQLiteOpenHelper {
	  /**
	   * Passed to SQLiteOpenHelper; onUpgrade is called only when this number rises above the
	   * stored version, and its body is empty.
	   */
	  private static final int DATABASE_VERSION = 1;

	  public DatabaseHelper(Context context) {
	    super(context, Statics.DBS_NAME, null, DATABASE_VERSION);
	  }

	  @Override
	  public void onCreate(SQLiteDatabase db) {
	  }

	  @Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	  }

    public String getScalarAsString(String tablename, String select, String selectBy) {
    	// Returns the first row's value of the column or expression in select, filtered by
    	// selectBy, and throws RuntimeException when no row matches.
    	SQLiteDatabase mDb = super.getReadableDatabase();
    	Cursor c = mDb.query(tablename, 
      		  new String[] { select }, 
      		  selectBy, 
      		  null, 
      		  null, // groupBy,
      		  null, //String having,
      		  null);
      	if (c.getCount() > 0) {
          c.moveToFirst();
          // The column is looked up by the text of select, which works for a plain column name
          // such as "Name".
          String selection = c.getString(c.getColumnIndex(select));
          try {
        	  c.close();
        	  mDb.close();
          } catch (Exception ex) {
        	  ErrorReporter.getInstance().handleSilentException(ex);
          }
          return selection;
      	} else {
      		c.close();
    		throw new RuntimeException("Error running SQL");
      	}
    }
    
    
    /**
     * Copies one column of every row into an array sized by the row count, in cursor order; an
     * empty table gives a zero-length array.
     */
    public String[] getColumnAsStringArray(String tbl_name, String col) {
    	SQLiteDatabase mDb = super.getReadableDatabase();
    	Cursor c = mDb.query(tbl_name, 
      		new String[] { col }, 
      		null, 
      		null, 
      		null,
      		null, 
      		null);
    	String[] s = new String[c.getCount()];
    	int i = 0;
      	for (boolean r = c.moveToFirst(); r ; r = c.moveToNext()) {
      		s[i] = c.getString(0);
      		i++;
      	}
      	try {
      		c.close();
      		mDb.close();
      	} catch (Exception ex) {
      		ErrorReporter.getInstance().handleSilentException(ex);
      	}
      	return s;
    }
    
    
    /**
     * Same as getColumnAsStringArray but filtered by where and read as ints; StartKnockout and
     * StartLeague use it to get team ids in table order.
     */
    public int[] getColumnAsIntArray(String tbl_name, String col, String where) {
    	SQLiteDatabase mDb = super.getReadableDatabase();
    	Cursor c = mDb.query(tbl_name, 
      		new String[] { col }, 
      		where, 
      		null, 
      		null,
      		null, 
      		null);
    	int[] s = new int[c.getCount()];
    	int i = 0;
      	for (boolean r = c.moveToFirst(); r ; r = c.moveToNext()) {
      		s[i] = c.getInt(0);
      		i++;
      	}
      	try {
      		c.close();
      		mDb.close();
      	} catch (Exception ex) {
      		ErrorReporter.getInstance().handleSilentException(ex);
      	}
      	return s;
    }
    
    
    public int getScalarAsInt(String tablename, String select, String where) {
    	return getScalarAsInt(tablename, select, where, null);
    }
    
    
    /**
     * Expressions such as "Count(*)" or "MAX(Round)" work here because the result column is named
     * by the expression text, which getColumnIndex(select) then finds. An aggregate always returns
     * one row, so only a plain-column query on no matching rows reaches the exception.
     */
    public int getScalarAsInt(String tablename, String select, String where, String orderby) {
    	SQLiteDatabase mDb = super.getReadableDatabase();
    	Cursor c = mDb.query(tablename, 
      		  new String[] { select }, 
      		  where, 
      		  null, 
      		  null, // groupBy,
      		  null, //String having,
      		  orderby);
      	if (c.getCount() > 0) {
          c.moveToFirst();
          int res = c.getInt(c.getColumnIndex(select));
          try {
        	  c.close();
        	  mDb.close();
          } catch (Exception ex) {
        	  ErrorReporter.getInstance().handleSilentException(ex);
          }
          return res;
      	} else {
      		c.close();
    		throw new RuntimeException("Error running SQL");
      	}
    }
    
    
    /**
     * This is for checking if the _version_ of a table is up to date
     */
    public boolean doesColumnExist(String inTable, String columnToCheck) {
    	try {
    		SQLiteDatabase mDb = super.getReadableDatabase();
    		// LIMIT 0 returns no rows but the cursor still carries the column names, which is all
    		// getColumnIndex needs.
    		Cursor c = mDb.rawQuery("SELECT * FROM " + inTable + " LIMIT 0", null);
    		boolean res = c.getColumnIndex(columnToCheck) != -1;
    		try {
    			c.close();
    			mDb.close();
    		} catch (Exception ex) {
    			ErrorReporter.getInstance().handleSilentException(ex);
    		}
    		return res;
    	} catch (Exception ex) {
    		// Any failure, such as the table not existing, is reported as the column being absent.
    		return false;
    	}
    }
}

/*
 * Keeps a single row holding Statics.DBS_VERSION, created the first time the table is found empty.
 * An existing row is left unchanged, so the stored version is the one written at first creation.
 */
package com.torrenix.androidsoccer.dbs.tables;

import android.content.ContentValues;

import com.torrenix.androidsoccer.Statics;

import quameno.android.framework.AbstractActivity;

/**
 * This is for storing the version of the database.
 */
public class StaticDataTable {
	
	public static final String TBL_NAME = "StaticData";

	public static void Create(AbstractActivity act) {
		CreateTable(act);

		// Count(*) always returns one row, so this works on the freshly created empty table.
		int c = act.dbs_helper.getScalarAsInt(TBL_NAME, "Count(*)", null);
		if (c == 0) {
			// Default values
			ContentValues values = new ContentValues();
			values.put("DbsVersion", Statics.DBS_VERSION);
			act.dbs_helper.getWritableDatabase().insert(TBL_NAME, null, values);			
		}
	}

	private static void CreateTable(AbstractActivity act) {
		act.dbs_helper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS StaticData (_id integer primary key autoincrement, DbsVersion INTEGER);");		
	}

}

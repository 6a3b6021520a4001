package quameno.android.dbs;

public class SQLFuncs {

	/**
	 * The text as a quoted SQL literal: it's -> 'it''s'.
	 */
	public static String s2sql(String s) {
		return "'" + s.replace("'", "''") + "'";
	}

}

/*
 * Generates a random team name from two word lists, chosen by Statics.SPANISH. It keeps drawing
 * until the database has no Teams row with that exact name.
 */
package com.torrenix.androidsoccer;

import com.torrenix.androidsoccer.dbs.DatabaseHelper;

import quameno.android.dbs.SQLFuncs;
import quameno.lang.Functions;

public class TeamNames {
	
	private static final String FIRST_BIT_ENGLISH[] = {"Birmingham", "Chelsea", "Everton", "Fulham", "Hull", "Liverpool", 
		"Newcastle", "Norwich", "Manchester", "Queens Park", "Stoke", "Sunderland", "Tottenham", "Wigan", "York"};

	private static final String SECOND_BIT_ENGLISH[] = {"Albion", "City", "FC", "Hotspur", "Rangers", "United", "Vale", "Wanderers"};
	
	private static final String FIRST_BIT_SPANISH[] = {"Atlético", "Real", "Athletic", "Rayo", "", "Sporting", "Las"};

	private static final String SECOND_BIT_SPANISH[] = {"Madrid", "Barcelona", "Sociedad", "Valencia", "Málaga", "Almería", "Zaragoza", "Deportivo", "Mallorca"};

	public static String GetName(DatabaseHelper dbs) {
		String name;
		// Every pass draws a fresh pair, and the loop has no attempt limit. It ends only when an
		// unused combination comes up, out of 15 × 8 = 120 English or 7 × 9 = 63 Spanish pairs.
		do {
			if (Statics.SPANISH) {
				name = FIRST_BIT_SPANISH[Functions.rnd(0, FIRST_BIT_SPANISH.length-1)] + " " + SECOND_BIT_SPANISH[Functions.rnd(0, SECOND_BIT_SPANISH.length-1)];
			} else {
				name = FIRST_BIT_ENGLISH[Functions.rnd(0, FIRST_BIT_ENGLISH.length-1)] + " " + SECOND_BIT_ENGLISH[Functions.rnd(0, SECOND_BIT_ENGLISH.length-1)];
			}
			// Check not in league
			int count = dbs.getScalarAsInt("Teams", "Count(*)", "Name = " + SQLFuncs.s2sql(name));
			if (count == 0) {
				return name;
			}
		} while (true);		
	}
	

}

/*
 * Builds a random footballer name by joining a random first name and a random surname, both from
 * one language's pair of lists. The language is chosen by Statics.SPANISH. Nothing prevents the
 * same name from being returned twice.
 */
package com.torrenix.androidsoccer;

import quameno.lang.Functions;

public class PlayerNames {
	
	private static final String FIRST_NAMES_ENGLISH[] = {"Andrew", "Alfonso", "Barry", "Christiano", "Dave", "David", "Dean", "Didier", "Edin", "Emlyn", "Emile",
		"Gary", "Glen",	"Jamie", "Kenny", "Mark", "Mike", "Ruel",
		"Steve", "Steven", "Styke", "Wolfgang"
	};

	private static final String SURNAMES_ENGLISH[] = {"Bale","Beckham","Benteke","Bruce","Dalglish","Drogba",
		"Fox", "Gray", "Hart", "Hedgehog", "Heskey", "Hilter", "Hoddle", "Hughes", "Johnston", "Lambert", "Martin",
		"Neville", "Nice", "Pele", "Pickup", "Rednap", "Ronaldo", "Rooney", "Rush", "Smash", "Smith", "Speedie",	"Spineker", "Taylor", "Waddle",
	};
	
	/**
	 * These Spanish lists are read only while Statics.SPANISH is true, and Statics.init sets that
	 * flag for locales whose tag starts with "es".
	 */
	private static final String FIRST_NAMES_SPANISH[] = {"Fernando", "David", "Andres", "Iker", "Xavi", "Cesc", "Carles", "Sergio", "Pedro", "Gerard",
		"Andoni", "Luis", "Emilio", "Alfredo"
	};

	private static final String SURNAMES_SPANISH[] = {"Torres","Villa","Iniesta","Casillas","Hernandez","Fàbregas","Puyol","Ramos","Rodriguez","Pique",
		"Zubizarreta", "Hierro", "Suarez", "Butragueno", "Di Stefano"
	};	
	
	/**
	 * Each index is drawn on its own, from 0 to length-1 of its array. That allows at most 22 × 31
	 * = 682 English names and 14 × 15 = 210 Spanish names.
	 */
	public static String GetName() {
		if (Statics.SPANISH) {
			return FIRST_NAMES_SPANISH[Functions.rnd(0, FIRST_NAMES_SPANISH.length-1)] + " " + SURNAMES_SPANISH[Functions.rnd(0, SURNAMES_SPANISH.length-1)];
		} else {
			return FIRST_NAMES_ENGLISH[Functions.rnd(0, FIRST_NAMES_ENGLISH.length-1)] + " " + SURNAMES_ENGLISH[Functions.rnd(0, SURNAMES_ENGLISH.length-1)];
		}
	}
	

}

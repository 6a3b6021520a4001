/*
 * Declares an empty class with no fields or methods.
 */
package com.torrenix.androidsoccer.competition;

public class TeamData {

}

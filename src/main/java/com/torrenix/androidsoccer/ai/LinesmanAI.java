/*
 * Declares an empty class with no fields or methods.
 */
package com.torrenix.androidsoccer.ai;

public class LinesmanAI {

}

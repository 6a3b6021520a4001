/*
 * An empty class with no members.
 */
package com.torrenix.androidsoccer.graphics;

public class PitchDesigns {

}

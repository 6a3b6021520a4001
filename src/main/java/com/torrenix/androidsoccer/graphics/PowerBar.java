/*
 * Declares a graphics class that has no fields or methods.
 */
package com.torrenix.androidsoccer.graphics;

public class PowerBar {

}

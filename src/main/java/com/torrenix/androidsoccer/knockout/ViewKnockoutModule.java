/*
 * Declares a knockout class that has no fields or methods.
 */
package com.torrenix.androidsoccer.knockout;

public class ViewKnockoutModule {

}

/*
 * Declares an empty class with no fields or methods.
 */
package quameno.android.lib2d.shapes;

public class Circle {

}

/*
 * Declares an empty public class with no fields or methods.
 */
package c.d.a;

public class a_2 {
}

/*
 * Declares an empty class with no fields or methods.
 */
package tv.ixratra.android.core;

public class MyParsReciver {
}

/*
 * Declares an empty class with no members or behavior.
 */
package tv.ixratra.android.adapter;

public class ViewPagerAdapter {
}

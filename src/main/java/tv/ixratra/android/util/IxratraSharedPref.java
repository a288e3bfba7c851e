/*
 * Saves and reads two strings, menu data and navigator data, under separate keys in one private
 * preferences file. Each call opens that file through the context given to the constructor. Saves
 * use apply(), and reads return an empty string when the key has never been saved.
 */
package tv.ixratra.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class IxratraSharedPref {

    /**
     * The two keys share MYSTAY_SHARED_PREF_FILE, so the values are kept apart only by these
     * names.
     */
    private static final String KEY_MENU = "menu";
    private static final String KEY_NAVIGATOR = "navigator";
    private static final String MYSTAY_SHARED_PREF_FILE = "tv.ixratra.android.IxratraSharedPrefFile";
    Context context;

    public IxratraSharedPref(Context context) {
        this.context = context;
    }

    public void saveMenu(String menuData) {
        SharedPreferences pref = context.getSharedPreferences(MYSTAY_SHARED_PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_MENU, menuData);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getMenu right after sees the new value.
        editor.apply();
    }

    public String getMenu() {
        SharedPreferences pref = context.getSharedPreferences(MYSTAY_SHARED_PREF_FILE, Context.MODE_PRIVATE);
        // The empty default means callers cannot tell a missing value from a saved empty string.
        return pref.getString(KEY_MENU, "");
    }

    /**
     * Same pattern as saveMenu, but stored under KEY_NAVIGATOR; a second save overwrites the
     * first.
     */
    public void saveNavigator(String menuData) {
        SharedPreferences pref = context.getSharedPreferences(MYSTAY_SHARED_PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_NAVIGATOR, menuData);
        editor.apply();
    }

    public String getNavigator() {
        SharedPreferences pref = context.getSharedPreferences(MYSTAY_SHARED_PREF_FILE, Context.MODE_PRIVATE);
        return pref.getString(KEY_NAVIGATOR, "");
    }
}

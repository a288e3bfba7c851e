/*
 * Wraps the Context it is constructed with, which Core.setContext supplies; it has no methods
 * beyond the constructor.
 */
package tv.ixratra.android.core;

import android.content.Context;

public class Config {
    private static final String CONFIG_FILE = "com.ixratra.android.ConfigFile";
    private static final String KEY_SERVER_URL = "com.ixratra.android.ConfigFile";

    private Context context;

    public Config(Context context) {
        this.context = context;
    }
}

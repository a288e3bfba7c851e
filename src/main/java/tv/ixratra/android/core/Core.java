/*
 * Lazily created singleton that owns the app's shared helpers: Config, AppService, UrlGenerator,
 * NetConnection and IxratraDialogs. All of them are created together in setContext, so every
 * helper getter, and getContext, returns null until setContext has been called, and a second call
 * replaces all of them with new instances.
 */
package tv.ixratra.android.core;

import android.content.Context;

import tv.ixratra.android.net.NetConnection;
import tv.ixratra.android.util.IxratraDialogs;

public class Core {

    private static Core instance = null;

    private Config config;
    private AppService appService;
    private NetConnection netConnection;
    private UrlGenerator urlGenerator;
    private IxratraDialogs dialogs;
    private Context context;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static Core getInstance() {
        if (instance == null) {
            instance = new Core();
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public AppService getAppService() {
        return appService;
    }

    public UrlGenerator getUrlGenerator() {
        return urlGenerator;
    }

    public NetConnection getNetConnection() {
        return netConnection;
    }

    public IxratraDialogs getDialogs() {
        return dialogs;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The context has to be stored before Config is built, since Config receives it.
     */
    public void setContext(Context context) {
        this.context = context;
        config = new Config(context);
        appService = new AppService();
        urlGenerator = new UrlGenerator();
        netConnection = new NetConnection();
        dialogs = new IxratraDialogs();
    }

}

/*
 * Drives SplashActivity under Robolectric against the local news API server that TestSupport sets
 * up. It checks where the splash gets its data: fresh from the API, or from the copy
 * IxratraSharedPref saved earlier when the device is offline or the API fails. Each test waits for
 * the splash to start its next activity, then reads what DataHolder holds. With no network and no
 * saved copy, the splash shows a dialog instead, and that dialog's positive button loads again.
 */
package tv.ixratra.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import tv.ixratra.android.R;
import tv.ixratra.android.TestSupport;
import tv.ixratra.android.core.DataHolder;
import tv.ixratra.android.util.IxratraSharedPref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.ixratra.android.TestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useNewsApi();
        // Clears models an earlier test left in DataHolder, so each assertion sees only what this
        // splash loaded.
        DataHolder.setMainPageModel(null);
        DataHolder.setCategoriesModels(null);
    }

    @Test
    public void startLoadsMainPageAndMenuFromTheApiThenOpensMainActivity() {
        SplashActivity splash = startSplash();
        assertNotNull(splash.findViewById(R.id.splash_image));

        Intent next = nextActivityOf(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The expected titles are the first section's title and the first menu group's first entry
        // in the server's data.
        assertEquals("العراق", DataHolder.getMainPageModel().main_news.get(0).title);
        assertEquals("بغداد", DataHolder.getCategoriesModels().get(0).sub_list.get(0).title);
        IxratraSharedPref saved = new IxratraSharedPref(splash);
        // A successful load also saves both raw responses, which are the copy the offline tests
        // rely on.
        assertTrue(saved.getMenu().contains("\"breaking_news\""));
        assertTrue(saved.getNavigator().contains("\"sub_list\""));
        // The splash finishes itself once it has handed on to MainActivity.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineTheSavedCopyIsUsed() {
        saveCopy();
        // Offline, the connectivity check fails before any request is made, so only the saved copy
        // can supply these titles.
        setOnline(false);

        assertEquals(MainActivity.class.getName(), nextActivityOf(startSplash()).getComponent().getClassName());
        assertEquals("saved section", DataHolder.getMainPageModel().main_news.get(0).title);
        assertEquals("saved group", DataHolder.getCategoriesModels().get(0).title);
    }

    @Test
    public void offlineWithoutASavedCopyItRetriesThenAsksAndItsRetryButtonLoadsAgain() {
        setOnline(false);
        SplashActivity splash = startSplash();

        // The dialog appears asynchronously, so the test waits for it instead of checking at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("لا اتصال إنترنت، يرجى الاتصال بالهاتف إلى شبكة الإنترنت وحاول مرة أخرى",
                shadowOf(dialog).getMessage().toString());
        // While the dialog is up, no activity has been started.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Going online before pressing the positive button lets the next load reach the server.
        setOnline(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), nextActivityOf(splash).getComponent().getClassName());
        assertEquals("العراق", DataHolder.getMainPageModel().main_news.get(0).title);
    }

    @Test
    public void onAnApiErrorTheSavedCopyIsUsed() throws Exception {
        saveCopy();
        // Requests now go to a port with nothing listening, so they fail while the network still
        // reads as connected. This exercises the error path rather than the offline one.
        TestSupport.useDeadNewsApi();

        assertEquals(MainActivity.class.getName(), nextActivityOf(startSplash()).getComponent().getClassName());
        assertEquals("saved section", DataHolder.getMainPageModel().main_news.get(0).title);
        assertEquals("saved group", DataHolder.getCategoriesModels().get(0).title);
    }

    private static SplashActivity startSplash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static Intent nextActivityOf(SplashActivity splash) {
        // Loading runs off the main thread, so waitFor runs the looper until an activity start
        // appears; getNextStartedActivity then takes that start off the queue.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    private static void saveCopy() {
        IxratraSharedPref saved = new IxratraSharedPref(RuntimeEnvironment.getApplication());
        // Minimal JSON with one section and one group whose titles differ from the server's, so
        // the tests can tell which source was used.
        saved.saveMenu("{\"breaking_news\":[],\"main_news\":[{\"id\":9,\"title\":\"saved section\",\"news_list\":[]}]}");
        saved.saveNavigator("[{\"id\":9,\"title\":\"saved group\",\"sub_list\":[]}]");
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // null means no active network. Online is a connected Wi-Fi network, which passes the
        // check NetConnection makes.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}

package tv.ixratra.android;

import android.app.Application;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

import tv.ixratra.android.core.Navigator;

/**
 * The application under Robolectric (robolectric.properties). Each MainPageFragment starts a
 * breaking-news Timer that posts to Navigator.base every 5 s until the fragment is destroyed,
 * which the tests leave undone. After each test Navigator.base is let go, so that such a timer
 * stops rather than post into the gap before the next test, where Android isn't set up yet.
 */
public class TestApplication extends Application implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Navigator.base = null;
    }
}

package tv.ixratra.android.activity;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.ixratra.android.R;
import tv.ixratra.android.TestSupport;
import tv.ixratra.android.core.DataHolder;
import tv.ixratra.android.util.IxratraSharedPref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.ixratra.android.TestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useNewsApi();
        DataHolder.setMainPageModel(null);
        DataHolder.setCategoriesModels(null);
    }

    @Test
    public void startLoadsMainPageAndMenuFromTheApiThenOpensMainActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.splash_image));

        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("العراق", DataHolder.getMainPageModel().main_news.get(0).title);
        assertEquals("بغداد", DataHolder.getCategoriesModels().get(0).sub_list.get(0).title);
        IxratraSharedPref saved = new IxratraSharedPref(splash);
        assertTrue(saved.getMenu().contains("\"breaking_news\""));
        assertTrue(saved.getNavigator().contains("\"sub_list\""));
        assertTrue(splash.isFinishing());
    }
}

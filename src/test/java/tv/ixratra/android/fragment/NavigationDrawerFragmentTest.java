/*
 * Drives the navigation drawer of MainActivity under Robolectric: each test clicks a drawer entry
 * and checks what follows, which is the started intent, the fragment in the container, the live
 * dialog, or the state of the media player in IxratraDialogs. Started intents are read through
 * getNextStartedActivity. Each call consumes one recorded intent and gives null when none is left,
 * so each click's intent is read before the next click. Live TV and radio are reached through a
 * dialog, found as the latest AlertDialog, whose item is then clicked.
 */
package tv.ixratra.android.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.VideoView;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tv.ixratra.android.R;
import tv.ixratra.android.TestSupport;
import tv.ixratra.android.activity.MainActivity;
import tv.ixratra.android.activity.TabViewActivity;
import tv.ixratra.android.activity.VideoActivity;
import tv.ixratra.android.core.Navigator;
import tv.ixratra.android.util.IxratraDialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.ixratra.android.TestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerFragmentTest {

    /**
     * The activity under test, started anew in setUp before every test.
     */
    MainActivity main;
    /**
     * The drawer's expandable menu, clicked by flat position, where each visible row counts as
     * one, whether it is a group or a child.
     */
    ExpandableListView menu;

    /**
     * TestSupport.useNewsApi runs before startApp, so whatever it sets up is in place when
     * MainActivity is created.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.useNewsApi();
        main = TestSupport.startApp(null);
        menu = (ExpandableListView) main.findViewById(R.id.drawerExpandableListView);
    }

    /**
     * Gives null when the click started nothing, and then the caller's getComponent or getData
     * throws.
     */
    private Intent clickAndGetStarted(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theMenuOfTheApiOpensCategories() {
        // Counted before any click, while no group is expanded.
        assertEquals(4, menu.getExpandableListAdapter().getGroupCount());

        // Position 0 is group 0's row, and clicking it expands the group; only then is position 1
        // its first child, so these two clicks can't be swapped.
        menu.performItemClick(new View(main), 0, 0);
        menu.performItemClick(new View(main), 1, 1);
        assertTrue(menu.isGroupExpanded(0));
        Intent child = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryListFragment.class.getName(), child.getComponent().getClassName());
        assertEquals(11, child.getIntExtra("categoryId", 0));
        assertEquals("بغداد", child.getStringExtra("categoryTitle"));

        // Group 0 is now expanded, so position 3 counts its child rows above it. The test expects
        // a group's entry here, whose intent also carries sortType 1.
        menu.performItemClick(new View(main), 3, 3);
        Intent group = shadowOf(main).getNextStartedActivity();
        assertEquals(2, group.getIntExtra("categoryId", 0));
        assertEquals("العالم العربي", group.getStringExtra("categoryTitle"));
        assertEquals(1, group.getIntExtra("sortType", 0));
    }

    @Test
    public void expandingAGroupCollapsesTheOneOpenBefore() {
        // The drawer must keep at most one group open, so opening group 2 closes group 0.
        menu.expandGroup(0);
        menu.expandGroup(2);
        assertFalse(menu.isGroupExpanded(0));
        assertTrue(menu.isGroupExpanded(2));
    }

    @Test
    public void aboutFillsTheContainerAndTheTopLogoBringsTheMainPageBack() {
        main.findViewById(R.id.navigation_about_layout).performClick();
        // Fragment transactions are committed asynchronously; without this call findFragmentById
        // would still see the fragment shown before the click.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AboutFragment);
        assertTrue(hasText(main.findViewById(R.id.container), main.getString(R.string.about_text)));

        main.findViewById(R.id.navigation_frame_top).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainPageFragment);
    }

    /**
     * FIND_VIEWS_WITH_TEXT collects each view under view whose text contains text, ignoring case,
     * so a partial match also counts.
     */
    private static boolean hasText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void programmesAndTheSocialIconsOpenTheirPages() {
        assertEquals(TabViewActivity.class.getName(), clickAndGetStarted(R.id.navigation_barnamej_layout).getComponent().getClassName());
        // The social icons are checked by their data URI alone; the YouTube intent is also checked
        // for its VIEW action.
        assertEquals(Uri.parse("https://plus.google.com/+ExampleChannel/posts"), clickAndGetStarted(R.id.google).getData());
        assertEquals(Uri.parse("https://www.facebook.com/examplechannel"), clickAndGetStarted(R.id.facebook).getData());
        assertEquals(Uri.parse("https://twitter.com/example_channel/"), clickAndGetStarted(R.id.twiter).getData());
        Intent youtube = clickAndGetStarted(R.id.youtube);
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals(Uri.parse("https://www.youtube.com/user/examplechannel"), youtube.getData());
    }

    @Test
    public void liveTvPlaysTheTvStreamInVideoActivity() {
        main.findViewById(R.id.navigation_live_layout).performClick();
        // The live entry shows a dialog instead of starting an activity, so its TV item is clicked
        // in the latest AlertDialog.
        AlertDialog live = ShadowAlertDialog.getLatestAlertDialog();
        live.findViewById(R.id.live_dialog_tv).performClick();

        Intent video = shadowOf(main).getNextStartedActivity();
        String stream = "http://live.broadcast.example/hls-live/livepkgr/_definst_/liveevent/tv.m3u8";
        assertEquals(stream, video.getStringExtra("path"));
        // The recorded intent goes to a fresh VideoActivity, which setup takes through create,
        // start and resume.
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        VideoView videoView = (VideoView) player.findViewById(R.id.activity_video_view);
        // The shadow VideoView records the URI it was given, which shows that the path extra
        // reaches the player unchanged.
        assertEquals(stream, shadowOf(videoView).getVideoURIString());
        assertTrue(videoView.isPlaying());
    }

    @Test
    public void liveRadioPlaysUntilStopIsTapped() {
        String stream = "http://live.broadcast.example/hls-live/livepkgr/_definst_/liveevent/radio.m3u8";
        // Registers the stream with ShadowMediaPlayer with a duration of 3600000 ms and a
        // preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        View logo = main.findViewById(R.id.toolbar_navigation_logo);
        View stop = main.findViewById(R.id.toolbar_navigation_stop);

        main.findViewById(R.id.navigation_live_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.live_dialog_radio).performClick();
        // The logo is hidden as soon as the radio item is clicked, before playback is confirmed.
        assertEquals(View.GONE, logo.getVisibility());
        // Passed to waitFor as a condition instead of being asserted at once, so playback may
        // begin after the click returns.
        waitFor(() -> IxratraDialogs.mediaPlayer.isPlaying());
        assertEquals(View.GONE, main.findViewById(R.id.toolbar_navigation_stop_progress).getVisibility());
        assertEquals(View.VISIBLE, stop.getVisibility());

        // Stopping must leave the static player STOPPED and bring the logo back.
        stop.performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(IxratraDialogs.mediaPlayer).getState());
        assertEquals(View.VISIBLE, logo.getVisibility());
    }

    @Test
    public void aRadioStreamThatFailsToLoadIsNotStartedAndTheLogoComesBack() {
        String stream = "http://live.broadcast.example/hls-live/livepkgr/_definst_/liveevent/radio.m3u8";
        // The shadow player throws this IOException when the stream is set as its data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(stream), new IOException("unreachable"));
        View logo = main.findViewById(R.id.toolbar_navigation_logo);

        main.findViewById(R.id.navigation_live_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.live_dialog_radio).performClick();
        // Once the logo is back, neither the progress indicator nor playback may remain from the
        // failed attempt.
        waitFor(() -> logo.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.toolbar_navigation_stop_progress).getVisibility());
        assertFalse(IxratraDialogs.mediaPlayer.isPlaying());
    }

    @Test
    public void backClosesTheOpenDrawerFirst() {
        // The drawer is reached through NavigationDrawerFragment's static mDrawerLayout; opening
        // it without animation leaves it fully open before back is pressed.
        NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START, false);
        main.onBackPressed();
        // Back must only close the drawer, so the activity must not be finishing.
        assertFalse(main.isFinishing());
    }

    @Test
    public void resetNavigatorReopensMainActivity() {
        // resetNavigator must start MainActivity again and finish the current one.
        Navigator.getInstance().resetNavigator(main);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}

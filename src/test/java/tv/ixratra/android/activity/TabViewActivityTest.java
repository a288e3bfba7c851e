/*
 * Robolectric tests of TabViewActivity running against TestSupport's news API. open() builds the
 * activity and blocks until the pager and the first list are on screen; each test then reaches
 * tabs, rows and dialogs through view IDs. The tests check the three tab labels, that a tab tap
 * moves the pager, and that a list item opens an AlertDialog whose youtube icon starts
 * WebViewActivity with a playlist URL. With the dead API, the retry view is shown in place of the
 * pager.
 */
package tv.ixratra.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tv.ixratra.android.R;
import tv.ixratra.android.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.ixratra.android.TestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class TabViewActivityTest {

    TabViewActivity programmes;
    ViewPager pager;

    /**
     * Every test starts on the working news API; the failure test switches to the dead one after
     * this runs and before it builds its activity.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.useNewsApi();
    }

    /**
     * Builds the activity through resume, then waits, because the content arrives asynchronously;
     * reading the pager or the list before the wait would find them hidden or missing.
     */
    private void open() {
        programmes = Robolectric.buildActivity(TabViewActivity.class).setup().get();
        pager = (ViewPager) programmes.findViewById(R.id.fragment_audio_pager);
        waitFor(() -> pager.getVisibility() == View.VISIBLE && programmes.findViewById(R.id.fragment_songs_listView) != null);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void threeTabsListTheProgrammesAndATabTapSelectsItsPage() {
        open();
        // The title strip's first child holds one TextView per tab in page order, so child 2 is
        // the third page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) programmes.findViewById(R.id.pager_title_strip)).getChildAt(0);
        assertEquals("تلفزيون", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("راديو", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("الاخبار", ((TextView) tabs.getChildAt(2)).getText().toString());

        ListView tv = (ListView) programmes.findViewById(R.id.fragment_songs_listView);
        // The fixture gives two rows. Row 0 is rendered with a null convertView, so the adapter
        // inflates a fresh row for the title check.
        assertEquals(2, tv.getAdapter().getCount());
        assertEquals("حوار الأسبوع", text(tv.getAdapter().getView(0, null, tv), R.id.tab_list_row_title));

        // Clicking the third tab must move the pager to index 2 and mark that same tab as
        // selected.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
    }

    @Test
    public void anItemShowsItsDialogWhoseYoutubeIconOpensWebViewActivity() {
        open();
        ListView tv = (ListView) programmes.findViewById(R.id.fragment_songs_listView);

        // The dialog for row 1 keeps its youtube icon GONE, while row 0's dialog fills title and
        // email and offers a clickable icon.
        tv.performItemClick(null, 1, 1);
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.barnamej_dialog_youtube).getVisibility());

        tv.performItemClick(null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("حوار الأسبوع", text(dialog.getWindow().getDecorView(), R.id.barnamej_dialog_title));
        assertEquals("hiwar@newsportal.example", text(dialog.getWindow().getDecorView(), R.id.barnamej_dialog_email));
        dialog.findViewById(R.id.barnamej_dialog_youtube).performClick();

        // The icon click starts an intent that carries the URL in its "url" extra. Feeding that
        // same intent into WebViewActivity checks the whole hand-off, down to the URL the WebView
        // last loaded.
        Intent page = shadowOf(programmes).getNextStartedActivity();
        String url = "https://www.youtube.com/playlist?list=example201";
        assertEquals(url, page.getStringExtra("url"));
        WebView webView = (WebView) Robolectric.buildActivity(WebViewActivity.class, page).setup().get()
                .findViewById(R.id.activity_web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aFailedRequestShowsTheRetryView() throws Exception {
        TestSupport.useDeadNewsApi();
        programmes = Robolectric.buildActivity(TabViewActivity.class).setup().get();
        // On the dead API no content arrives, so waitFor polls until the empty view turns visible
        // while the pager stays GONE.
        waitFor(() -> programmes.findViewById(R.id.empty_view_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, programmes.findViewById(R.id.fragment_audio_pager).getVisibility());
    }
}

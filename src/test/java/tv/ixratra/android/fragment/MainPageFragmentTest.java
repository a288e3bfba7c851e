/*
 * Tests the main page MainActivity shows after TestSupport.startApp, with any launch intent passed
 * through start(). Sections come from the list adapter, and each section holds a horizontal list
 * whose first child contains the item views. The tests cover section and item content, taps that
 * open DetailFragment or CategoryListFragment, a breaking-news line that rotates and stops once
 * its page is replaced, and pull-to-refresh success and failure as seen through DataHolder's main
 * page model. They also cover a notification launch that cancels notification 200 and opens its
 * news.
 */
package tv.ixratra.android.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import tv.ixratra.android.R;
import tv.ixratra.android.TestSupport;
import tv.ixratra.android.activity.MainActivity;
import tv.ixratra.android.core.DataHolder;
import tv.ixratra.android.model.MainPageModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.ixratra.android.TestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class MainPageFragmentTest {

    MainActivity main;
    ListView sections;

    @Before
    public void setUp() throws Exception {
        TestSupport.useNewsApi();
    }

    private void start(Intent launch) {
        main = TestSupport.startApp(launch);
        sections = (ListView) main.findViewById(R.id.fragment_main_listView);
    }

    /**
     * Renders with a null convertView, so each call returns a newly built section view.
     */
    private View section(int position) {
        return sections.getAdapter().getView(position, null, sections);
    }

    /**
     * The first child of the horizontal list is the container holding one view per item.
     */
    private static ViewGroup items(View section) {
        return (ViewGroup) ((ViewGroup) section.findViewById(R.id.main_listView_HListView)).getChildAt(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSectionsOfTheApiWithTheirItems() {
        start(null);

        assertEquals(4, sections.getAdapter().getCount());
        assertEquals("العراق", text(section(0), R.id.main_listview_header));
        assertEquals("رياضة", text(section(3), R.id.main_listview_header));
        ViewGroup items = items(section(0));
        assertEquals(4, items.getChildCount());
        assertEquals("افتتاح جسر جديد في بغداد", text(items.getChildAt(0), R.id.main_viewpager_title));
        // An item without video hides its badge as INVISIBLE, not GONE, while item 2 shows it.
        assertEquals(View.INVISIBLE, items.getChildAt(0).findViewById(R.id.main_viewpager_hasVideo).getVisibility());
        assertEquals(View.VISIBLE, items.getChildAt(2).findViewById(R.id.main_viewpager_hasVideo).getVisibility());
    }

    @Test
    public void anItemTapOpensItsDetailAndAHeaderTapItsCategory() {
        start(null);
        View section = section(0);

        items(section).getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailFragment.class.getName(), detail.getComponent().getClassName());
        // Item 1 of section 0 is news 105. The header then opens the category with id 1, its
        // title, sortType 1 and page 0.
        assertEquals(105, detail.getIntExtra("newsId", 0));

        section.findViewById(R.id.main_listview_header_layout).performClick();
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryListFragment.class.getName(), category.getComponent().getClassName());
        assertEquals(1, category.getIntExtra("categoryId", 0));
        assertEquals("العراق", category.getStringExtra("categoryTitle"));
        assertEquals(1, category.getIntExtra("sortType", 0));
        assertEquals(0, category.getIntExtra("page", -1));
    }

    @Test
    public void theBreakingNewsLineOpensItsNewsAndMovesOnAfterFiveSeconds() {
        start(null);
        TextView breaking = (TextView) main.findViewById(R.id.fragment_main_feature_textView);
        assertEquals(View.VISIBLE, breaking.getVisibility());
        assertEquals("افتتاح جسر جديد في بغداد", breaking.getText().toString());

        breaking.performClick();
        // The tap opens the news the line currently shows, 101; the line then changes to the next
        // breaking news.
        assertEquals(101, shadowOf(main).getNextStartedActivity().getIntExtra("newsId", 0));

        waitFor(() -> breaking.getText().toString().equals("قمة عربية في القاهرة"));
    }

    @Test
    public void aMainPageLeftForANewOneStopsMovingItsBreakingNews() {
        start(null);
        TextView left = (TextView) main.findViewById(R.id.fragment_main_feature_textView);
        // Tapping navigation_frame_top replaces the main page, and executePendingTransactions
        // makes the new view present at once. The old line must keep its text while the new one
        // rotates, which shows the replaced page stopped its rotation.
        main.findViewById(R.id.navigation_frame_top).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        TextView breaking = (TextView) main.findViewById(R.id.fragment_main_feature_textView);
        assertNotSame(left, breaking);

        waitFor(() -> breaking.getText().toString().equals("قمة عربية في القاهرة"));
        assertEquals("افتتاح جسر جديد في بغداد", left.getText().toString());
    }

    /** Pulls the list down, as SwipeRefreshLayout hands a pull to its listener, and waits for the spinner to stop. */
    private void pull() throws Exception {
        // mListener is private, so reflection fetches it. setRefreshing(true) comes first to give
        // the layout the state a real pull leaves it in.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipeRefresh);
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void aFailedPullKeepsThePageAndStopsTheSpinnerSoThatTheNextPullReloads() throws Exception {
        start(null);
        // A failed pull keeps the very same model object. After main_news of that object is
        // cleared, a working pull replaces the object, and the four sections come from the new
        // model.
        MainPageModel shown = DataHolder.getMainPageModel();

        TestSupport.useDeadNewsApi();
        pull();
        assertSame(shown, DataHolder.getMainPageModel());
        assertEquals(4, sections.getAdapter().getCount());

        TestSupport.useNewsApi();
        shown.main_news.clear();
        pull();
        assertNotSame(shown, DataHolder.getMainPageModel());
        assertEquals(4, sections.getAdapter().getCount());
    }

    @Test
    public void aRefreshToAPageWithoutBreakingNewsLeavesTheLineAsItIs() throws Exception {
        start(null);
        TextView breaking = (TextView) main.findViewById(R.id.fragment_main_feature_textView);

        // The refreshed model has no breaking news. The line keeps its last text and stays visible
        // past six seconds, longer than one five-second rotation.
        TestSupport.useNewsApiWithoutBreakingNews();
        pull();
        assertTrue(DataHolder.getMainPageModel().breaking_news.isEmpty());
        String shown = breaking.getText().toString();

        long end = System.currentTimeMillis() + 6000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(shown, breaking.getText().toString());
        assertEquals(View.VISIBLE, breaking.getVisibility());
    }

    @Test
    public void openedFromANotificationItCancelsItAndOpensThatNews() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts a notification under ID 200, the ID the push code uses. A launch with notification
        // true and news_id 108 must cancel it and start DetailFragment for 108.
        notifications.notify(200, new Notification());

        start(new Intent().putExtra("notification", true).putExtra("news_id", 108));

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailFragment.class.getName(), detail.getComponent().getClassName());
        assertEquals(108, detail.getIntExtra("newsId", 0));
        assertNull(shadowOf(notifications).getNotification(200));
    }
}

/*
 * Tests CategoryListFragment, an activity started with categoryId, categoryTitle, sortType and
 * page extras. setUp starts the app, opens the category screen and waits until the list has an
 * adapter and the latest dialog is closed. The adapter holds one featured header plus one row per
 * news, so five news give six entries, and the header title follows the header pager's current
 * page. onScroll calls drive paging: reaching the end fetches the next page, an empty page stops
 * later fetches, and a failed fetch lets the next scroll try again.
 */
package tv.ixratra.android.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tv.ixratra.android.R;
import tv.ixratra.android.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static tv.ixratra.android.TestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class CategoryListFragmentTest {

    CategoryListFragment category;
    ListView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.useNewsApi();
        TestSupport.startApp(null);
        category = Robolectric.buildActivity(CategoryListFragment.class, new Intent()
                .putExtra("categoryId", 1).putExtra("categoryTitle", "العراق")
                .putExtra("sortType", 1).putExtra("page", 0)).setup().get();
        list = (ListView) category.findViewById(R.id.fragment_category_listView);
        waitFor(() -> list.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void showsTheTitleTheFeaturedHeaderAndTheRows() {
        assertEquals("العراق", ((TextView) category.findViewById(R.id.toolbar_navigation_title)).getText().toString());
        // Position 0 is the featured header, so the first news sits at position 1.
        assertEquals(1 + 5, list.getAdapter().getCount());
        assertEquals("افتتاح جسر جديد في بغداد", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.category_list_row_title)).getText().toString());

        TextView headerTitle = (TextView) category.findViewById(R.id.fragment_category_list_title);
        assertEquals("افتتاح جسر جديد في بغداد", headerTitle.getText().toString());
        assertNotNull(category.findViewById(R.id.fragment_main_indicator_module));
        ((ViewPager) category.findViewById(R.id.fragment_category_list_viewPager)).setCurrentItem(1);
        assertEquals("موسم التمور في البصرة", headerTitle.getText().toString());
    }

    @Test
    public void aRowTapOpensTheDetailOfThatRowsNews() {
        // Position 3 is the third news, whose id in the fixture is 102.
        list.performItemClick(null, 3, 3);
        Intent detail = shadowOf(category).getNextStartedActivity();
        assertEquals(DetailFragment.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getIntExtra("newsId", 0));
    }

    @Test
    public void scrolledToItsEndItLoadsTheNextPageUntilAnEmptyOne() {
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // first 2 plus visible 4 reaches the total of 6. A second call while the first fetch is
        // still running must not fetch again: the count ends at 1 + 7, two new rows rather than
        // four.
        scroll.onScroll(list, 2, 4, 6);
        scroll.onScroll(list, 2, 4, 6);
        waitFor(() -> list.getAdapter().getCount() == 1 + 7 && !ShadowDialog.getLatestDialog().isShowing());

        // 4 + 4 reaches the new total of 8. The third page is empty, so its dialog closes and the
        // count stays at 8.
        scroll.onScroll(list, 4, 4, 8);
        Dialog emptyPage = ShadowDialog.getLatestDialog();
        waitFor(() -> !emptyPage.isShowing());
        assertEquals(1 + 7, list.getAdapter().getCount());

        // After an empty page no fetch starts, so no new dialog is created and the latest dialog
        // is still the same object.
        scroll.onScroll(list, 4, 4, 8);
        assertSame(emptyPage, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedPageFetchLetsTheNextScrollTryAgain() throws Exception {
        // The dead API makes the fetch fail without adding rows. After switching back, the same
        // scroll position fetches again, which shows the failure did not end paging.
        TestSupport.useDeadNewsApi();
        shadowOf(list).getOnScrollListener().onScroll(list, 2, 4, 6);
        Dialog failed = ShadowDialog.getLatestDialog();
        waitFor(() -> !failed.isShowing());
        assertEquals(1 + 5, list.getAdapter().getCount());

        TestSupport.useNewsApi();
        shadowOf(list).getOnScrollListener().onScroll(list, 2, 4, 6);
        waitFor(() -> list.getAdapter().getCount() == 1 + 7);
    }

    @Test
    public void backClosesTheOpenDrawerFirst() {
        // mDrawerLayout is static. With its drawer open, back only closes the drawer and does not
        // finish the activity.
        NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START, false);
        category.onBackPressed();
        assertFalse(category.isFinishing());
    }
}

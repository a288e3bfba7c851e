/*
 * Each public method measures the adapter's views one at a time and sums their heights. It then
 * adds the dividers or spacing between rows and writes the total, plus padding, into the view's
 * layout params through setHeight. The adapter must already be set. Views are built fresh from the
 * adapter, not taken from the list's current children.
 */
package tv.ixratra.android.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes lists and grids that sit inside a scrolling parent to the height of all their rows, so
 * that they show every row instead of scrolling on their own.
 */
public class IxratraUtils {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            height += measureHeight(adapter.getView(i, null, listView), listView);
        }
        // For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304. An empty
        // adapter gives 0, leaving only the padding.
        setHeight(listView, height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
    }

    public static void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter adapter = gridView.getAdapter();
        int height = 0;
        int rows = 0;
        // Measures only the first item of each row, so rows must have even heights. For example,
        // with 7 items and 3 columns it measures items 0, 3 and 6 and counts 3 rows. columns must
        // be at least 1, since the index steps by it.
        for (int i = 0; i < adapter.getCount(); i += columns, rows++) {
            height += measureHeight(adapter.getView(i, null, gridView), gridView);
        }
        setHeight(gridView, height + gridView.getVerticalSpacing() * Math.max(rows - 1, 0));
    }

    /**
     * Sizes the menu to all its groups and the children of the one expanded group.
     */
    public static void setExpandbleListViewHeightBasedOnChildren(ExpandableListView listView, int group) {
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        int height = 0;
        // rows starts with all groups and grows by one per child. For example, 4 groups plus 3
        // children give 7 rows and 6 dividers. group must be a valid index, because its children
        // are counted.
        int rows = adapter.getGroupCount();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            height += measureHeight(adapter.getGroupView(i, i == group, null, listView), listView);
        }
        int children = adapter.getChildrenCount(group);
        for (int i = 0; i < children; i++, rows++) {
            height += measureHeight(adapter.getChildView(group, i, i == children - 1, null, listView), listView);
        }
        setHeight(listView, height + listView.getDividerHeight() * Math.max(rows - 1, 0));
    }

    private static int measureHeight(View item, AbsListView parent) {
        int width = parent.getWidth();
        // An exact width lets text wrap as it will on screen. Before the first layout the width is
        // 0, so the width is then left unspecified. The height is always unspecified to get each
        // view's natural height.
        item.measure(View.MeasureSpec.makeMeasureSpec(width, width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }

    private static void setHeight(AbsListView view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The layout height includes padding, so padding is added here. The view must already have
        // layout params, as one inflated from a layout does.
        params.height = height + view.getPaddingTop() + view.getPaddingBottom();
        view.setLayoutParams(params);
    }
}

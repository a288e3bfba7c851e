/*
 * Builds one TextView tab per page of the given ViewPager inside a horizontal LinearLayout and
 * keeps the selection in step both ways. Tab clicks set the pager's page, and the pager's
 * page-change listener calls select, which highlights that tab and scrolls it toward the centre.
 * setDistributeEvenly takes effect only on the next setViewPager call, since tabs read the flag
 * only while they are built.
 */
package tv.ixratra.android.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.ixratra.android.R;

/**
 * A row of tabs over a ViewPager, one per page and titled by the adapter's page titles. A tap on a
 * tab selects its page; the tab of the selected page is marked and scrolled into view.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least the scroll view's width, so evenly
        // distributed tabs can share the full width.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setViewPager(final ViewPager viewPager) {
        // Old tabs are cleared so each call rebuilds the row from the pager's current adapter,
        // which must already be set.
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // 12 dp in pixels, e.g. 24 px at density 2.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setPadding(padding, padding, padding, padding);
            // A final copy of i, so each click listener captures its own tab's page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // When even, a zero width with weight 1 splits the strip equally. Otherwise each tab
            // wraps its title, and the strip scrolls when the tabs overflow.
            tabStrip.addView(tab, distributeEvenly
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the page already shown, since the listener fires only on later changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setBackgroundColor(i == position ? ContextCompat.getColor(getContext(), R.color.primary_dark) : Color.TRANSPARENT);
        }
        View selected = tabStrip.getChildAt(position);
        // Centres the tab in the view. For example, a tab at left 600 and width 200 in a view 1000
        // wide scrolls to 600 − (1000 − 200) / 2 = 200. The scroll view keeps the target within
        // its range near the ends. The position must have a tab, or getChildAt returns null.
        smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
    }
}

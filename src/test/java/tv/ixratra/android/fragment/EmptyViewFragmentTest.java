/*
 * Hosts EmptyViewFragment alone in a plain FragmentActivity and checks its two states: progress
 * visible at first, the retry layout once its request fails, and progress again right after a
 * retry tap.
 */
package tv.ixratra.android.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.ixratra.android.R;
import tv.ixratra.android.TestSupport;

import static org.junit.Assert.assertEquals;
import static tv.ixratra.android.TestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class EmptyViewFragmentTest {

    @Test
    public void showsLoadingThenTheRetryViewWhenItsRequestFailsAndATapSwapsBack() throws Exception {
        TestSupport.useNewsApi();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views can be found on the next lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EmptyViewFragment()).commitNow();
        View progress = activity.findViewById(R.id.empty_view_progress);
        View retry = activity.findViewById(R.id.empty_view_layout);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, retry.getVisibility());

        // Even on useNewsApi the fragment's own request ends in the retry view, so this wait
        // completes.
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, progress.getVisibility());

        retry.performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, retry.getVisibility());
    }
}

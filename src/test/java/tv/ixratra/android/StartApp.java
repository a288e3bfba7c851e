package tv.ixratra.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.ixratra.android.activity.MainActivity;

/**
 * The start: launches the app under Robolectric, its Android host here, against the news API
 * stand-in, follows it to MainActivity and prints what the main screen shows.
 * Run by the README's start command; it is no test and the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.useNewsApi();
        MainActivity main = TestSupport.startApp(null);
        TextView breaking = (TextView) main.findViewById(R.id.fragment_main_feature_textView);
        System.out.println("Breaking news: " + breaking.getText());
        ListView sections = (ListView) main.findViewById(R.id.fragment_main_listView);
        for (int i = 0; i < sections.getAdapter().getCount(); i++) {
            View row = sections.getAdapter().getView(i, null, sections);
            System.out.println("Section: " + ((TextView) row.findViewById(R.id.main_listview_header)).getText());
            ViewGroup items = (ViewGroup) ((ViewGroup) row.findViewById(R.id.main_listView_HListView)).getChildAt(0);
            for (int j = 0; j < items.getChildCount(); j++) {
                System.out.println("    " + ((TextView) items.getChildAt(j).findViewById(R.id.main_viewpager_title)).getText());
            }
        }
    }
}

/*
 * Tests DetailFragment, an activity opened with a newsId extra; open() waits until its main layout
 * turns visible. Ids 101 to 104 pick fixture news that differ in full fields with a gallery, an
 * empty brief, a youtube link and a video file, and id 999 fails and shows the retry view. The
 * share button starts a chooser whose wrapped intent carries a subject and text. A tap on the
 * image picks either a VIEW intent or VideoActivity by link type, and gallery taps open
 * ImageActivity.
 */
package tv.ixratra.android.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.ixratra.android.R;
import tv.ixratra.android.TestSupport;
import tv.ixratra.android.activity.ImageActivity;
import tv.ixratra.android.activity.VideoActivity;

import static org.junit.Assert.assertEquals;
import static tv.ixratra.android.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailFragmentTest {

    DetailFragment detail;

    @Before
    public void setUp() throws Exception {
        TestSupport.useNewsApi();
    }

    private void open(int newsId) {
        detail = Robolectric.buildActivity(DetailFragment.class, new Intent().putExtra("newsId", newsId)).setup().get();
        waitFor(() -> detail.findViewById(R.id.fragment_detail_Linear).getVisibility() == View.VISIBLE);
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * The share button starts a chooser, which wraps the actual share intent in EXTRA_INTENT, so
     * that is what is returned.
     */
    private Intent shared() {
        detail.findViewById(R.id.toolbar_navigation_share).performClick();
        return shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void showsEveryFieldOfTheNewsAndSharesIt() {
        open(101);

        assertEquals("افتتاح جسر جديد في بغداد", text(R.id.fragment_detail_title));
        assertEquals("2026-12-17 10:00", text(R.id.fragment_detail_title_date));
        // Comment and view counts are shown as the text of the numbers the API sends.
        assertEquals("2", text(R.id.fragment_detail_title_comment));
        assertEquals("1520", text(R.id.fragment_detail_title_numberOfView));
        assertEquals("افتتح اليوم جسر جديد يربط ضفتي دجلة.", text(R.id.fragment_detail_summeryText));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fragment_detail_relative).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.fragment_detail_hasVideo).getVisibility());
        // The gallery holds three images; the comment list is read at position 1 with a freshly
        // inflated row.
        assertEquals(3, ((GridView) detail.findViewById(R.id.fragment_detail_grid)).getAdapter().getCount());
        ListView comments = (ListView) detail.findViewById(R.id.fragment_detail_listView_comments);
        assertEquals("سارة أحمد", ((TextView) comments.getAdapter().getView(1, null, comments)
                .findViewById(R.id.comment_row_full_name)).getText().toString());

        Intent share = shared();
        // The subject is the hashtag prefix, the title and a newline. The text is the same prefix,
        // the news link built from its id, a newline and the brief.
        assertEquals("#Ixratra #Alghadeertv افتتاح جسر جديد في بغداد\n", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("#Ixratra #Alghadeertv http://www.newsportal.example/news/101\nافتتح اليوم جسر جديد يربط ضفتي دجلة.",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anEmptyBriefHidesItsBlockAndTheFullTextIsShared() {
        // News 104 has an empty brief, so its block is GONE and the shared text falls back to the
        // full text.
        open(104);
        assertEquals(View.GONE, detail.findViewById(R.id.fragment_detail_relative).getVisibility());
        assertEquals("#Ixratra #Alghadeertv http://www.newsportal.example/news/104\nاستقبل ميناء البصرة ثلاث سفن تجارية جديدة محملة بالبضائع.",
                shared().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aYoutubeLinkOpensAViewIntent() {
        // Here the video badge shows, and the image tap sends ACTION_VIEW with the youtube URL as
        // data instead of starting VideoActivity.
        open(102);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fragment_detail_hasVideo).getVisibility());
        detail.findViewById(R.id.fragment_detail_image).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://www.youtube.com/watch?v=example102"), intent.getData());
    }

    @Test
    public void aVideoUrlPlaysInVideoActivity() {
        // A plain video file URL goes to VideoActivity in its "path" extra.
        open(103);
        detail.findViewById(R.id.fragment_detail_image).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://www.newsportal.example/video/103.mp4", intent.getStringExtra("path"));
    }

    @Test
    public void aGalleryTapShowsThatImageInImageActivity() {
        open(101);
        GridView gallery = (GridView) detail.findViewById(R.id.fragment_detail_grid);
        // Taps gallery position 1, then builds ImageActivity from the started intent, which checks
        // the intent carries what ImageActivity needs to load a 300-pixel-wide bitmap.
        gallery.performItemClick(null, 1, 1);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());

        ImageView image = (ImageView) Robolectric.buildActivity(ImageActivity.class, intent).setup().get()
                .findViewById(R.id.activity_image_view);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 300);
    }

    @Test
    public void aFailedRequestShowsTheRetryViewWhichAsksAgain() {
        // The request for news 999 fails: retry shows and progress is GONE. A tap swaps them, asks
        // again, and the second failure brings retry back.
        detail = Robolectric.buildActivity(DetailFragment.class, new Intent().putExtra("newsId", 999)).setup().get();
        View retry = detail.findViewById(R.id.empty_view_layout);
        View progress = detail.findViewById(R.id.empty_view_progress);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, progress.getVisibility());

        retry.performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, retry.getVisibility());
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
    }
}

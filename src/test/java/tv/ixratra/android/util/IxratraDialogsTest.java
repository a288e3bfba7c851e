/*
 * Checks IxratraDialogs against a bare Activity. The programme dialog must put its title,
 * description and email into their own views. The image dialog must be sized from the display
 * width. The dp and px helpers must scale by display density.
 */
package tv.ixratra.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import tv.ixratra.android.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IxratraDialogsTest {

    Activity activity;

    @Before
    public void setUp() {
        // setup takes the plain Activity to resumed, so the dialogs can be shown over it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void tabViewDialogShowsTheProgramme() {
        new IxratraDialogs().tabViewDialog(activity, "حوار الأسبوع", "برنامج حواري", "hiwar@newsportal.example");
        // The decor view holds the dialog's whole content, so its layout's ids can be found from
        // it.
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertEquals("حوار الأسبوع", text(dialog, R.id.barnamej_dialog_title));
        assertEquals("برنامج حواري", text(dialog, R.id.barnamej_dialog_desc));
        assertEquals("hiwar@newsportal.example", text(dialog, R.id.barnamej_dialog_email));
    }

    @Test
    public void imageDialogIsAsWideAsTheScreen() {
        new IxratraDialogs().imageDialog(activity, "http://www.newsportal.example/images/gallery1.png");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
        assertEquals(width, window.width);
        // The height keeps a width-to-height ratio of 1.738 and is truncated: a display 1080 px
        // wide gives (int) (1080 / 1.738) = 621, and the image view's height must equal the
        // window's.
        assertEquals((int) (width / 1.738), window.height);
        assertEquals((int) (width / 1.738), dialog.findViewById(R.id.image_full_dialog_imageView).getLayoutParams().height);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpAndPxConvertWithTheDisplaysDensity() {
        // The xhdpi qualifier sets the density factor to 2, so 10 dp gives 20 px and 20 px gives
        // back 10 dp.
        assertEquals(20, new IxratraDialogs().dpToPx(10, activity));
        assertEquals(10, new IxratraDialogs().pxToDp(20, activity));
    }
}

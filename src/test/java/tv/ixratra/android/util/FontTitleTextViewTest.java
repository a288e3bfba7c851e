/*
 * Checks that a FontTitleTextView built from a context alone uses the typeface made from the
 * light.ttf asset, compared with one created from the same asset.
 */
package tv.ixratra.android.util;

import android.content.Context;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FontTitleTextViewTest {

    @Test
    public void itShowsItsTextInTheLightFont() {
        Context context = RuntimeEnvironment.getApplication();
        FontTitleTextView title = new FontTitleTextView(context);
        assertEquals(Typeface.createFromAsset(context.getAssets(), "light.ttf"), title.getTypeface());
    }
}

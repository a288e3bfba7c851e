/*
 * Displays one full image chosen from state that DetailFragment keeps in static fields: the
 * gallery of its newsDetailObjectModel and the clickedPos index. Both must be set before this
 * activity starts, because nothing is passed through the intent.
 */
package tv.ixratra.android.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.Locale;

import tv.ixratra.android.R;
import tv.ixratra.android.fragment.DetailFragment;

/**
 * Shows the gallery image of the news detail that was tapped last (DetailFragment.clickedPos).
 */
public class ImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String languageToLoad = "ar";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_image);
        ImageView imageView = (ImageView) findViewById(R.id.activity_image_view);
        // Picasso shows the placeholder while the image at that gallery index downloads; an index
        // outside the gallery makes List.get throw.
        Picasso.with(this)
                .load(DetailFragment.newsDetailObjectModel.gallery.get(DetailFragment.clickedPos))
                .placeholder(R.drawable.image_placeholder)
                .into(imageView);
    }
}

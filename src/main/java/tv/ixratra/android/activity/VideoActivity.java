/*
 * Plays the media named by the path extra in a VideoView, with the standard play, pause and seek
 * controls attached.
 */
package tv.ixratra.android.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.Locale;

import tv.ixratra.android.R;

/**
 * Plays the video or live stream given as the extra path.
 */
public class VideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String languageToLoad = "ar";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_video);
        VideoView videoView = (VideoView) findViewById(R.id.activity_video_view);
        videoView.setMediaController(new MediaController(this));
        // Uri.parse takes either a local path or a stream URL. start() may be called at once
        // because VideoView begins playing when the media is prepared.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("path")));
        videoView.start();
    }
}

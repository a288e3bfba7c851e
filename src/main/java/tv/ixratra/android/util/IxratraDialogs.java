/*
 * Builds three kinds of dialog: a tab info dialog, a full-screen-width image dialog, and a live
 * dialog offering TV or radio. liveDialog first finds the toolbar logo, stop button and progress
 * bar through Navigator.base, resets them and stops any running player. Choosing TV starts
 * VideoActivity with a fixed stream path; choosing radio calls playAudio. playAudio creates the
 * static MediaPlayer, and MediaThread sets its source and prepares it off the main thread, then
 * starts it in onPostExecute or restores the logo in onCancelled. playAudio relies on views that
 * liveDialog stored on the same instance, so liveDialog must run first.
 */
package tv.ixratra.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;

import tv.ixratra.android.R;
import tv.ixratra.android.activity.VideoActivity;
import tv.ixratra.android.core.Navigator;
import tv.ixratra.android.fragment.NavigationDrawerFragment;

public class IxratraDialogs {

    /**
     * The dialog shown most recently through this instance. The live dialog's listeners dismiss
     * whatever it refers to at click time.
     */
    AlertDialog alertDialog;
    /**
     * Static so that liveDialog on any instance can stop a player started by another instance.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Set in liveDialog and then used by playAudio, the stop listener and MediaThread.
     */
    ImageView logo, stop;
    ProgressBar progressBar;


    public IxratraDialogs() {
    }

    //for showing tab tv dialog view
    public void tabViewDialog(Context context, String title, String message, String email) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.barnamej_dialog_view, null, true);
        final TextView vTitle = (TextView) view.findViewById(R.id.barnamej_dialog_title);
        final TextView vDes = (TextView) view.findViewById(R.id.barnamej_dialog_desc);
        final TextView vEmail = (TextView) view.findViewById(R.id.barnamej_dialog_email);
        vTitle.setText(title);
        vDes.setText(message);
        vEmail.setText(email);


        builder.setView(view);
        builder.show();
    }

    public void imageDialog(Activity activity, String url) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.image_full_dialog, null, true);
        final ImageView imageView = (ImageView) view.findViewById(R.id.image_full_dialog_imageView);
        // Picasso loads the image asynchronously, so the dialog below is shown and sized before
        // the picture arrives.
        Picasso.with(activity)
                .load(url)
                .into(imageView);

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setView(view);
        // show() returns the dialog; its window is read and resized only after it is shown.
        alertDialog = dialog.show();

        // Get screen size in pixels
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The absolute width of the available display size in pixels.
        int displayWidth = size.x;

        // Initialize a new window manager layout parameters
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        // Copy the alert dialog window attributes to new layout parameter instance
        Window window = alertDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());

        // Set alert dialog width equal to screen width
        int dialogWindowWidth = displayWidth;

        // Height follows width by a fixed ratio. For example, a 1080 px wide screen gives
        // (int)(1080 / 1.738) = 621 px.
        int dialogWindowHeight = (int) (dialogWindowWidth/1.738);

        // Set the width and height for the layout parameters
        // This will bet the width and height of alert dialog
        layoutParams.width = dialogWindowWidth;
        layoutParams.height = dialogWindowHeight;


        // Apply the newly created layout parameters to the alert dialog window
        window.setAttributes(layoutParams);


        // The cast requires the image's parent in image_full_dialog to be a LinearLayout. The
        // image is then given the same width and height as the dialog window.
        LinearLayout.LayoutParams parameters = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        parameters.width = layoutParams.width;
        parameters.height = layoutParams.height;
        imageView.setLayoutParams(parameters);
    }

    public void liveDialog(final Context context) {


        logo = (ImageView) Navigator.base.findViewById(R.id.toolbar_navigation_logo);
        stop = (ImageView) Navigator.base.findViewById(R.id.toolbar_navigation_stop);
        progressBar = (ProgressBar) Navigator.base.findViewById(R.id.toolbar_navigation_stop_progress);

        // On the first call the static mediaPlayer is still null. Any exception here, including
        // one from stopping or releasing the player, is printed and ignored so the dialog still
        // opens. The visibility resets come first so they run even when the player calls throw.
        try {
            logo.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            stop.setVisibility(View.GONE);
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }


        AlertDialog.Builder dialog = new AlertDialog.Builder(context);


        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.live_dialog_view, null, true);
        RelativeLayout tvLayout = (RelativeLayout) view.findViewById(R.id.live_dialog_tv);
        RelativeLayout radio = (RelativeLayout) view.findViewById(R.id.live_dialog_radio);

        tvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer is reached through a static field on NavigationDrawerFragment and
                // closed before the video screen opens.
                NavigationDrawerFragment.mDrawerLayout.closeDrawers();
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("path", "http://live.broadcast.example/hls-live/livepkgr/_definst_/liveevent/tv.m3u8");
                context.startActivity(intent);
                // Dismisses through the field, which was set after this listener was attached.
                alertDialog.dismiss();

            }
        });

        radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationDrawerFragment.mDrawerLayout.closeDrawers();
                // The dialog closes first; playAudio then uses the toolbar views stored at the top
                // of liveDialog.
                alertDialog.dismiss();
                playAudio();
            }
        });


        dialog.setView(view);
        alertDialog = dialog.show();
    }

    //Method to convert pixel to DP
    public int pxToDp(int px, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Divides by xdpi / 160 (DENSITY_DEFAULT), using the physical horizontal dpi rather than
        // the density bucket. For example, px 100 with xdpi 320 gives 100 / 2.0 = 50.
        return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    //Method to convert DP to pixel
    public int dpToPx(int dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Inverse of pxToDp: dp 50 with xdpi 320 gives 50 * 2.0 = 100 px.
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }


    void playAudio() {


        // The spinner stays visible until the prepared listener or onCancelled hides it.
        logo.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Replaces the static player; liveDialog has already tried to stop and release the
        // previous one.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // When the player reports it is prepared, the spinner gives way to the stop button.
        // Clicking that button stops playback and brings the logo back.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                stop.setVisibility(View.VISIBLE);

                stop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        stop.setVisibility(View.GONE);
                        logo.setVisibility(View.VISIBLE);
                        // Only stopped here; release happens on the next liveDialog call.
                        mediaPlayer.stop();
                    }
                });


            }
        });
        // prepare() blocks while the stream buffers, so the source is set and prepared in this
        // AsyncTask rather than on the main thread.
        new MediaThread().execute();

    }

    class MediaThread extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            String url = "http://live.broadcast.example/hls-live/livepkgr/_definst_/liveevent/radio.m3u8";
            try {
                // An IOException from either call marks the task cancelled, so onCancelled runs
                // instead of onPostExecute.
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepare(); // might take long! (for buffering, etc)

            } catch (IOException e) {
                e.printStackTrace();
                // false: the task is already in its last step and needs no interrupt.
                cancel(false);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // the stream did not load: back to the logo, as after stop
            progressBar.setVisibility(View.GONE);
            logo.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // start playing
            mediaPlayer.start();

        }
    }
}

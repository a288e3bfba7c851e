/*
 * Turns a notification's extras into a dialog showing its title and text. The positive button
 * forwards the notification flag and news_id to SplashActivity and closes this activity. The
 * negative button and a cancel only close it. The whole activity is the dialog, so every way out
 * of the dialog ends in finish().
 */
package tv.ixratra.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Locale;

/**
 * Shows a push notification's title and text as a dialog; open shows its news through
 * SplashActivity, as a tap on the notification does.
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets Arabic as the default locale and as this activity's resource configuration before
        // any UI is built, so resources read afterwards come from the Arabic set; each activity
        // shown repeats this step.
        String languageToLoad = "ar";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        final Bundle bundle = getIntent().getExtras();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(bundle.getString("title"));
        builder.setMessage(bundle.getString("text"));
        builder.setPositiveButton("فتح", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(DialogActivity.this, SplashActivity.class);
                // A missing extra is forwarded as false and 0, the Bundle defaults.
                intent.putExtra("notification", bundle.getBoolean("notification"));
                intent.putExtra("news_id", bundle.getInt("news_id"));
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("إغلاق", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Without this, back or a tap outside would dismiss the dialog but leave this activity
        // running with nothing on it.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }
}

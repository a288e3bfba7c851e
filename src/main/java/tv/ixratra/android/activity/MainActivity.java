/*
 * Hosts the app's screens after the splash. It sets the Arabic locale, registers itself with
 * Navigator, and wires the navigation drawer and toolbar. It then asks Navigator for the main
 * page, passing the notification details from its intent. Back closes an open drawer before it can
 * leave the activity.
 */
package tv.ixratra.android.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import java.util.Locale;

import tv.ixratra.android.R;
import tv.ixratra.android.core.Navigator;
import tv.ixratra.android.fragment.NavigationDrawerFragment;

public class MainActivity extends ActionBarActivity {

    /**
     * Kept as a field because both the toolbar icon's listener and onBackPressed act on the
     * drawer.
     */
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String languageToLoad = "ar";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_main);
        // Navigator is given this activity here, before it is asked to navigate at the end of this
        // method.
        Navigator.registerNavigator(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationDrawerFragment.setDrawer(drawerLayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // setSupportActionBar has to come before getSupportActionBar, which has no bar to return
        // until one is set; the title is hidden so only the toolbar's own views show.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.findViewById(R.id.toolbar_navigation_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // SplashActivity hands on a notification's news id as the extra news_id; the main page
        // reads it as the argument newsId
        Bundle arguments = new Bundle();
        // Without these extras the main page gets notification false and newsId 0.
        arguments.putBoolean("notification", getIntent().getBooleanExtra("notification", false));
        arguments.putInt("newsId", getIntent().getIntExtra("news_id", 0));
        Navigator.getInstance().navigate(arguments, Navigator.MAIN_PAGE);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press for itself; only when it is closed does back leave
        // the activity.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }
}

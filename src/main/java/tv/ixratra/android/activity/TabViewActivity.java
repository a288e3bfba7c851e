/*
 * Shows a three-tab pager of TV, radio and news fragments under a toolbar, but only once programme
 * data has been fetched. onCreate forces the Arabic locale, builds the three fragments once, wires
 * the toolbar's back controls and starts GetProgrammes. On success the data goes into DataHolder,
 * the empty view is hidden and setView attaches the adapter to the pager and tab strip. On failure
 * the progress indicator gives way to a layout that restarts the fetch when tapped.
 */
package tv.ixratra.android.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Locale;

import tv.ixratra.android.R;
import tv.ixratra.android.core.AppService;
import tv.ixratra.android.core.Core;
import tv.ixratra.android.core.DataHolder;
import tv.ixratra.android.fragment.TabNewsFragment;
import tv.ixratra.android.fragment.TabRadioFragment;
import tv.ixratra.android.fragment.TabTVFragment;
import tv.ixratra.android.model.TabViewDataModel;
import tv.ixratra.android.util.SlidingTabLayout;

public class TabViewActivity extends ActionBarActivity {

    Toolbar toolbar;
    ViewPager mViewPager;
    CustomPagerAdapter mCustomPagerAdapter;
    SlidingTabLayout tabs;
    /**
     * Created once in onCreate and returned by the adapter, so each tab always shows the same
     * fragment instance.
     */
    TabTVFragment tabTvFragment;
    TabRadioFragment tabRadioFragment;
    TabNewsFragment tabNewsFragment;

    RelativeLayout emptyView;
    ProgressBar progressBar;
    LinearLayout linearLayout;
    /**
     * Data-and-status result of the programme fetch, written on the worker thread and read in
     * onPostExecute.
     */
    Pair<TabViewDataModel, Integer> modelIntegerPair;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Arabic default locale and resource configuration are set before setContentView so
        // the layout inflates with them.
        String languageToLoad = "ar";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_tab);
        tabTvFragment = new TabTVFragment();
        tabRadioFragment = new TabRadioFragment();
        tabNewsFragment = new TabNewsFragment();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Home/up is turned off; back navigation goes through the custom back image and the
        // navigation listener, both of which call onBackPressed so the slide animation is applied.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF980B10")));
        ImageView back = (ImageView)toolbar.findViewById(R.id.toolbar_barnamej_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.fragment_audio_pager);
        tabs = (SlidingTabLayout) findViewById(R.id.pager_title_strip);

        emptyView = (RelativeLayout) findViewById(R.id.fragment_detail_empty_layout);
        progressBar = (ProgressBar) findViewById(R.id.empty_view_progress);
        linearLayout = (LinearLayout) findViewById(R.id.empty_view_layout);
        // The pager gets no adapter until this fetch succeeds.
        new GetProgrammes().execute();
    }

    /**
     * Called only after the programme data is in DataHolder; the tab strip is set to spread tabs
     * evenly before the pager is attached to it.
     */
    void setView() {
        mCustomPagerAdapter = new CustomPagerAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mCustomPagerAdapter);
        tabs.setDistributeEvenly(true);
        tabs.setViewPager(mViewPager);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the slide animation replaces the default transition for leaving
        // this activity.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    class CustomPagerAdapter extends FragmentPagerAdapter {
        Context mContext;

        public CustomPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.mContext = context;
        }

        /**
         * FragmentPagerAdapter asks for an item only when that page's fragment is not yet held by
         * the FragmentManager. Positions outside 0 to 2 would give null, but getCount keeps the
         * pager to those three.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    return tabTvFragment;
                case 1:
                    return tabRadioFragment;
                case 2:
                    return tabNewsFragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position outside the three tabs gets an empty title.
            String title = "";
            switch (position) {

                case 0:
                    title = "تلفزيون";
                    break;
                case 1:
                    title = "راديو";
                    break;
                case 2:
                    title = "الاخبار";
                    break;
            }
            return title;
        }

    }

    class GetProgrammes extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            modelIntegerPair = Core.getInstance().getAppService().getProgrammes();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On success the empty view is hidden and the pager shown before it is given its
            // adapter.
            if (modelIntegerPair.second == AppService.STATUS_OK) {
                DataHolder.setTabViewDataModel(modelIntegerPair.first);
                emptyView.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                setView();
            } else {
                // Failure swaps the spinner for the retry layout. Tapping it restores the spinner
                // and starts a fresh task, and a repeated failure sets a new listener on the same
                // layout.
                progressBar.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linearLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        new GetProgrammes().execute();
                    }
                });
            }

        }
    }
}

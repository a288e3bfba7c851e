/*
 * Shows a paged list of news items for one category, topped by a swipeable header of featured
 * items, and runs as an activity. onCreate forces the Arabic locale and reads the category id,
 * start page, sort type and title from the intent extras. It then sets up the toolbar and drawer,
 * clears the shared category model in DataHolder and starts the first getCategoryList task. The
 * first successful response is stored in DataHolder and triggers initView, which builds the header
 * pager, the list adapter and the listeners. Each later response is requested when the list is
 * scrolled to its end, and its news_list is appended to that same stored model. The page counter
 * and the loadingMore and ended flags are shared between the scroll listener and the task.
 */
package tv.ixratra.android.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.Locale;

import tv.ixratra.android.R;
import tv.ixratra.android.adapter.CategoryHeaderViewPagerAdapter;
import tv.ixratra.android.adapter.CategoryListViewAdapter;
import tv.ixratra.android.core.AppService;
import tv.ixratra.android.core.Core;
import tv.ixratra.android.core.DataHolder;
import tv.ixratra.android.model.CategoryListModel;

public class CategoryListFragment  extends ActionBarActivity {
    CategoryListViewAdapter adapter;
    ImageView back;
    Context context;
    DrawerLayout drawerLayout;
    ListView listView;
    TextView title;
    Toolbar toolbar;
    /**
     * Latest response from the app service, holding the model and its status code; it is written
     * on the background thread and read in onPostExecute.
     */
    Pair<CategoryListModel, Integer> pairCategory;

    /**
     * ended becomes true once a later page returns no news; loadingMore is set when a fetch starts
     * and cleared when its result has been handled; the scroll listener fetches only while both
     * are false.
     */
    boolean ended, loadingMore;
    /**
     * Taken from the intent extras; page is always the page to request next and grows by one after
     * each successful response.
     */
    int id, page , sort ;
    String tTitle ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the shared model makes the first successful response take the initView path in
        // onPostExecute rather than the append path, so a model left over from another category is
        // never appended to.
        DataHolder.setCategoryListModel(null);
        String languageToLoad = "ar";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        // The locale is applied before setContentView so the layout and its resources are resolved
        // under the Arabic configuration.
        getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.fragment_category);
        context = this;
        // getExtras must not be null here; a missing int key yields 0 and a missing title yields
        // null.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("categoryId");
        page = bundle.getInt("page");
        sort = bundle.getInt("sortType");
        tTitle = bundle.getString("categoryTitle");

        // add drawerLayout & toolbar
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(null);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // disable home as up
        actionBar.setDisplayHomeAsUpEnabled(false);
        // enable home button
        actionBar.setHomeButtonEnabled(true);
        // backgroundColor
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF980B10")));
        // set Custom Toolbar
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setTitle("");
        ImageButton navigationIcon;
        navigationIcon = (ImageButton) toolbar.findViewById(R.id.toolbar_navigation_icon);
        TextView toolbarTitle;
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_navigation_title);
        toolbarTitle.setText(tTitle);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // onBackPressed reads NavigationDrawerFragment.mDrawerLayout, so the drawer is handed over
        // here, before any back press can happen.
        NavigationDrawerFragment.setDrawer(drawerLayout);
        // Only view lookups happen now; adapters and listeners wait for initView, because they
        // need the loaded model.
        defView();
        new getCategoryList().execute();
    }

    private void defView (){
        listView = (ListView)findViewById(R.id.fragment_category_listView);
        back = (ImageView)findViewById(R.id.toolbar_navigation_back);
    }
    /**
     * Runs once, from the first successful fetch, because it reads DataHolder's model and adds a
     * header view, and a second call would add a second header.
     */
    private void initView () {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        View header = getLayoutInflater().inflate(R.layout.fragment_category_list_header, null);
        ViewPager headerViewPager = (ViewPager) header.findViewById(R.id.fragment_category_list_viewPager);
        title = (TextView) header.findViewById(R.id.fragment_category_list_title);
        // If reading the first featured item throws, for example on an empty featured_news list,
        // the title text stays unset and the title is restyled as black centred text on a clear
        // background.
        try {
            title.setText(DataHolder.getCategoryListModel().featured_news.get(0).title);
        } catch (Exception e) {
            e.printStackTrace();
            title.setBackgroundColor(Color.TRANSPARENT);
            title.setTextColor(Color.BLACK);
            title.setGravity(Gravity.CENTER);
        }
        headerViewPager.setAdapter(new CategoryHeaderViewPagerAdapter(this, DataHolder.getCategoryListModel().featured_news, title));
        CirclePageIndicator indicator = (CirclePageIndicator)header.findViewById(R.id.fragment_main_indicator_module);
        indicator.setViewPager(headerViewPager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page index is used directly as the index into featured_news, which
                // keeps the header title in step with the visible page.
                title.setText(DataHolder.getCategoryListModel().featured_news.get(position).title);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The header is added before setAdapter, which ListView required before API level 19, and
        // it shifts every news row down by one position.
        listView.addHeaderView(header);
        listView.setAdapter(adapter = new CategoryListViewAdapter(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row opens DetailFragment for that item; for example, row position 3
                // maps to news_list index 2.
                Intent intent = new Intent(context, DetailFragment.class);
                // position 0 is the header view
                intent.putExtra("newsId", DataHolder.getCategoryListModel().news_list.get(position-1).id);
                context.startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page when the end of the list is reached
                int lastInScreen = firstVisibleItem + visibleItemCount;
                // totalItemCount includes the header; with a header and 12 news rows,
                // firstVisibleItem 8 plus visibleItemCount 5 equals 13, so the next page is
                // fetched.
                if (lastInScreen == totalItemCount && !loadingMore && !ended){
                    new getCategoryList().execute();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // While the navigation drawer is open, back closes it instead of leaving the screen.
        if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
            NavigationDrawerFragment.mDrawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows a blocking dialog, fetches one page for id, sort and page in the background, then
     * applies the result on the UI thread.
     */
    class getCategoryList extends AsyncTask<Void,Void,Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingMore = true;
            progressDialog = new ProgressDialog(context);
            // The dialog cannot be dismissed by the user, so the screen stays blocked until
            // onPostExecute dismisses it. The custom layout is set after show() on a transparent
            // window.
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_dialog);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Uses the current page; page changes only in onPostExecute, and loadingMore keeps a
            // second task from starting before then.
            pairCategory =  Core.getInstance().getAppService().getCategoryList(id, sort, page);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only STATUS_OK changes the model. Any other status leaves page unchanged, so the
            // next scroll to the end requests the same page again.
            if (pairCategory.second == AppService.STATUS_OK) {
                // Advances on every success, including the first; for example, a start page of 1
                // makes the next request use page 2.
                page++;
                if (DataHolder.getCategoryListModel() == null) {
                    DataHolder.setCategoryListModel(pairCategory.first);
                    initView();
                    loadingMore = false;
                }
                else {
                    // An empty page marks the end. Appending it adds nothing, and
                    // notifyDataSetChanged refreshes the rows from the shared model.
                    if (pairCategory.first.news_list.size() == 0 ) {
                        ended = true;
                    }
                    DataHolder.getCategoryListModel().news_list.addAll(pairCategory.first.news_list);
                    adapter.notifyDataSetChanged();
                    loadingMore = false;
                }
            }
            loadingMore = false;
            // The dialog is dismissed whatever the status.
            progressDialog.dismiss();
        }
    }

}

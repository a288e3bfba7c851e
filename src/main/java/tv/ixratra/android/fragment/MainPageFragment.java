/*
 * Shows the main news screen: a list backed by MainPageListViewAdapter, a breaking-news bar and
 * pull-to-refresh. When the shared DataHolder model has breaking news, onCreate starts a Timer
 * that changes the bar's headline every five seconds on the UI thread, and onDestroy cancels it.
 * onCreateView inflates the layout, looks up the views in defView before initView wires them, and
 * opens a story when launched from a notification. PullToRefreshData fetches the main page in the
 * background and, on success, swaps the model in DataHolder and redraws the list.
 */
package tv.ixratra.android.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import tv.ixratra.android.R;
import tv.ixratra.android.adapter.MainPageListViewAdapter;
import tv.ixratra.android.core.AppService;
import tv.ixratra.android.core.Core;
import tv.ixratra.android.core.DataHolder;
import tv.ixratra.android.core.Navigator;
import tv.ixratra.android.model.MainPageModel;
import tv.ixratra.android.util.CustomSwipeToRefresh;

/**
 * Main Fragment
 */
public class MainPageFragment extends Fragment {
    View layout;
    CustomSwipeToRefresh swipeRefreshLayout;
    ListView mainListView;
    ImageView mainImageView;
    TextView feature;
    RelativeLayout featureLayout;
    Context context;
    /**
     * Result of the last refresh fetch, written in doInBackground and read in onPostExecute;
     * second holds the AppService status code.
     */
    Pair<MainPageModel,Integer> pairMainPage;

    /**
     * Index of the breaking-news item the bar currently shows; the bar's click handler opens this
     * same item.
     */
    int fCount;
    /**
     * Stays null when there was no breaking news at creation, hence the null check in onDestroy.
     */
    Timer timer;

    public MainPageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        if (DataHolder.getMainPageModel().breaking_news != null && DataHolder.getMainPageModel().breaking_news.size() > 0) {
            Runnable task = new Runnable() {
                public void run() {
                    // Re-checked on every tick because a refresh can replace the model in
                    // DataHolder with one that has no breaking news.
                    if (DataHolder.getMainPageModel().breaking_news == null || DataHolder.getMainPageModel().breaking_news.size() == 0) {
                        return;
                    }
                    // Advances cyclically: with three items the index goes 0, 1, 2, 0. The wrap
                    // also catches an index left too large by a refreshed, shorter list.
                    fCount += 1;
                    if (fCount >= DataHolder.getMainPageModel().breaking_news.size()) {
                        fCount = 0;
                    }
                    feature.setText(DataHolder.getMainPageModel().breaking_news.get(fCount).title);
                }
            };
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The Timer calls this on its own thread, so the text change is posted to the
                    // UI thread.
                    Navigator.base.runOnUiThread(task);
                }
            };
            timer = new Timer();
            // First change after 5000 ms, then every 5000 ms; the first headline is already set by
            // initView.
            timer.schedule(timerTask, 5000, 5000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Stops the timer thread so it no longer posts updates for a destroyed fragment.
            timer.cancel();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_main, container, false);

        // defView must run first because initView uses the views it looks up.
        defView();
        initView();

        try {
            Bundle bundle = this.getArguments();
            // Missing keys give false and 0; if no arguments Bundle was set, the exception is
            // caught below and the plain layout is returned.
            boolean notification = bundle.getBoolean("notification");
            int newsId = bundle.getInt("newsId");
          if (notification) {
              try {
                  NotificationManager nMan = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                  // Removes the notification posted under id 200 before opening the story it
                  // pointed to.
                  nMan.cancel(200);
              } catch (Exception e) {
                  e.printStackTrace();
              }
              Intent intent = new Intent(getActivity(), DetailFragment.class);
              intent.putExtra("newsId", newsId);
              startActivity(intent);
          }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return layout;
    }

    private void defView() {
        mainListView = (ListView) layout.findViewById(R.id.fragment_main_listView);
        feature = (TextView) layout.findViewById(R.id.fragment_main_feature_textView);
        swipeRefreshLayout = (CustomSwipeToRefresh) layout.findViewById(R.id.swipeRefresh);
        featureLayout = (RelativeLayout) layout.findViewById(R.id.fragment_main_feature_relativelayout);
    }

    private void initView() {
        mainListView.setAdapter(new MainPageListViewAdapter(getActivity()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new PullToRefreshData().execute();
            }
        });

        if (DataHolder.getMainPageModel().breaking_news != null && DataHolder.getMainPageModel().breaking_news.size() > 0) {
            feature.setVisibility(View.VISIBLE);
            featureLayout.setVisibility(View.VISIBLE);
            feature.setText(DataHolder.getMainPageModel().breaking_news.get(0).title);
        }

        feature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), DetailFragment.class);
                    // Uses fCount, so the story opened is the headline the bar shows now; an
                    // out-of-range index after a refresh throws, is caught, and nothing opens.
                    intent.putExtra("newsId", DataHolder.getMainPageModel().breaking_news.get(fCount).id);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /*task for refreshing mainPage Data */
    class PullToRefreshData extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the UI thread and only stores the result; all view changes wait for
            // onPostExecute.
            pairMainPage = Core.getInstance().getAppService().getMainPage(context);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Only a STATUS_OK result replaces the shared model; otherwise the old data stays on
            // screen.
            if(pairMainPage.second == AppService.STATUS_OK)
            {
                DataHolder.setMainPageModel(pairMainPage.first);
                ((BaseAdapter)mainListView.getAdapter()).notifyDataSetChanged();
            }
            // Runs in every case so the refresh spinner stops even when the fetch failed.
            swipeRefreshLayout.setRefreshing(false);

        }
    }
}

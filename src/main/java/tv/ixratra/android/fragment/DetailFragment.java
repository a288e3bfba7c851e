/*
 * Loads one news item by the id passed in the intent and shows its full detail screen. onCreate
 * applies the Arabic locale, looks up the views and starts GetNewsDetail. On STATUS_OK the task
 * stores the item in the static newsDetailObjectModel, hides the empty view and calls initView.
 * initView fills in the title, date, counts, summary, text, gallery grid, comments and image, and
 * wires up the share, video and gallery taps. On any other status a retry view appears; tapping it
 * hides the retry view and runs the task again.
 */
package tv.ixratra.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.Locale;

import tv.ixratra.android.R;
import tv.ixratra.android.activity.ImageActivity;
import tv.ixratra.android.activity.VideoActivity;
import tv.ixratra.android.adapter.CommentListViewAdapter;
import tv.ixratra.android.adapter.DetailGridAdapter;
import tv.ixratra.android.core.AppService;
import tv.ixratra.android.core.Core;
import tv.ixratra.android.model.NewsDetailObjectModel;
import tv.ixratra.android.util.IxratraUtils;

public class DetailFragment extends ActionBarActivity {

    ImageView newsImageView,hasVideoImageView,
            back,logo,share
            ;
    TextView newsTitleTextView, newsTitleDateTextView, newsTitleCommentTextView,
            newsTitleNumOfViewTextView, newsSummeryTextView,
            newsDescriptionTextView;
    ListView newsCommentListView;
    GridView gridView;
    LinearLayout newsLayout;
    RelativeLayout summeryView, commentHeaderView, emptyView;
    /**
     * Set to the tapped gallery position just before ImageActivity starts; the intent carries no
     * extra, so this static is the only record of the tapped image.
     */
    public static int clickedPos;
    /**
     * Static, so each successful load overwrites it and it keeps the most recently loaded item
     * beyond this activity instance.
     */
    public static NewsDetailObjectModel newsDetailObjectModel ;
    int id ;
    Context context;
    Pair<NewsDetailObjectModel, Integer> newsDetailObjectModelIntegerPair;
    /**
     * True when either the youtube or the video_url string is non-empty; it is set in initView and
     * controls the video badge and image taps.
     */
    boolean hasVideo;

    ProgressBar progressBar;
    LinearLayout linearLayout;

    TextView toolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String languageToLoad = "ar";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.fragment_detail);

        context = this;
        defView();
        // A missing newsId extra yields 0.
        id = getIntent().getExtras().getInt("newsId");
        // The share icon shows at once, but its click listener is attached only in initView, so
        // tapping it before the data loads does nothing.
        share.setVisibility(View.VISIBLE);
        new GetNewsDetail().execute();
    }


    private void defView () {
        newsImageView = (ImageView)findViewById(R.id.fragment_detail_image);
        hasVideoImageView = (ImageView)findViewById(R.id.fragment_detail_hasVideo);
        newsTitleTextView = (TextView)findViewById(R.id.fragment_detail_title);
        newsTitleDateTextView = (TextView)findViewById(R.id.fragment_detail_title_date);
        newsTitleCommentTextView = (TextView)findViewById(R.id.fragment_detail_title_comment);
        newsTitleNumOfViewTextView = (TextView)findViewById(R.id.fragment_detail_title_numberOfView);
        summeryView = (RelativeLayout)findViewById(R.id.fragment_detail_relative);
        newsSummeryTextView = (TextView)findViewById(R.id.fragment_detail_summeryText);
        newsDescriptionTextView = (TextView)findViewById(R.id.fragment_detail_des);
        commentHeaderView = (RelativeLayout)findViewById(R.id.fragment_detail_relative_comment);
        newsCommentListView = (ListView)findViewById(R.id.fragment_detail_listView_comments);
        gridView = (GridView)findViewById(R.id.fragment_detail_grid);
        emptyView = (RelativeLayout)findViewById(R.id.fragment_detail_empty_layout);
        newsLayout = (LinearLayout)findViewById(R.id.fragment_detail_Linear);
        progressBar = (ProgressBar)findViewById(R.id.empty_view_progress);
        linearLayout = (LinearLayout)findViewById(R.id.empty_view_layout);

        share = (ImageView)findViewById(R.id.toolbar_navigation_share);
        logo = (ImageView)findViewById(R.id.toolbar_navigation_logo);
        back = (ImageView)findViewById(R.id.toolbar_navigation_back);
    }

    private void initView () {
        if (newsDetailObjectModel.youtube.equals("") && newsDetailObjectModel.video_url.equals(""))
            hasVideo = false;
        else
            hasVideo = true;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The subject is the hashtag prefix, then the title, then a newline.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "#Ixratra #Alghadeertv " + newsDetailObjectModel.title +"\n");
                String shareMessage;
                // The text is the hashtags, then absolute_url on its own line, then brief if it is
                // non-empty or full_txt otherwise.
                if (!newsDetailObjectModel.brief.equals(""))
                    shareMessage = "#Ixratra #Alghadeertv " + newsDetailObjectModel.absolute_url + "\n" + newsDetailObjectModel.brief;
                else
                    shareMessage = "#Ixratra #Alghadeertv " + newsDetailObjectModel.absolute_url + "\n" + newsDetailObjectModel.full_txt;
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                // The empty string gives the share chooser no title.
                startActivity(Intent.createChooser(shareIntent, ""));
            }
        });
        newsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty youtube link takes precedence and is opened with ACTION_VIEW by
                // whatever app handles it; otherwise video_url goes to VideoActivity as the "path"
                // extra.
                if (hasVideo) {
                    Intent intent = new Intent(context, VideoActivity.class);
                    if (newsDetailObjectModel.youtube != null && !newsDetailObjectModel.youtube.equals("")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newsDetailObjectModel.youtube)));
                    }
                    else if (newsDetailObjectModel.video_url != null && !newsDetailObjectModel.video_url.equals("")) {
                        intent.putExtra("path", newsDetailObjectModel.video_url);
                        startActivity(intent);
                    }
                }
            }
        });

        newsTitleTextView.setText(newsDetailObjectModel.title);
        newsTitleDateTextView.setText(newsDetailObjectModel.pub_time);
        // Prefixing "" turns the count into a String, so setText never takes the number as a
        // string-resource id.
        newsTitleCommentTextView.setText("" + newsDetailObjectModel.num_comments);
        newsTitleNumOfViewTextView.setText("" + newsDetailObjectModel.num_views);
        newsDescriptionTextView.setText(newsDetailObjectModel.full_txt);
        // An empty brief hides the whole summary block instead of showing an empty box.
        if (newsDetailObjectModel.brief.length() > 0)
            newsSummeryTextView.setText(newsDetailObjectModel.brief);
        else
            summeryView.setVisibility(View.GONE);
        // Any exception while building the gallery, such as a null gallery list, hides the grid
        // instead of ending initView early.
        try {
            if (newsDetailObjectModel.gallery.size() > 0) {
                gridView.setAdapter(new DetailGridAdapter(this, newsDetailObjectModel.gallery));
                // The helper is called after setAdapter so it can work from the gallery items.
                IxratraUtils.setGridViewHeightBasedOnChildren(gridView, 4);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        clickedPos = position;
                        Intent intent = new Intent(context, ImageActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                gridView.setVisibility(View.GONE);
            }
        } catch (Exception e) { e.printStackTrace(); gridView.setVisibility(View.GONE);

        }
        newsCommentListView.setAdapter(new CommentListViewAdapter(context, newsDetailObjectModel.comments));
        // The comment list is disabled so its rows ignore taps; its height is set at the end of
        // initView.
        newsCommentListView.setEnabled(false);
        // Picasso loads the image asynchronously and shows the placeholder until it arrives.
        Picasso.with(context).load(newsDetailObjectModel.image).placeholder(R.drawable.image_placeholder).into(newsImageView);
        if (hasVideo)
            hasVideoImageView.setVisibility(View.VISIBLE);
        commentHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Runs last, after the comment adapter is set.
        IxratraUtils.setListViewHeightBasedOnChildren(newsCommentListView);
    }


    /**
     * Unlike the category task, this one shows no dialog; the empty view's progress bar stays
     * visible while it loads.
     */
    class GetNewsDetail extends AsyncTask<Void,Void,Void> {
        @Override
        protected Void doInBackground(Void... params) {
            newsDetailObjectModelIntegerPair = Core.getInstance().getAppService().getNewsDetail(id);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (newsDetailObjectModelIntegerPair.second == AppService.STATUS_OK) {
                newsDetailObjectModel = newsDetailObjectModelIntegerPair.first;
                emptyView.setVisibility(View.GONE);
                newsLayout.setVisibility(View.VISIBLE);
                initView();
            }
            else {
                // show retry view
                progressBar.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                // Each failure sets a fresh listener in place of the previous one; a retry that
                // fails again shows this view once more.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linearLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        new GetNewsDetail().execute();
                    }
                });

            }
        }
    }

}

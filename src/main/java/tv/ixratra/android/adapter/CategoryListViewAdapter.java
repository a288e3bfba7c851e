/*
 * Supplies rows for a category news list, reading every item straight from the category list model
 * in DataHolder rather than from a field of its own. getView inflates a new category_list_row for
 * each position, fills the date, title, comment count and view count from the item at that index,
 * starts a Picasso image load with a placeholder, and shows the video icon only for items that
 * have a video. Count and rows always reflect whatever model DataHolder holds at call time, so
 * that model has to be set before the list is shown.
 */
package tv.ixratra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import tv.ixratra.android.R;
import tv.ixratra.android.core.DataHolder;
import tv.ixratra.android.model.NewsObjectModel;

public class CategoryListViewAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    static List<NewsObjectModel> newsLists;

    public CategoryListViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // The size is read from DataHolder on each call, so a null model or null news_list there
        // throws here.
        return DataHolder.getCategoryListModel().news_list.size();
    }

    @Override
    public Object getItem(int i) {
        return DataHolder.getCategoryListModel().news_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The convert view passed in is replaced by a freshly inflated row each time, so no view
        // state carries over from a previous position.
        view = inflater.inflate(R.layout.category_list_row, null, true);

        final ImageView videoIcon = (ImageView) view.findViewById(R.id.category_list_row_video_icon);
        ImageView newsImage = (ImageView) view.findViewById(R.id.category_list_row_image);
        TextView newsDateTextView = (TextView) view.findViewById(R.id.category_list_row_date);
        TextView newsTitleTextView = (TextView) view.findViewById(R.id.category_list_row_title);
        TextView newsCommentTextView = (TextView) view.findViewById(R.id.category_list_row_comment);
        TextView newsViewTextView = (TextView) view.findViewById(R.id.category_list_row_numberOfView);

        newsDateTextView.setText(DataHolder.getCategoryListModel().news_list.get(i).pub_time);
        newsTitleTextView.setText(DataHolder.getCategoryListModel().news_list.get(i).title);
        // Prefixing an empty string turns the number into text; an int passed to setText would
        // instead be looked up as a string resource id.
        newsCommentTextView.setText("" + DataHolder.getCategoryListModel().news_list.get(i).num_comments);
        newsViewTextView.setText("" + DataHolder.getCategoryListModel().news_list.get(i).num_views);

        Picasso.with(context).load(DataHolder.getCategoryListModel().news_list.get(i).image).
                placeholder(R.drawable.image_placeholder).
                into(newsImage);

        // The icon is hidden first and shown only for video items, so every row sets its
        // visibility explicitly.
        videoIcon.setVisibility(View.INVISIBLE);

        if (DataHolder.getCategoryListModel().news_list.get(i).has_video){
            videoIcon.setVisibility(View.VISIBLE);
        }

        return view;
    }
}

/*
 * Adapts one section's list of news items for the horizontal list inside a main page row. The list
 * is handed in at construction and kept by reference, so count and items follow that list. getView
 * recycles rows through a ViewHolder, sets the title, loads the image with Picasso and a
 * placeholder, and sets the video badge on every bind.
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
import tv.ixratra.android.model.NewsObjectModel;

public class MainPageRowHListViewAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Kept as given; a null list makes getCount throw.
     */
    List<NewsObjectModel> newsList;
    public MainPageRowHListViewAdapter(Context context, List<NewsObjectModel> newsList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int i) {
        return newsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Caches the title, image and badge views in the row tag.
     */
    static class ViewHolder {
        TextView title;
        ImageView image;
        ImageView hasVideo;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.main_listview_row_viewpager_item, null, true);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.main_viewpager_title);
            holder.image = (ImageView) view.findViewById(R.id.main_viewpager_image);
            holder.hasVideo = (ImageView) view.findViewById(R.id.main_viewpager_hasVideo);
            view.setTag(holder);
        } else {
            holder = ((ViewHolder) view.getTag());
        }
        // Read through getItem, which indexes newsList directly.
        NewsObjectModel objectModel = (NewsObjectModel) getItem(i);

        holder.title.setText(objectModel.title);
        // Loading into a recycled ImageView replaces any request still pending for it, and the
        // placeholder shows until the new image arrives.
        Picasso.with(context).load(objectModel.image).
                placeholder(R.drawable.image_placeholder).
                into(holder.image);
        // recycled views may still show the icon of a previous item
        holder.hasVideo.setVisibility(objectModel.has_video ? View.VISIBLE : View.INVISIBLE);


        return view;
    }
}

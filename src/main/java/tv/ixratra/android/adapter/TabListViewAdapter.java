/*
 * Lists programmes as tab_list_row rows, each with a title, the latest date and time, and an image
 * loaded by Picasso. Rows are recycled as the ListView hands them back. Every field is set again
 * on each call, so a reused row never keeps the previous programme's text.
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
import tv.ixratra.android.model.TabModel;

public class TabListViewAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<TabModel> programmes;

    public TabListViewAdapter(Context context, List<TabModel> programmes) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.programmes = programmes;
    }

    @Override
    public int getCount() {
        return programmes.size();
    }

    @Override
    public Object getItem(int i) {
        return programmes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is returned as the id, so it holds only while the list stays unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.tab_list_row, viewGroup, false);
        }
        TabModel programme = programmes.get(i);
        ((TextView) view.findViewById(R.id.tab_list_row_title)).setText(programme.title);
        ((TextView) view.findViewById(R.id.tab_list_row_date)).setText(programme.latest_date);
        ((TextView) view.findViewById(R.id.tab_list_row_time)).setText(programme.latest_time);
        // Picasso puts the placeholder in at once, so a recycled row doesn't show the old
        // programme's image while the new one loads.
        Picasso.with(context).load(programme.image).
                placeholder(R.drawable.image_placeholder).
                into((ImageView) view.findViewById(R.id.tab_list_row_image));
        return view;
    }
}

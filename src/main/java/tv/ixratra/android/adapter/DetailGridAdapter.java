/*
 * Backs a grid of image URLs, loading each into a detail_grid_item cell with Picasso.
 */
package tv.ixratra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import tv.ixratra.android.R;

public class DetailGridAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<String> images;

    public DetailGridAdapter(Context context, List<String> images) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The inflated cell is cast straight to ImageView, so the root of the detail_grid_item
            // layout has to be an ImageView.
            view = inflater.inflate(R.layout.detail_grid_item, viewGroup, false);
        }
        // Loading into a recycled cell replaces any earlier Picasso request for that same view, so
        // a quick scroll doesn't leave the previous image in place.
        Picasso.with(context).load(images.get(i)).
                placeholder(R.drawable.image_placeholder).
                into((ImageView) view);
        return view;
    }
}

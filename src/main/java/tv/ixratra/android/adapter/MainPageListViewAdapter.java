/*
 * Builds the main page as a vertical list of sections, one per main_news entry in the DataHolder
 * main page model. Each row shows the section title and hosts a horizontal HListView whose own
 * MainPageRowHListViewAdapter gets that section's news_list. Tapping a horizontal item starts
 * DetailFragment with the news id and video flag, and tapping the header starts
 * CategoryListFragment through Navigator.base with the section id, title and fixed sort and page
 * values. Rows are recycled through a ViewHolder, and both listeners are set again on every bind
 * so that they capture the current position.
 */
package tv.ixratra.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import tv.ixratra.android.R;
import tv.ixratra.android.core.DataHolder;
import tv.ixratra.android.core.Navigator;
import tv.ixratra.android.fragment.CategoryListFragment;
import tv.ixratra.android.fragment.DetailFragment;

public class MainPageListViewAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;

    public MainPageListViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return DataHolder.getMainPageModel().main_news.size();

    }

    @Override
    public Object getItem(int i) {
        return DataHolder.getMainPageModel().main_news.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Caches a row's child views in the row tag so that a recycled row skips the findViewById
     * lookups.
     */
    static class ViewHolder {
        HListView hListView;
        TextView itemHeader;
        RelativeLayout headerLayout;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a freshly inflated row gets a new holder; a recycled row reuses the one stored in
        // its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.main_listview_row, null, true);
            holder = new ViewHolder();
            holder.itemHeader = (TextView) view.findViewById(R.id.main_listview_header);
            holder.headerLayout = (RelativeLayout) view.findViewById(R.id.main_listview_header_layout);
            holder.hListView = (HListView) view.findViewById(R.id.main_listView_HListView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.itemHeader.setText(DataHolder.getMainPageModel().main_news.get(position).title);
        // A new inner adapter is created on every bind, so a recycled row shows the news of the
        // section it now holds, not the one it held before.
        holder.hListView.setAdapter(new MainPageRowHListViewAdapter(context, DataHolder.getMainPageModel().main_news.get(position).news_list));

        // The listener captures position from this call, which is why it is replaced on each bind;
        // the clicked index i then picks the item inside that section.
        holder.hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, DetailFragment.class);
                // Id and video flag are looked up at click time, so they come from the model as it
                // is when tapped.
                intent.putExtra("newsId", DataHolder.getMainPageModel().main_news.get(position).news_list.get(i).id);
                intent.putExtra("hasVideo", DataHolder.getMainPageModel().main_news.get(position).news_list.get(i).has_video);
                context.startActivity(intent);
            }
        });

        holder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from Navigator.base rather than from the adapter's own context.
                Intent intent = new Intent(Navigator.base, CategoryListFragment.class);

                intent.putExtra("categoryId", DataHolder.getMainPageModel().main_news.get(position).id);
                intent.putExtra("categoryTitle", DataHolder.getMainPageModel().main_news.get(position).title);
                // sortType and page are fixed values passed through unchanged to the category
                // screen.
                intent.putExtra("sortType", 1);
                intent.putExtra("page", 0);
                Navigator.base.startActivity(intent);
            }
        });

        return view;
    }


}

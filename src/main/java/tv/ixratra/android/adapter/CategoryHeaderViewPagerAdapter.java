/*
 * Feeds a ViewPager one page per featured news item. instantiateItem builds an ImageView, adds it
 * to the pager and returns that same view as the page's key. destroyItem removes it, and
 * isViewFromObject matches the two by identity. A tap on a page starts an activity with the item's
 * id as newsId.
 */
package tv.ixratra.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import tv.ixratra.android.R;
import tv.ixratra.android.fragment.DetailFragment;
import tv.ixratra.android.model.NewsObjectModel;

/**
 * The category list's header: a page with the image of each featured news item; a tap opens its
 * detail. The header's title is kept in step by CategoryListFragment.
 */
public class CategoryHeaderViewPagerAdapter extends PagerAdapter {
    Context context;
    /**
     * Held by reference, not copied; after the list changes, the pager sees the new count only
     * once notifyDataSetChanged is called.
     */
    List<NewsObjectModel> featuredNews;

    public CategoryHeaderViewPagerAdapter(Context context, List<NewsObjectModel> featuredNews, TextView title) {
        this.context = context;
        this.featuredNews = featuredNews;
    }

    @Override
    public int getCount() {
        return featuredNews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final NewsObjectModel news = featuredNews.get(position);
        ImageView imageView = new ImageView(context);
        // Center-crop fills the whole page whatever the image's proportions; Picasso shows the
        // placeholder until the download arrives.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(context).load(news.image).
                placeholder(R.drawable.image_placeholder).
                into(imageView);
        // news is final, so each listener reads the item of its own page rather than whatever
        // position ran last.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailFragment.class);
                intent.putExtra("newsId", news.id);
                context.startActivity(intent);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Holds two lists of news items for a category: featured news and regular news.
 */
package tv.ixratra.android.model;

import java.util.List;

public class CategoryListModel {
    public List<NewsObjectModel> featured_news;
    public List<NewsObjectModel> news_list;
}

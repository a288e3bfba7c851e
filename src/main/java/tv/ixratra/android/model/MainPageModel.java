/*
 * Holds the main page's breaking and main news groups, each a MainNews.
 */
package tv.ixratra.android.model;

import java.util.List;

public class MainPageModel {

    public List<MainNews> breaking_news;
    public List<MainNews> main_news;

    /**
     * One titled group with an id and its list of news items.
     */
    public class MainNews {
        public Integer id;
        public String title;
        public List<NewsObjectModel> news_list;

    }

}

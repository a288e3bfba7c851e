/*
 * Extends the news item with full text, video links, gallery images and comments for the detail
 * view.
 */
package tv.ixratra.android.model;

import java.util.List;

public class NewsDetailObjectModel extends NewsObjectModel {
    public String ptitle;
    public String full_txt;
    public String video_url;
    public String youtube;
    public List<String> gallery;
    public List<CommentObjectModel> comments;

}

/*
 * Summary of one news item; has_video is a Boolean and can be null, while the int counters default
 * to zero.
 */
package tv.ixratra.android.model;

public class NewsObjectModel {
    public int id;
    public String title;
    public String brief;
    public Boolean has_video;
    public String image;
    public int num_views;
    public String pub_time;
    public String absolute_url;
    public int num_comments;
}

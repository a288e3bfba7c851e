/*
 * One entry in a tab list, with latest time and date, contact email and yt_list.
 */
package tv.ixratra.android.model;

public class TabModel {
    public int id;
    public String title;
    public String latest_time;
    public String latest_date;
    public String description;
    public String image;
    public String email;
    public String yt_list;
}

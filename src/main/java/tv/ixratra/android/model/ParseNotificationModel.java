/*
 * Holds a notification's fields: news id, alert, badge, sound, title and body.
 */
package tv.ixratra.android.model;

public class ParseNotificationModel {
    public int news_id;
    public String alert;
    public String badge;
    public String sound;
    public String title;
    public String body;
}

/*
 * Plain holder for one comment: its text, the author's full name and input time.
 */
package tv.ixratra.android.model;

public class CommentObjectModel {
    public String comment;
    public String full_name;
    public String input_time;
}

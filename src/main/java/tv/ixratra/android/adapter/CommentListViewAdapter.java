/*
 * Binds a list of comments to comment_row rows, each showing the author's full name, the input
 * time and the comment text.
 */
package tv.ixratra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tv.ixratra.android.R;
import tv.ixratra.android.model.CommentObjectModel;

public class CommentListViewAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<CommentObjectModel> comments;

    public CommentListViewAdapter(Context context, List<CommentObjectModel> comments) {
        inflater = LayoutInflater.from(context);
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is returned as the id, so ids change whenever items are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses a row the ListView hands back and inflates only when none is given. attachToRoot
        // false lets the ListView add the row itself while the row still gets the parent's layout
        // params.
        if (view == null) {
            view = inflater.inflate(R.layout.comment_row, viewGroup, false);
        }
        CommentObjectModel comment = comments.get(i);
        ((TextView) view.findViewById(R.id.comment_row_full_name)).setText(comment.full_name);
        ((TextView) view.findViewById(R.id.comment_row_input_time)).setText(comment.input_time);
        ((TextView) view.findViewById(R.id.comment_row_comment)).setText(comment.comment);
        return view;
    }
}

/*
 * A fragment that inflates the empty_view layout, which holds a progress bar and a retry layout,
 * and keeps that layout for its GetNewsDetail task. The task requests news detail for a constant
 * id. On a status other than STATUS_OK it hides the progress bar and shows the retry layout, and
 * tapping the retry layout swaps them back and starts the request again.
 */
package tv.ixratra.android.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import tv.ixratra.android.R;
import tv.ixratra.android.core.AppService;
import tv.ixratra.android.core.Core;
import tv.ixratra.android.model.NewsDetailObjectModel;

public class EmptyViewFragment extends Fragment {

    View layout;
    Pair<NewsDetailObjectModel, Integer> newsDetailObjectModelIntegerPair;
    NewsDetailObjectModel newsDetailObjectModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new GetNewsDetail().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view; it is kept in
        // layout so the task can look up views later.
        layout = inflater.inflate(R.layout.empty_view, container, false);
        return layout;
    }

    class GetNewsDetail extends AsyncTask<Void,Void,Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Uses a constant id rather than one taken from the fragment's arguments.
            newsDetailObjectModelIntegerPair = Core.getInstance().getAppService().getNewsDetail(26875);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On STATUS_OK no view changes; the result stays in the pair field.
            if (newsDetailObjectModelIntegerPair.second != AppService.STATUS_OK) {
                // The views come from layout, so the task must finish after onCreateView has set
                // it.
                final ProgressBar progressBar = (ProgressBar)layout.findViewById(R.id.empty_view_progress);
                final LinearLayout linearLayout = (LinearLayout)layout.findViewById(R.id.empty_view_layout);
                progressBar.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                // The final locals let the listener toggle the same two views before the new
                // request.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linearLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        new GetNewsDetail().execute();
                    }
                });

            }
        }
    }

}

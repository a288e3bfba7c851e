/*
 * Shows the "tv" entries of DataHolder's tab view data in a ListView. Tapping a row opens a dialog
 * with that entry's title, description and email. If the entry has a non-empty yt_list, the dialog
 * also shows an image that opens WebViewActivity with yt_list as its "url" extra. The click
 * handler reads the list from DataHolder again on every tap, so a row position matches the adapter
 * only while that list is the same one the adapter was given.
 */
package tv.ixratra.android.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import tv.ixratra.android.R;
import tv.ixratra.android.activity.WebViewActivity;
import tv.ixratra.android.adapter.TabListViewAdapter;
import tv.ixratra.android.core.DataHolder;

public class TabTVFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; initView looks the ListView up in it, so it must be set
     * before initView runs.
     */
    View layout;
    TabListViewAdapter adapter;
    Context context;

    public TabTVFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so no container is used to resolve the root's layout
        // parameters.
        layout = inflater.inflate(R.layout.fragment_tabs_list, null);
        // Assigned before initView because the adapter is built with this context.
        context = getActivity();
        initView();

        return layout;

    }


    void initView() {
        ListView listView = (ListView) layout.findViewById(R.id.fragment_songs_listView);
        // The adapter is kept in a field so onResume can ask it to redraw when the shared list has
        // changed.
        listView.setAdapter(adapter = new TabListViewAdapter(context, DataHolder.getTabViewDataModel().tv));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each field is read by position from the current DataHolder list, not from the
                // adapter.
                dialog(getActivity(), DataHolder.getTabViewDataModel().tv.get(position).title,
                        DataHolder.getTabViewDataModel().tv.get(position).description,
                        DataHolder.getTabViewDataModel().tv.get(position).email,
                        DataHolder.getTabViewDataModel().tv.get(position).yt_list);
            }
        });

    }


    /**
     * Builds the dialog from its own layout and fills in the three texts. yt_list is final so the
     * click listener can capture it. Only a non-empty yt_list makes the YouTube image visible and
     * clickable; with an empty one the image keeps the visibility the layout gives it.
     */
    void dialog(Context context, String title, String message, String email, final String yt_list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.barnamej_dialog_view, null, true);
        final TextView vTitle = (TextView) view.findViewById(R.id.barnamej_dialog_title);
        final TextView vDes = (TextView) view.findViewById(R.id.barnamej_dialog_desc);
        final TextView vEmail = (TextView) view.findViewById(R.id.barnamej_dialog_email);
        final ImageView youtube = (ImageView) view.findViewById(R.id.barnamej_dialog_youtube);
        vTitle.setText(title);
        vDes.setText(message);
        vEmail.setText(email);
        if (!yt_list.equals("")) {
            youtube.setVisibility(View.VISIBLE);
            youtube.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses getActivity() at click time rather than the context parameter passed to
                    // dialog.
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", yt_list);
                    startActivity(intent);
                }
            });
        }
        builder.setView(view);
        builder.show();
    }

    @Override
    public void onResume() {
        // Safe to call here because onCreateView, which creates the adapter, runs before onResume
        // in the fragment lifecycle.
        adapter.notifyDataSetChanged();
        super.onResume();
    }
}

/*
 * Drives an expandable menu of categories: each CategoriesModel is a group, and the entries of its
 * sub_list, cast to CategoriesModel.Category, are its children. Group and child ids are just their
 * positions, which is why hasStableIds reports false. Group rows show the title plus an arrow only
 * when the group has children, picking the drawable from the expanded state; child rows show the
 * category title. Both kinds of row inflate a new view on each call instead of reusing
 * convertView, and every child is selectable.
 */
package tv.ixratra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.ixratra.android.R;
import tv.ixratra.android.model.CategoriesModel;

public class MenuExpandableAdapter extends BaseExpandableListAdapter {
    List<CategoriesModel> categoriesModels;
    Context context;
    LayoutInflater inflater;
    public MenuExpandableAdapter(Context context,List<CategoriesModel> categoriesModels) {
        this.categoriesModels = categoriesModels;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return categoriesModels.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // An empty sub_list gives zero children and hides the arrow; a null sub_list throws here.
        return categoriesModels.get(i).sub_list.size();
    }

    @Override
    public Object getGroup(int i) {
        return categoriesModels.get(i);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return categoriesModels.get(groupPosition).sub_list.get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        // The position doubles as the id, so ids shift whenever the list order changes.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        View view=inflater.inflate(R.layout.list_group, null);
        TextView textView = (TextView) view.findViewById(R.id.expandable_groupName_textView);
        ImageView indicator = (ImageView) view.findViewById(R.id.indicator);
        CategoriesModel model = (CategoriesModel) getGroup(groupPosition);
        textView.setText(model.title);

        // With no children there is nothing to expand, so the arrow is hidden.
        if (getChildrenCount(groupPosition) == 0) {
            indicator.setVisibility(View.INVISIBLE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            // Expanded groups show arrow_left_red and collapsed ones arrow_down.
            int imageResourceId = isExpanded ? R.drawable.arrow_left_red
                    : R.drawable.arrow_down;

            indicator.setImageResource(imageResourceId);

        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View view=inflater.inflate(R.layout.menu_child_item, null);
        TextView textView = (TextView) view.findViewById(R.id.expandable_child_textView);
        // The cast requires sub_list to hold CategoriesModel.Category items.
        CategoriesModel.Category category= (CategoriesModel.Category) getChild(groupPosition,childPosition);
        textView.setText(category.title);
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
}

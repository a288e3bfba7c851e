/*
 * Builds the side navigation drawer: fixed entries for the home page, programs, live and about, an
 * expandable category menu filled from DataHolder.getCategoriesModels, and icons that open the
 * channel's social pages. onCreateView inflates the drawer, then defineView looks up its views and
 * initView attaches the adapter and click handlers, in that order. The DrawerLayout is held in a
 * static field set through setDrawer, which must happen before the handlers run because most of
 * them close the drawer through it. The category list keeps at most one group expanded, tracked in
 * lastExpandedPosition, and its height is recomputed on every expand and collapse.
 */
package tv.ixratra.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.ixratra.android.R;
import tv.ixratra.android.activity.TabViewActivity;
import tv.ixratra.android.adapter.MenuExpandableAdapter;
import tv.ixratra.android.core.DataHolder;
import tv.ixratra.android.util.IxratraDialogs;
import tv.ixratra.android.util.IxratraUtils;

public class NavigationDrawerFragment extends Fragment {

    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Static, so it is shared by every instance and outlives recreation of this fragment; assigned
     * only by setDrawer.
     */
    public static DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    private LinearLayout linearTop;
    private View mFragmentContainerView;

    private int mCurrentSelectedPosition = 0;
    private boolean mFromSavedInstanceState;
    private boolean mUserLearnedDrawer;
    private View mDrawerView;
    /**
     * Position of the open category group, or -1 when no group has been expanded yet.
     */
    private int lastExpandedPosition = -1;
    /**
     * Header labels and the child lists keyed by them, both filled by prepareListData.
     */
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    private ExpandableListView expandableListView;
    private ImageView logoImage;
    FrameLayout topFrame;
    ScrollView scrollView;
    ImageView google, facebook, twiter, youtube;

    //left menu
    LinearLayout barnamej;
    LinearLayout live;
    LinearLayout about;
    TextView roomNumberTV;

    public static void setDrawer(DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
    }

    public NavigationDrawerFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the XML root's layout parameters are not applied; the fragment attaches
        // the returned view itself.
        mDrawerView = inflater.inflate(R.layout.navigation_drawer, null, false);
        defineView();
        initView();
        return mDrawerView;
    }


    public boolean isDrawerOpen() {
        // False when setDrawer has not been called yet.
        return (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView));
    }

    public void defineView() {
        expandableListView = (ExpandableListView) mDrawerView.findViewById(R.id.drawerExpandableListView);
        barnamej = (LinearLayout) mDrawerView.findViewById(R.id.navigation_barnamej_layout);
        live = (LinearLayout) mDrawerView.findViewById(R.id.navigation_live_layout);
        about = (LinearLayout) mDrawerView.findViewById(R.id.navigation_about_layout);
        google = (ImageView) mDrawerView.findViewById(R.id.google);
        facebook = (ImageView) mDrawerView.findViewById(R.id.facebook);
        twiter = (ImageView) mDrawerView.findViewById(R.id.twiter);
        youtube = (ImageView) mDrawerView.findViewById(R.id.youtube);
        scrollView = (ScrollView) mDrawerView.findViewById(R.id.navigation_scroll);
        topFrame = (FrameLayout) mDrawerView.findViewById(R.id.navigation_frame_top);
    }

    public void initView() {
        topFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the home page: a null name with POP_BACK_STACK_INCLUSIVE pops every
                // back-stack entry, then a new MainPageFragment fills the container without being
                // added to the stack.
                mDrawerLayout.closeDrawers();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentManager.beginTransaction().replace(R.id.container, new MainPageFragment()).commit();
            }
        });
        barnamej.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                Intent intent = new Intent(getActivity(), TabViewActivity.class);
                // The programs screen is a separate activity rather than a fragment in the
                // container.
                getActivity().startActivity(intent);
            }
        });
        live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the live dialog and leaves the drawer open, unlike the other entries.
                new IxratraDialogs().liveDialog(getActivity());
            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, new AboutFragment());
                // Added to the back stack so Back returns to the previous content; the home entry
                // clears it again.
                fragmentTransaction.addToBackStack("about");
                fragmentTransaction.commit();
            }
        });

        // The group and child positions used by the listeners below index this same DataHolder
        // list handed to the adapter.
        expandableListView.setAdapter(new MenuExpandableAdapter(getActivity(), DataHolder.getCategoriesModels()));
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                mDrawerLayout.closeDrawers();
                Intent intent = new Intent(getActivity(), CategoryListFragment.class);
                intent.putExtra("categoryId", DataHolder.getCategoriesModels().get(groupPosition).sub_list.get(childPosition).id);
                intent.putExtra("categoryTitle", DataHolder.getCategoriesModels().get(groupPosition).sub_list.get(childPosition).title);
                // Extras for the category screen: sort type 1 and first page 0, plus the chosen
                // subcategory's id and title.
                intent.putExtra("sortType", 1);
                intent.putExtra("page", 0);
                // CLEAR_TOP reuses an existing category screen in the task by closing everything
                // above it; the group handler below does not set this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // A group with no subcategories acts as a direct link to its own category; groups
                // with children only expand.
                if (DataHolder.getCategoriesModels().get(groupPosition).sub_list.size() == 0) {
                    mDrawerLayout.closeDrawers();
                    Intent intent = new Intent(getActivity(), CategoryListFragment.class);
                    intent.putExtra("categoryId", DataHolder.getCategoriesModels().get(groupPosition).id);
                    intent.putExtra("categoryTitle", DataHolder.getCategoriesModels().get(groupPosition).title);
                    intent.putExtra("sortType", 1);
                    intent.putExtra("page", 0);
                    getActivity().startActivity(intent);
                }
                // Always false, so the default expand or collapse proceeds, even after navigating.
                return false;
            }
        });
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses the previous group so only one stays open: with group 2 open,
                // expanding group 4 collapses 2 and records 4.
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                    expandableListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
                // Recomputes the list's height through IxratraUtils using the newly expanded
                // group.
                IxratraUtils.setExpandbleListViewHeightBasedOnChildren(expandableListView, lastExpandedPosition);
            }
        });
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Recomputes the height after a collapse, using the variant that takes no group
                // position.
                IxratraUtils.setListViewHeightBasedOnChildren(expandableListView);
            }
        });
        // Sets the initial height before any group has been expanded.
        IxratraUtils.setListViewHeightBasedOnChildren(expandableListView);
        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each social icon opens a fixed page address with ACTION_VIEW, handled by
                // whichever installed app or browser claims it.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://plus.google.com/+ExampleChannel/posts")));
            }
        });

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/examplechannel")));
            }
        });
        twiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://twitter.com/example_channel/")));
            }
        });
        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.youtube.com/user/examplechannel")));
            }
        });
    }

    /**
     * Fills listDataHeader with five fixed labels and listDataChild with their entries: the first
     * maps to an empty list, the second to nine identical entries, and the last three all to one
     * shared two-entry list object, so a change to that list shows under all three.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        listDataHeader.add("العراق");
        listDataHeader.add("العالم الاسلامي");
        listDataHeader.add("العالم الغربي");
        listDataHeader.add("قارات");
        listDataHeader.add("اقسام اخري");
        List<String> top250 = new ArrayList<String>();

        List<String> nowShowing = new ArrayList<String>();
        nowShowing.add("العراق");
        nowShowing.add("العراق");
        nowShowing.add("العراق");
        nowShowing.add("العراق");
        nowShowing.add("العراق");
        nowShowing.add("العراق");
        nowShowing.add("العراق");
        nowShowing.add("العراق");
        nowShowing.add("العراق");

        List<String> comingSoon = new ArrayList<String>();
        comingSoon.add("العراق");
        comingSoon.add("العراق");

        // The map is keyed by the header strings, so two equal labels would overwrite each other's
        // entry.
        listDataChild.put(listDataHeader.get(0), top250); // Header, Child data
        listDataChild.put(listDataHeader.get(1), nowShowing);
        listDataChild.put(listDataHeader.get(2), comingSoon);
        listDataChild.put(listDataHeader.get(3), comingSoon);
        listDataChild.put(listDataHeader.get(4), comingSoon);
    }

}

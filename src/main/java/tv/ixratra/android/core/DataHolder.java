/*
 * Static, process-wide storage for the models fetched from the server: main page, category tree,
 * one news detail, the current category list and the programmes data. Each slot holds a single
 * value, and its setter replaces that value without merging. Adapters such as
 * CategoryListViewAdapter and MainPageListViewAdapter read these slots on every call, so a slot
 * has to be set before a view that depends on it is shown; all of them start out null.
 */
package tv.ixratra.android.core;

import java.util.List;

import tv.ixratra.android.model.CategoriesModel;
import tv.ixratra.android.model.CategoryListModel;
import tv.ixratra.android.model.MainPageModel;
import tv.ixratra.android.model.NewsDetailObjectModel;
import tv.ixratra.android.model.TabViewDataModel;

public class DataHolder {
    private static MainPageModel mainPageModel;
    private static List<CategoriesModel> categoriesModels;
    /**
     * Holds one news detail model, the one most recently set.
     */
    private static NewsDetailObjectModel newsObjectModels;
    /**
     * Read directly by CategoryListViewAdapter for its count and for every row.
     */
    private static CategoryListModel categoryListModel;
    private static TabViewDataModel tabViewDataModel;


    public static MainPageModel getMainPageModel() {
        return mainPageModel;
    }

    public static void setMainPageModel(MainPageModel mainPageModel) {
        DataHolder.mainPageModel = mainPageModel;
    }

    public static List<CategoriesModel> getCategoriesModels() {
        return categoriesModels;
    }

    public static void setCategoriesModels(List<CategoriesModel> categoriesModels) {
        DataHolder.categoriesModels = categoriesModels;
    }

    public static NewsDetailObjectModel getNewsObjectModels() {
        return newsObjectModels;
    }

    public static void setNewsObjectModels(NewsDetailObjectModel newsObjectModels) {
      DataHolder.newsObjectModels = newsObjectModels;
    }

    public static CategoryListModel getCategoryListModel() {
        return categoryListModel;
    }

    public static void setCategoryListModel(CategoryListModel categoryListModel) {
        DataHolder.categoryListModel = categoryListModel;
    }

    public static TabViewDataModel getTabViewDataModel() {
        return tabViewDataModel;
    }

    public static void setTabViewDataModel(TabViewDataModel tabViewDataModel) {
        DataHolder.tabViewDataModel = tabViewDataModel;
    }
}

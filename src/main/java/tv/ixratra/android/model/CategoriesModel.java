/*
 * Plain public-field holder for a category: an id, a title and its sub-categories.
 */
package tv.ixratra.android.model;

import java.util.List;

public class CategoriesModel {
    public Integer id;
    public String title;
    public List<Category> sub_list;

    /**
     * A non-static inner class, so each instance needs an enclosing CategoriesModel.
     */
    public class Category {
        public Integer id;
        public String title;
    }
}

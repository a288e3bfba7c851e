/*
 * Round-trips MenuDAO rows through Robolectric's SQLite. The test opens the DAO, adds one row and
 * then a list, reads rows back by language, counts all rows, and calls reCreate to empty the table
 * before close.
 */
package tv.ixratra.android.database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import tv.ixratra.android.model.MenuDBModel;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MenuDAOTest {

    /**
     * Every string column ends with the row's id, so a row read back shows at once whether any
     * column was swapped or dropped.
     */
    private static MenuDBModel row(int id, String language) {
        MenuDBModel model = new MenuDBModel();
        model.setId(id);
        model.setMenu_id("menu" + id);
        model.setLanguage_id(language);
        model.setGroup_name("group" + id);
        model.setMenu_name("name" + id);
        model.setMenu_xtype("xtype" + id);
        model.setMenu_viewname("view" + id);
        model.setMenu_startapi("api" + id);
        return model;
    }

    @Test
    public void storesRowsReadsThemByLanguageAndReCreatesTheTable() {
        MenuDAO menu = new MenuDAO(RuntimeEnvironment.getApplication());
        menu.open();
        menu.addContent(row(1, "ar"));
        menu.addAll(Arrays.asList(row(2, "en"), row(3, "ar")));

        // Only ids 1 and 3 are "ar", and they come back in insertion order; row 1 keeps all seven
        // string columns intact.
        List<MenuDBModel> arabic = menu.getMenu("ar");
        assertEquals(2, arabic.size());
        MenuDBModel first = arabic.get(0);
        assertEquals(1, first.getId());
        assertEquals(Arrays.asList("menu1", "ar", "group1", "name1", "xtype1", "view1", "api1"),
                Arrays.asList(first.getMenu_id(), first.getLanguage_id(), first.getGroup_name(), first.getMenu_name(),
                        first.getMenu_xtype(), first.getMenu_viewname(), first.getMenu_startapi()));
        assertEquals(3, arabic.get(1).getId());
        assertEquals(3, menu.getAllMenu().size());

        // reCreate removes every row, leaving getAllMenu empty while the DAO is still open.
        menu.reCreate();
        assertEquals(0, menu.getAllMenu().size());
        menu.close();
    }
}

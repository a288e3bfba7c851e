/*
 * A mutable holder for one menu entry, with a getter and a setter per field. It does no checks, so
 * every String field stays null until its setter runs and any value is taken as given.
 */
package tv.ixratra.android.model;

public class MenuDBModel {
    /**
     * _id is a long set apart from the int id; nothing in this class keeps the two in step.
     */
    private long _id;
    private int id;
    /**
     * menu_id and language_id are held as Strings rather than numbers, so no parsing or range
     * check happens here.
     */
    private String menu_id;
    private String language_id;
    private String group_name;
    private String menu_name;
    private String menu_xtype;
    private String menu_viewname;
    private String menu_startapi;

    public void set_id(long _id) {
        this._id = _id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public String getMenu_xtype() {
        return menu_xtype;
    }

    public void setMenu_xtype(String menu_xtype) {
        this.menu_xtype = menu_xtype;
    }

    public String getMenu_viewname() {
        return menu_viewname;
    }

    public void setMenu_viewname(String menu_viewname) {
        this.menu_viewname = menu_viewname;
    }

    public String getMenu_startapi() {
        return menu_startapi;
    }

    public void setMenu_startapi(String menu_startapi) {
        this.menu_startapi = menu_startapi;
    }
}

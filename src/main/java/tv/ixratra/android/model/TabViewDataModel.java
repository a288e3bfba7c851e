/*
 * Groups tab entries into three lists: news, tv and radio.
 */
package tv.ixratra.android.model;

import java.util.List;

public class TabViewDataModel {

    public List<TabModel> news;
    public List<TabModel> tv;
    public List<TabModel> radio;

}

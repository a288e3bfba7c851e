/*
 * Fetches screen data from the server and turns it into model objects, pairing each result with a
 * status code. Every public method takes the same path: ask Core's UrlGenerator for a URL, run a
 * GET through Core's NetConnection, then map the outcome. No connection gives
 * STATUS_INTERNET_NOT_CONNECTED, a non-empty body with code 200 is parsed by Gson and returned
 * with STATUS_OK, and anything else gives STATUS_ERROR_UNKNOW. URI syntax and I/O failures map to
 * their own codes and any other exception to STATUS_ERROR_UNKNOW, with a null model in every
 * non-OK pair. Before Core.setContext has run, the helpers are null and each call ends in
 * STATUS_ERROR_UNKNOW through the general catch.
 */
package tv.ixratra.android.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.util.List;

import tv.ixratra.android.model.CategoriesModel;
import tv.ixratra.android.model.CategoryListModel;
import tv.ixratra.android.model.MainPageModel;
import tv.ixratra.android.model.NewsDetailObjectModel;
import tv.ixratra.android.model.TabViewDataModel;
import tv.ixratra.android.util.IxratraSharedPref;

public class AppService {

    /**
     * Result codes carried in the second slot of every returned Pair; only STATUS_OK comes with a
     * model.
     */
    public static final int STATUS_ERROR_UNKNOW = -1;
    public static final int STATUS_OK = 100;
    public static final int STATUS_ERROR_IO = 102;
    public static final int STATUS_ERROR_URL = 103;
    public static final int STATUS_ERROR_HTTP = 104;
    public static final int STATUS_SAME_MD5 = 105;
    /**
     * The code in getRequest's own pair is compared against this value, so the same number marks
     * an offline result there and here.
     */
    public static final int STATUS_INTERNET_NOT_CONNECTED = 666;



    /**
     * Loads the main page model; on success the raw JSON text, not the parsed model, is also
     * stored through IxratraSharedPref.saveMenu.
     */
    public Pair<MainPageModel, Integer> getMainPage(Context context) {
        String url = Core.getInstance().getUrlGenerator().getMainPageURL();
        Gson gson = new Gson();
        try {

            // The second element of the returned pair is compared both with the no-connection
            // status and with HTTP 200, so it carries either kind of code.
            Pair<String, Integer> responsePair = Core.getInstance().getNetConnection().getRequest(url, HttpURLConnection.HTTP_OK);
            String response = responsePair.first;
            // Checked before the body, so an offline result is reported whatever body came back.
            if (responsePair.second == AppService.STATUS_INTERNET_NOT_CONNECTED) {

                return new Pair<>(null, STATUS_INTERNET_NOT_CONNECTED);
            } else if (!TextUtils.isEmpty(response) && responsePair.second == HttpURLConnection.HTTP_OK) {
                MainPageModel mainPageModel = gson.fromJson(response, MainPageModel.class);
                // Saving comes after parsing, so a Gson exception skips it and is reported below
                // as STATUS_ERROR_UNKNOW.
                new IxratraSharedPref(context).saveMenu(response);
                return new Pair<>(mainPageModel, STATUS_OK);
            } else {
                return new Pair<>(null, STATUS_ERROR_UNKNOW);
            }
        } catch (URISyntaxException e) {
            return new Pair<>(null, STATUS_ERROR_URL);
        } catch (IOException e) {
            return new Pair<>(null, STATUS_ERROR_IO);

        } catch (Exception e) {
            return new Pair<>(null, STATUS_ERROR_UNKNOW);

        }
    }

    /**
     * Loads the category tree from a JSON array; the raw response is saved with saveNavigator once
     * parsing succeeds.
     */
    public Pair<List<CategoriesModel>, Integer> getNavigationData(Context context) {
        String url = Core.getInstance().getUrlGenerator().getNavigationDataURL();
        Gson gson = new Gson();

        try {
            Pair<String, Integer> responsePair = Core.getInstance().getNetConnection().getRequest(url, HttpURLConnection.HTTP_OK);
            String response = responsePair.first;
            if (responsePair.second == AppService.STATUS_INTERNET_NOT_CONNECTED) {
                return new Pair<>(null, STATUS_INTERNET_NOT_CONNECTED);
            } else if (!TextUtils.isEmpty(response) && responsePair.second == HttpURLConnection.HTTP_OK) {
                // The anonymous TypeToken subclass keeps the generic List<CategoriesModel> type at
                // runtime, so Gson builds CategoriesModel elements instead of untyped maps.
                Type collectionType = new TypeToken<List<CategoriesModel>>() {
                }.getType();
                List<CategoriesModel> categoriesModels = gson.fromJson(response, collectionType);

                new IxratraSharedPref(context).saveNavigator(response);
                return new Pair<>(categoriesModels, STATUS_OK);

            } else {
                return new Pair<>(null, STATUS_ERROR_UNKNOW);
            }
        } catch (URISyntaxException e) {
            return new Pair<>(null, STATUS_ERROR_URL);
        } catch (IOException e) {
            return new Pair<>(null, STATUS_ERROR_IO);

        } catch (Exception e) {
            return new Pair<>(null, STATUS_ERROR_UNKNOW);

        }


    }
    /**
     * Loads one page of a category; the three arguments go straight into the URL and nothing is
     * stored locally.
     */
    public Pair<CategoryListModel, Integer> getCategoryList(int categoryId, int categoryListSort, int page) {
        String url = Core.getInstance().getUrlGenerator().getCategoryListURL(categoryId,categoryListSort,page);
        Gson gson = new Gson();
        try {
            Pair<String, Integer> responsePair = Core.getInstance().getNetConnection().getRequest(url, HttpURLConnection.HTTP_OK);
            String response = responsePair.first;
                if (responsePair.second == AppService.STATUS_INTERNET_NOT_CONNECTED) {
                return new Pair<>(null, STATUS_INTERNET_NOT_CONNECTED);
            } else {

                if (!TextUtils.isEmpty(response) && responsePair.second == HttpURLConnection.HTTP_OK) {
                    CategoryListModel categorylist = gson.fromJson(response, CategoryListModel.class);
                    return new Pair<>(categorylist, STATUS_OK);
                } else {
                    return new Pair<>(null, STATUS_ERROR_UNKNOW);
                }

            }
        } catch (URISyntaxException e) {
            return new Pair<>(null, STATUS_ERROR_URL);
        } catch (IOException e) {
            return new Pair<>(null, STATUS_ERROR_IO);

        } catch (Exception e) {
            return new Pair<>(null, STATUS_ERROR_UNKNOW);

        }

    }

    /**
     * Loads a single news item by id; like getCategoryList, it stores nothing locally.
     */
    public Pair<NewsDetailObjectModel, Integer> getNewsDetail(int newsId) {
        String url = Core.getInstance().getUrlGenerator().getNewsDetailURL(newsId);
        Gson gson = new Gson();
        try {
            Pair<String, Integer> responsePair = Core.getInstance().getNetConnection().getRequest(url, HttpURLConnection.HTTP_OK);
            String response = responsePair.first;
            if (responsePair.second == AppService.STATUS_INTERNET_NOT_CONNECTED) {

                return new Pair<>(null, STATUS_INTERNET_NOT_CONNECTED);
            } else if (!TextUtils.isEmpty(response) && responsePair.second == HttpURLConnection.HTTP_OK) {
                NewsDetailObjectModel newsDetailObjectModel = gson.fromJson(response, NewsDetailObjectModel.class);
                return new Pair<>(newsDetailObjectModel, STATUS_OK);
            } else {
                return new Pair<>(null, STATUS_ERROR_UNKNOW);
            }
        } catch (URISyntaxException e) {
            return new Pair<>(null, STATUS_ERROR_URL);
        } catch (IOException e) {
            return new Pair<>(null, STATUS_ERROR_IO);

        } catch (Exception e) {
            return new Pair<>(null, STATUS_ERROR_UNKNOW);

        }


    }

    /**
     * Loads the programmes data into a TabViewDataModel with the same status mapping as the other
     * methods.
     */
    public Pair<TabViewDataModel, Integer> getProgrammes() {
        String url = Core.getInstance().getUrlGenerator().getProgrammesURL();
        Gson gson = new Gson();
        try {
            Pair<String, Integer> responsePair = Core.getInstance().getNetConnection().getRequest(url, HttpURLConnection.HTTP_OK);
            String response = responsePair.first;
            if (responsePair.second == AppService.STATUS_INTERNET_NOT_CONNECTED) {

                return new Pair<>(null, STATUS_INTERNET_NOT_CONNECTED);
            } else if (!TextUtils.isEmpty(response) && responsePair.second == HttpURLConnection.HTTP_OK) {
                TabViewDataModel tabViewDataModel = gson.fromJson(response, TabViewDataModel.class);
                return new Pair<>(tabViewDataModel, STATUS_OK);
            } else {
                return new Pair<>(null, STATUS_ERROR_UNKNOW);
            }
        } catch (URISyntaxException e) {
            return new Pair<>(null, STATUS_ERROR_URL);
        } catch (IOException e) {
            return new Pair<>(null, STATUS_ERROR_IO);

        } catch (Exception e) {
            return new Pair<>(null, STATUS_ERROR_UNKNOW);

        }
    }
}

/*
 * Every method returns either a fixed address or one built by appending path segments to a fixed
 * prefix; the class keeps no state.
 */
package tv.ixratra.android.core;

/**
 * Class that contains methods to build the API URLs the app calls, like the
 * main page, categories, lists and news details.
 * 
 */
public class UrlGenerator {

	/**
	 * Status constants kept alongside the URLs for callers that check responses.
	 */
	public static final int STATUS_CODE_OK = 200;
	public static final int STATUS_CODE_POST_OK = 302;
	public static final int STATUS_INTERNET_NOT_CONNECTED = 666;


	private final static String BASE_URL_HTTP = "http://www.newsportal.example/api/";

	private final static String NAVIGATION_URL_HTTP = "http://www.newsportal.example/api/categories";

	private final static String CATEGORY_URL_HTTP ="http://www.newsportal.example/api/list/";

	private final static String NEWS_DETAIL_URL_HTTP = "http://www.newsportal.example/api/detail/";

	private final static String PROGRAMMES_URL_HTTP = "http://www.newsportal.example/api/programmes/";

	public String getMainPageURL() {

		return BASE_URL_HTTP;
	}

	public String getNavigationDataURL(){
		return NAVIGATION_URL_HTTP;
	}

	public String getCategoryListURL(int id,int language_id, int page){
		// For id 5, language_id 2, page 1 this gives ".../api/list/5/2/1".
		return CATEGORY_URL_HTTP+id+"/"+language_id+"/"+page;
	}

	public String getNewsDetailURL(int id){
		// For id 42 this gives ".../api/detail/42".
		return NEWS_DETAIL_URL_HTTP+id;
	}

	public String getProgrammesURL(){
		return PROGRAMMES_URL_HTTP;
	}

}

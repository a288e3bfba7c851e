/*
 * Shows a pulsing splash image while two background loads run one after the other. Main-page data
 * loads first, then navigation categories, and each is stored in DataHolder before the next step.
 * When a load fails, the last JSON cached in the shared-preferences wrapper is parsed instead.
 * With no cache, the load is retried once automatically, then a non-cancelable dialog offers a
 * retry or closes the activity. Once both models are in place it opens MainActivity, forwarding
 * any notification flag and news id it was started with, and finishes itself.
 */
package tv.ixratra.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import tv.ixratra.android.R;
import tv.ixratra.android.core.AppService;
import tv.ixratra.android.core.Core;
import tv.ixratra.android.core.DataHolder;
import tv.ixratra.android.model.CategoriesModel;
import tv.ixratra.android.model.MainPageModel;
import tv.ixratra.android.util.IxratraSharedPref;

public class SplashActivity extends Activity {

    Pair<String, Integer> response;
    List<CategoriesModel> categoriesModels;

    /**
     * Result of the main-page load: the model plus a status code compared against AppService
     * constants. It is written in doInBackground and read back in onPostExecute on the main
     * thread.
     */
    Pair<MainPageModel, Integer> pairMainPage;

    Pair<List<CategoriesModel>, Integer> pairCategories;

    /**
     * Flags telling LoadConfig which load to run; the chain always starts with MAIN_DATA, and
     * NAVIGATION_DATA is started only from the MAIN_DATA result or from its own retry.
     */
    public static final int MAIN_DATA = 0;
    public static final int NAVIGATION_DATA = 1;

    Context context;
    Gson gson;
    ImageView splashImage;

    /**
     * Filled from the launch extras; when the activity starts without extras they keep their
     * defaults of false and 0.
     */
    boolean notification;
    int notifNewsId;

    /**
     * fadeIn goes from 40% to full opacity; onCreate makes it repeat in reverse so the image
     * pulses.
     */
    protected AlphaAnimation fadeIn = new AlphaAnimation(0.4f, 1.0f);
    protected AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);

    /**
     * Each allows one silent automatic retry of its load per activity instance. Neither is ever
     * set back to true, so later failures of that load, even after a dialog retry, go straight to
     * the dialog.
     */
    boolean mainRetry = true;
    boolean naviRetry = true;

    IxratraSharedPref ixratraSharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arabic is forced as the default locale and the resource configuration before
        // setContentView, so the layout and later resource lookups resolve for Arabic.
        String languageToLoad = "ar";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_splash);

        context = this;
        gson = new Gson();

        ixratraSharedPref = new IxratraSharedPref(context);


        // Hands the application context to the Core singleton before any load starts;
        // goToMainActivity later builds its intent from Core's context.
        Core.getInstance().setContext(getApplicationContext());
        try {
            // getExtras returns null when no extras were passed, so the resulting exception is
            // caught and the notification fields keep their defaults.
            Bundle bundle = getIntent().getExtras();
            notification = bundle.getBoolean("notification");
            notifNewsId = bundle.getInt("news_id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the load chain; the splash animation set up below runs while it works.
        new LoadConfig(MAIN_DATA).execute();

        splashImage = (ImageView) findViewById(R.id.splash_image);
        // REVERSE with INFINITE repeats makes the image fade back and forth every 1000 ms for as
        // long as the splash is shown.
        fadeIn.setRepeatMode(Animation.REVERSE);
        fadeIn.setRepeatCount(Animation.INFINITE);
        fadeIn.setDuration(1000);
        splashImage.setAnimation(fadeIn);
    }

    /**
     * Non-cancelable error dialog: the positive button restarts the whole chain from MAIN_DATA,
     * even when the navigation load was the one that failed, and negButton closes the activity.
     */
    void splashDialog(String negButton, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("إعادة المحاولة", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                new LoadConfig(MAIN_DATA).execute();
            }
        });
        builder.setNegativeButton(negButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Runs one of the two loads on a worker thread and handles its result on the main thread; flag
     * picks the service call, the result field and the follow-up step.
     */
    class LoadConfig extends AsyncTask<Void, Void, Void> {
        int flag;


        LoadConfig(int flag) {
            this.flag = flag;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Only the result field for the chosen flag is written; the other keeps whatever value
            // it held before.
            switch (flag) {
                case MAIN_DATA:
                    pairMainPage = Core.getInstance().getAppService().getMainPage(context);
                    break;

                case NAVIGATION_DATA:
                    pairCategories = Core.getInstance().getAppService().getNavigationData(context);
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            switch (flag) {
                case MAIN_DATA:
                    // Success stores the model and only then starts the navigation load, so
                    // categories are fetched after the main page is in DataHolder.
                    if (pairMainPage.second == AppService.STATUS_OK) {
                        DataHolder.setMainPageModel(pairMainPage.first);
                        new LoadConfig(NAVIGATION_DATA).execute();
                    } else {
                        // Not-connected and other errors take the same path and differ only in the
                        // dialog message: use the cached JSON if the stored string is non-empty,
                        // else retry once, else show the dialog.
                        if (pairMainPage.second == AppService.STATUS_INTERNET_NOT_CONNECTED) {
                            if (!ixratraSharedPref.getMenu().equals("")) {
                                // The cached menu string is parsed as a MainPageModel and the
                                // chain continues as if the load had succeeded.
                                DataHolder.setMainPageModel(gson.fromJson(ixratraSharedPref.getMenu(), MainPageModel.class));
                                new LoadConfig(NAVIGATION_DATA).execute();
                            } else {
                                if (mainRetry) {
                                    mainRetry = false;
                                    new LoadConfig(MAIN_DATA).execute();
                                } else {
                                    splashDialog("موافق", "لا اتصال إنترنت، يرجى الاتصال بالهاتف إلى شبكة الإنترنت وحاول مرة أخرى");
                                }
                            }
                        } else {
                            if (!ixratraSharedPref.getMenu().equals("")) {
                                DataHolder.setMainPageModel(gson.fromJson(ixratraSharedPref.getMenu(), MainPageModel.class));
                                new LoadConfig(NAVIGATION_DATA).execute();
                            } else {
                                if (mainRetry) {
                                    mainRetry = false;
                                    new LoadConfig(MAIN_DATA).execute();
                                } else {
                                    splashDialog("موافق", "خطأ في الاتصال");
                                }
                            }
                        }
                    }
                    break;
                case NAVIGATION_DATA:
                    // Success stores the categories and leaves the splash; by this point both
                    // models are in DataHolder.
                    if (pairCategories.second == AppService.STATUS_OK) {
                        DataHolder.setCategoriesModels(pairCategories.first);
                        goToMainActivity();
                    } else {
                        if (pairCategories.second == AppService.STATUS_INTERNET_NOT_CONNECTED) {
                            if (!ixratraSharedPref.getNavigator().equals("")) {
                                // A TypeToken keeps the generic element type, so Gson parses the
                                // cached JSON into a List of CategoriesModel.
                                Type listType = new TypeToken<List<CategoriesModel>>() {
                                }.getType();
                                categoriesModels = gson.fromJson(ixratraSharedPref.getNavigator(), listType);
                                DataHolder.setCategoriesModels(categoriesModels);
                                goToMainActivity();
                            } else {
                                if (naviRetry) {
                                    naviRetry = false;
                                    new LoadConfig(NAVIGATION_DATA).execute();
                                } else {
                                    splashDialog("موافق", "لا اتصال إنترنت، يرجى الاتصال بالهاتف إلى شبكة الإنترنت وحاول مرة أخرى");
                                }
                            }
                        } else {
                            if (!ixratraSharedPref.getNavigator().equals("")) {
                                Type listType = new TypeToken<List<CategoriesModel>>() {
                                }.getType();
                                categoriesModels = gson.fromJson(ixratraSharedPref.getNavigator(), listType);
                                DataHolder.setCategoriesModels(categoriesModels);
                                goToMainActivity();
                            } else {
                                if (naviRetry) {
                                    naviRetry = false;
                                    new LoadConfig(NAVIGATION_DATA).execute();
                                } else {
                                    splashDialog("موافق", "خطأ في الاتصال");
                                }
                            }

                        }

                    }
                    break;
            }
        }
    }

    /**
     * Passes the notification state on to MainActivity; in the non-notification case news_id is
     * put as an empty string instead of an int.
     */
    void goToMainActivity() {
        Intent intent = new Intent(Core.getInstance().getContext(), MainActivity.class);
        if (notification) {
            intent.putExtra("news_id", notifNewsId);
            intent.putExtra("notification", true);
        } else {
            intent.putExtra("news_id", "");
            intent.putExtra("notification", false);
        }
        startActivity(intent);
        // Finishing takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }


}

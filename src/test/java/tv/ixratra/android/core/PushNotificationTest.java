/*
 * Tests the two push paths, a broadcast read by MyReceiver and a OneSignal notification read by
 * MyNotificationExtenderService, and the DialogActivity they lead to. Both paths use one payload
 * and one check, assertNotifiedAndDialogShown, which inspects the notification posted under ID 200
 * and the DialogActivity intent started from the application; the paths differ only in the raw
 * sound resource. A payload that is not JSON, or that carries no additional data, posts nothing.
 * The dialog tests build DialogActivity directly: its positive button leads through MainActivity
 * to the news detail, and its negative button only finishes it.
 */
package tv.ixratra.android.core;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import tv.ixratra.android.R;
import tv.ixratra.android.TestSupport;
import tv.ixratra.android.activity.DialogActivity;
import tv.ixratra.android.activity.MainActivity;
import tv.ixratra.android.activity.SplashActivity;
import tv.ixratra.android.fragment.DetailFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.ixratra.android.TestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * The payload's title and alert become the title and text of both the notification and the
     * dialog, and news_id 108 travels in both intents.
     */
    static final String PAYLOAD = "{\"news_id\":108,\"title\":\"عاجل\",\"alert\":\"قمة عربية في القاهرة\"}";

    Application app;
    NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Checks what both posting paths must produce: the notification under ID 200 with its title,
     * text and sound, a tap intent for SplashActivity that marks itself as coming from a
     * notification, and the DialogActivity intent with the same news.
     */
    private void assertNotifiedAndDialogShown(int sound) {
        Notification notification = shadowOf(notifications).getNotification(200);
        assertEquals("عاجل", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("قمة عربية في القاهرة", notification.extras.getString(Notification.EXTRA_TEXT));
        // The sound URI is the package followed by the numeric raw resource id, so
        // R.raw.notification and R.raw.confirm yield different URIs.
        assertEquals(Uri.parse("android.resource://tv.ixratra.android/" + sound), notification.sound);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("notification", false));
        assertEquals(108, tap.getIntExtra("news_id", 0));

        // getNextStartedActivity consumes the recorded intent, so each test can read the dialog
        // intent only once.
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("عاجل", dialog.getStringExtra("title"));
        assertEquals("قمة عربية في القاهرة", dialog.getStringExtra("text"));
        assertEquals(108, dialog.getIntExtra("news_id", 0));
    }

    @Test
    public void aPushBroadcastPostsTheNotificationAndShowsTheDialog() {
        // setPackage makes the broadcast explicit to this app. Robolectric delivers it through the
        // main looper, so idling the looper runs the receiver before the checks.
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("com.parse.Data", PAYLOAD));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotifiedAndDialogShown(R.raw.notification);
    }

    @Test
    public void aBroadcastWhosePayloadIsNotJsonPostsNothing() {
        // Calls onReceive directly with a malformed payload. The receiver must get past the parse
        // failure without throwing, posting no notification and starting no activity.
        new MyReceiver().onReceive(app, new Intent().putExtra("com.parse.Data", "{not json"));
        assertNull(shadowOf(notifications).getNotification(200));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aOneSignalNotificationPostsTheNotificationAndShowsTheDialog() throws Exception {
        Intent extender = new Intent("com.onesignal.NotificationExtender").setPackage(app.getPackageName());
        // Confirms that the service resolved for the NotificationExtender action inside this
        // package is MyNotificationExtenderService.
        assertEquals(MyNotificationExtenderService.class.getName(),
                app.getPackageManager().queryIntentServices(extender, 0).get(0).serviceInfo.name);
        OSNotificationReceivedResult received = new OSNotificationReceivedResult();
        received.payload = new OSNotificationPayload();
        received.payload.additionalData = new JSONObject(PAYLOAD);

        // setupService creates the service before onNotificationProcessing receives the payload as
        // additionalData.
        Robolectric.setupService(MyNotificationExtenderService.class).onNotificationProcessing(received);
        assertNotifiedAndDialogShown(R.raw.confirm);
    }

    @Test
    public void aOneSignalNotificationWithoutDataIsLeftForOneSignalToShow() {
        OSNotificationReceivedResult received = new OSNotificationReceivedResult();
        received.payload = new OSNotificationPayload();

        // With additionalData left null the method returns false, leaving the notification for
        // OneSignal to show, and it posts nothing itself.
        assertFalse(Robolectric.setupService(MyNotificationExtenderService.class).onNotificationProcessing(received));
        assertNull(shadowOf(notifications).getNotification(200));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theDialogShowsTheNewsAndItsOpenButtonLeadsToItsDetail() throws Exception {
        TestSupport.useNewsApi();
        // Builds the dialog from the same extras the push paths send; useNewsApi lets the detail
        // opened later load.
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, new Intent()
                .putExtra("title", "عاجل").putExtra("text", "قمة عربية في القاهرة")
                .putExtra("notification", true).putExtra("news_id", 108)).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("عاجل", shadowOf(dialog).getTitle().toString());
        assertEquals("قمة عربية في القاهرة", shadowOf(dialog).getMessage().toString());

        // The positive button finishes the activity and starts an intent. TestSupport.startApp
        // runs MainActivity from that intent, and MainActivity in turn starts DetailFragment with
        // newsId 108.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        MainActivity main = TestSupport.startApp(shadowOf(activity).getNextStartedActivity());
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailFragment.class.getName(), detail.getComponent().getClassName());
        assertEquals(108, detail.getIntExtra("newsId", 0));
    }

    @Test
    public void theDialogsCloseButtonFinishesIt() {
        // Empty text is accepted; the negative button only finishes the activity and starts
        // nothing.
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, new Intent()
                .putExtra("title", "عاجل").putExtra("text", "")).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(activity::isFinishing);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

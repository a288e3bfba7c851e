/*
 * Handles incoming OneSignal push notifications that carry additional data. That JSON is parsed
 * with Gson into ParseNotificationModel, and two independent steps then use it: a system
 * notification whose tap opens SplashActivity with the news id, and an immediate launch of
 * DialogActivity with the title, text and news id. Each step catches its own exceptions, so a
 * failure in one does not stop the other. The method returns true whenever data was present.
 */
package tv.ixratra.android.core;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONObject;

import tv.ixratra.android.R;
import tv.ixratra.android.activity.DialogActivity;
import tv.ixratra.android.activity.SplashActivity;
import tv.ixratra.android.model.ParseNotificationModel;

public class MyNotificationExtenderService extends NotificationExtenderService {
    /**
     * Kept in a field, so a failed parse leaves the value from an earlier notification, or null on
     * the first one.
     */
    ParseNotificationModel notificationModel;
    Dialog dialog;

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {

        JSONObject data = receivedResult.payload.additionalData;
        // Without additional data there is nothing to parse, and returning false leaves the
        // display to OneSignal.
        if (data == null) {
            return false;
        }

        try {
            String message = data.toString();
            Log.e("message ", " " + message);
            Gson gson = new Gson();
            notificationModel = gson.fromJson(message, ParseNotificationModel.class);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        try {
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.general_logo)
                            .setContentTitle(notificationModel.title)
                            .setContentText(notificationModel.alert)
                            .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.confirm));

            Intent resultIntent = new Intent(this, SplashActivity.class);
            // Extras carried to SplashActivity are a notification flag and the news id.
            resultIntent.putExtra("notification", true);
            resultIntent.putExtra("news_id", notificationModel.news_id);

            // The task stack places SplashActivity's declared parent activities under the result
            // intent, so Back from it follows that hierarchy.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(SplashActivity.class);
            stackBuilder.addNextIntent(resultIntent);

            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);

            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The fixed id 200 means each new notification replaces the previous one that is still
            // showing.
            mNotificationManager.notify(200, mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            Intent resultIntent = new Intent(this, DialogActivity.class);
            resultIntent.putExtra("title", notificationModel.title);
            resultIntent.putExtra("text", notificationModel.alert);
            resultIntent.putExtra("notification", true);
            resultIntent.putExtra("news_id", notificationModel.news_id);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(resultIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true tells OneSignal the notification was handled here, so it does not show
        // its own.
        return true;
    }
}

/*
 * Posts a reminder notification each time a broadcast reaches this receiver. onReceive hands off
 * to showNotification, which makes sure the channel exists on Android 8.0 and later. It then
 * builds an intent that opens the loading activity and posts the notification under the ID defined
 * in the level chooser activity.
 */
package valnorel.colorbynumbers.mangapixelart.Receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import valnorel.colorbynumbers.mangapixelart.Activity.ValnoRelLevelChooseActivity;
import valnorel.colorbynumbers.mangapixelart.Activity.ValnoRelLoadingActivity;
import valnorel.colorbynumbers.mangapixelart.R;

public class ValnoRelReceiver extends BroadcastReceiver {
    /**
     * Code point added after the message text; it lies above 0xFFFF, so it needs two UTF-16 chars
     * rather than a plain char.
     */
    private static final int UNICODE = 0x1F60D;
    /**
     * The same ID is used to create the channel and to build the notification, so the two must
     * match or the notification has no channel.
     */
    private static final String CHANNEL_ID = "valnorel_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        showNotification(context);
    }

    private String getEmojiByUnicode(int unicode) {
        // Character.toChars returns a surrogate pair for code points above 0xFFFF, and the String
        // joins the pair into one character.
        return new String(Character.toChars(unicode));
    }

    private void setAlarm(Context context, int first, int second) {
    }

    private void showNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; creating one with an existing ID on each
        // receive does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, ValnoRelLoadingActivity.class);
        // NEW_TASK is needed because the activity is started from a receiver context rather than
        // from an activity.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with UPDATE_CURRENT reuses one PendingIntent across reminders, and
        // FLAG_IMMUTABLE stops other apps from changing its intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_message) + " " + getEmojiByUnicode(UNICODE))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        // A fixed ID makes each new reminder replace the one already shown instead of stacking.
        manager.notify(ValnoRelLevelChooseActivity.ID_NOTIFICATION, notification);
    }
}

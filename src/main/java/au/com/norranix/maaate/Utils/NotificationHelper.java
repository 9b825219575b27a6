/*
 * Posts a high-importance notification that, when tapped, opens the main activity with the given
 * tab number passed as the "pager" extra. showNotification builds the tap intent, fetches the
 * notification manager, and on Android O or later calls createChannel, which both registers the
 * channel and creates the builder; older versions get a builder with no channel. The manager must
 * be assigned before createChannel runs, because createChannel uses it. Each call replaces both
 * shared fields.
 */
package au.com.norranix.maaate.Utils;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import au.com.norranix.maaate.ActivityMain;
import au.com.norranix.maaate.R;

public class NotificationHelper {

    private Context context;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    @SuppressLint("NewApi")
    private void createChannel(int requestCode, String channelName) {

        int importance = NotificationManager.IMPORTANCE_HIGH;
        // The channel id is "101" followed by the request code, so requestCode 5 gives "1015".
        String channelId = "101" + requestCode;
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.enableVibration(true);
        notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

        builder = new NotificationCompat.Builder(context, channelId);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    public void showNotification(String title, String body, int tabNumber, String channelName, int requestCode, int id) {
        Intent notificationIntent = new Intent(context, ActivityMain.class);
        notificationIntent.putExtra("pager", tabNumber);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id doubles as the request code, so each id gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one, so the latest tab number
        // wins.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // This must come before createChannel, which dereferences this field.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(requestCode, channelName);
        } else {
            builder = new NotificationCompat.Builder(context, "");
        }
        builder.setSmallIcon(R.drawable.rednotification);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setAutoCancel(true);
        builder.setSound(soundUri);
        builder.setContentIntent(contentIntent);
        // Posting again with the same id replaces the notification already shown.
        notificationManager.notify(id, builder.build());
    }
}

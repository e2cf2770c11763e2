/*
 * Receives the reminder alarm broadcast. When reminders are enabled, it posts a notification built
 * from the title, content and ticker that ReminderScheduler stored, with the app icon as the large
 * icon and a tap that relaunches the app. When they are disabled, it calls applySettings(null),
 * which clears the stored reminder and cancels the repeating alarm so no further broadcasts
 * arrive. drawableToBitmap turns the app icon drawable into the bitmap the large icon needs.
 */
package tech.cytetec.open_me;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

public class NotificationPublisher extends BroadcastReceiver {

  public static Bitmap drawableToBitmap(Drawable drawable) {
    if (drawable instanceof BitmapDrawable) {
      BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
      if (bitmapDrawable.getBitmap() != null) {
        // A BitmapDrawable that already holds a bitmap is returned as is, without drawing into a
        // new one.
        return bitmapDrawable.getBitmap();
      }
    }

    Bitmap bitmap;
    // A width or height of zero or less, which drawables without an intrinsic size report, falls
    // back to one pixel, because createBitmap rejects sizes below one.
    if(drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
      bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config. ARGB_8888); // Single color bitmap will be created of 1x1 pixel
    } else {
      bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    }

    Canvas canvas = new Canvas(bitmap);
    // Bounds are set to the canvas size, so a 48x48 drawable fills the whole 48x48 bitmap instead
    // of drawing into whatever bounds it had before.
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);
    return bitmap;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    ReminderScheduler scheduler = ReminderScheduler.getInstance(context);
    if (scheduler.isEnabled()) {
      // The channel id comes from the package name's hash, so it is the same on every broadcast
      // and re-creating the channel each time reuses it.
      final String CHANNEL_ID = "channel_" + context.getPackageName().hashCode();
      final String channelName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
      final String channelDescription = "News about " + channelName;

      NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

      Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
      // These flags start the launch activity in a fresh task, clearing whatever task the app had.
      launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 0 for this intent
      // and makes a new one.
      PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);

      // Channels exist only from Android O; on earlier versions the channel id given to the
      // builder is not used.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(channelDescription);
        notificationManager.createNotificationChannel(channel);
      }
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
      builder.setContentTitle(scheduler.getTitle());
      builder.setContentText(scheduler.getContent());
      builder.setSmallIcon(DrawableResources.ic_stat_visibility);
      builder.setLargeIcon(NotificationPublisher.drawableToBitmap(ContextCompat.getDrawable(context, context.getApplicationInfo().icon)));
      builder.setAutoCancel(true);
      builder.setTicker(scheduler.getTicker());
      builder.setContentIntent(contentIntent);
      builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

      // The fixed id 777 makes each reminder replace the previous one instead of stacking up.
      notificationManager.notify(777, builder.build());
    } else {
      scheduler.applySettings(null);
    }
  }

}

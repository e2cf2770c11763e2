/*
 * Drives ReminderScheduler through remote settings and checks both the alarm it schedules and what
 * NotificationPublisher posts when that alarm fires. Each host.remoteSettings call writes a fresh
 * settings file holding only the given keys, so keys from an earlier call do not carry over. Keys
 * that are left out come from the app's defaults. fire delivers the alarm's saved intent straight
 * to the receiver instead of waiting for it to go off.
 */
package tech.cytetec.open_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import host.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * 86,400,000 ms; two days make 172,800,000 ms, the interval expected below.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private AndroidHost host;
    private AlarmManager alarmManager;
    private NotificationManager notificationManager;

    @Before
    public void setUp() throws Exception {
        host = new AndroidHost();
        alarmManager = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        notificationManager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Uses the first scheduled alarm; if nothing is scheduled, get(0) throws.
     */
    private void fire() {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getScheduledAlarms().get(0);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        new NotificationPublisher().onReceive(host.app, intent);
    }

    @Test
    public void remoteSettingsSetTheReminderAndItsAlarmShowsThem() throws Exception {
        // In Java source, "\\n" is a backslash followed by n, so the setting carries those two
        // characters, and the app turns them into the line break checked below.
        host.remoteSettings("open_me_title", "Sleep well", "open_me_content", "Line one\\nLine two", "open_me_days", "2");
        // The alarm is expected to be set by the app's own start path, from the launcher screen
        // until idle, not by a direct call.
        host.launch(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
        host.runUntilIdle();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getScheduledAlarms().get(0);
        // The alarm uses elapsed-realtime wakeup and repeats every open_me_days days.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(2 * DAY, alarm.getIntervalMs());

        fire();
        Notification notification = shadowOf(notificationManager).getNotification(777);
        assertEquals("Sleep well", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Line one\nLine two", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(0x7f07009c, notification.getSmallIcon().getResId());
        // the reminder's channel carries the app's name
        assertEquals("Sleep Sounds", notificationManager.getNotificationChannel(notification.getChannelId()).getName());
    }

    @Test
    public void invalidOrDisabledSettingsClearTheReminderAndItsAlarm() throws Exception {
        // A single scheduler instance is kept; after each settings change it must be refreshed,
        // which reschedules or cancels its alarm.
        ReminderScheduler scheduler = ReminderScheduler.getInstance(host.app);
        // A day count of 0 disables the reminder, and no alarm is left scheduled.
        host.remoteSettings("open_me_days", "0");
        scheduler.refreshFromRemoteConfig();
        assertFalse(scheduler.isEnabled());
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());

        // Giving only a title, with the other keys at their defaults, enables the reminder with
        // exactly one alarm.
        host.remoteSettings("open_me_title", "Sleep well");
        scheduler.refreshFromRemoteConfig();
        assertTrue(scheduler.isEnabled());
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());

        // The explicit switch turns the reminder off even though defaults remain, and clears the
        // title as well.
        host.remoteSettings("open_me_enabled", "false");
        scheduler.refreshFromRemoteConfig();
        assertFalse(scheduler.isEnabled());
        assertNull(scheduler.getTitle());
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());

        // a stale alarm of a disabled reminder posts nothing
        new NotificationPublisher().onReceive(host.app, new Intent(host.app, NotificationPublisher.class));
        // A size of zero means no notification at all was posted.
        assertEquals(0, shadowOf(notificationManager).size());
    }
}

/*
 * Stores a periodic reminder in private SharedPreferences and keeps one inexact repeating alarm,
 * aimed at NotificationPublisher, in step with it. refreshFromRemoteConfig reads the open_me_
 * Firebase Remote Config keys and builds settings only when ticker, title and content are
 * non-empty and the period is at least one day; otherwise it applies null, which disables the
 * reminder. applySettings saves first and then reschedules, because reschedule reads the saved
 * period and next run. A single lazily created instance holds the application context.
 */
package tech.cytetec.open_me;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.apache.commons.text.StringEscapeUtils;

public class ReminderScheduler {

    private static ReminderScheduler instance;

    private Context context;

    public static ReminderScheduler getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, not the one passed in, so the static instance does
            // not hold on to an Activity.
            instance = new ReminderScheduler(context.getApplicationContext());
        }
        return instance;
    }

    private ReminderScheduler(Context context) {
        this.context = context;
    }

    void applySettings(ReminderSettings value) {
        saveSettings(value);
        reschedule();
    }

    private void saveSettings(ReminderSettings reminder) {
        SharedPreferences.Editor editor = getPrefs().edit();

        editor.putBoolean("enabled", reminder != null);
        if (reminder == null) {
            editor.remove("next_run");
            editor.remove("period");
            editor.remove("ticker");
            editor.remove("title");
            editor.remove("content");
        } else {
            // The 24L makes the product long: 30 days gives 2,592,000,000 ms, which would overflow
            // an int.
            long reminderDelay = reminder.getPeriodDays() * 24L * 60 * 60 * 1000;
            editor.putLong("next_run", System.currentTimeMillis() + reminderDelay);
            editor.putInt("period", reminder.getPeriodDays());
            editor.putString("ticker", reminder.getTicker());
            editor.putString("title", reminder.getTitle());
            editor.putString("content", reminder.getContent());
        }

        // commit writes to storage before it returns, so the values are stored by the time
        // reschedule runs.
        editor.commit();
    }

    public void refreshFromRemoteConfig() {
        ReminderSettings settings = null;
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // If the open_me_enabled key is absent, the reminder counts as enabled; if it is present,
        // its boolean value decides.
        if (!remoteConfig.getKeysByPrefix("open_me").contains("open_me_enabled") ||
           remoteConfig.getBoolean("open_me_enabled")) {
            String ticker = remoteConfig.getString("open_me_ticker");
            String title = remoteConfig.getString("open_me_title");
            String rawContent = remoteConfig.getString("open_me_content");
            long days = remoteConfig.getLong("open_me_days");

            // With days below 1, settings stays null, so the reminder is disabled rather than
            // scheduled with a zero period.
            boolean isConfigValid = ticker != null && !ticker.isEmpty() &&
                                    title != null && !title.isEmpty() &&
                                    rawContent != null && !rawContent.isEmpty() &&
                                    days >= 1;

            if (isConfigValid) {
                settings = new ReminderSettings();
                settings.setTicker(ticker);
                settings.setTitle(title);
                // unescapeJava turns escapes such as \n in the config text into real characters,
                // so the content can span lines.
                settings.setContent(StringEscapeUtils.unescapeJava(rawContent));
                settings.setPeriodDays((int) days);
            }
        }

        // This also runs with null, so an invalid or disabled config clears the stored reminder
        // and cancels the alarm.
        applySettings(settings);
    }

    public boolean isEnabled() {
        return getPrefs().getBoolean("enabled", false);
    }

    public String getTitle() {
        return getPrefs().getString("title", null);
    }

    public String getContent() {
        return getPrefs().getString("content", null);
    }

    public String getTicker() {
        return getPrefs().getString("ticker", null);
    }

    public void reschedule() {
        // Cancel any pending:
        PendingIntent alarmIntent = getAlarmIntent();
        // getAlarmIntent returns an equal PendingIntent each time (same request code, same target
        // class), which is what lets cancel find the earlier alarm.
        AlarmManager alarmManager = getAlarmManager(context);
        alarmManager.cancel(alarmIntent);

        if (isEnabled()) {
            // Reschedule:
            long period = getPeriod() * 24L * 60 * 60 * 1000;
            // Converts the wall-clock next_run to the elapsed-realtime clock, an absolute trigger
            // time. With next_run 3 days ahead and elapsed time at 10,000 ms, it is 259,210,000 ms.
            // A past next_run fires promptly.
            long firstTrigger = getNextRun() + SystemClock.elapsedRealtime() - System.currentTimeMillis();
            // ELAPSED_REALTIME_WAKEUP can wake the device, and the inexact repeat lets the system
            // shift delivery; with the default 7 days the period is 604,800,000 ms.
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTrigger, period, alarmIntent);
        }
    }

    private PendingIntent getAlarmIntent() {
        // The request code is the package name's hash, and FLAG_UPDATE_CURRENT reuses one
        // PendingIntent instead of creating another.
        return PendingIntent.getBroadcast(context, context.getPackageName().hashCode(),
                new Intent(context, NotificationPublisher.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private long getNextRun() {
        // With no stored next_run, this falls back to one period from now; with the default 7
        // days, that is now plus 604,800,000 ms.
        return getPrefs().getLong(
                "next_run",
                System.currentTimeMillis() + getPeriod() * 24L * 60 * 60 * 1000);
    }

    private int getPeriod() {
        // The period is 7 days when none is stored, for example after applySettings(null) removes
        // it.
        return getPrefs().getInt("period", 7);
    }

    private SharedPreferences getPrefs() {
        // A package named a.b.c gives the prefs file a_b_c_open_me.
        String prefsName = context.getPackageName().replace('.', '_') + "_open_me";
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}

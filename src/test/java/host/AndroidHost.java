package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mivevex.coolsleepingsounds99.R;
import com.unity3d.services.monetization.UnityMonetization;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import media.MusicListParser;
import media.MusicPlayer;
import media.YouTubeClient;
import tech.cytetec.open_me.ReminderScheduler;

/**
 * Does for the app what Android does with what it starts: the app's bindable services get a real
 * instance behind bindService, started services get their start command, and each startActivity
 * brings up the next activity, whose finished predecessor is destroyed.
 */
public final class AndroidHost {
    // the remote settings file that the run was given, if any
    private static final String GIVEN_VALUES = System.getProperty(FirebaseRemoteConfig.VALUES_PROPERTY);

    public final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final Map<String, Service> services = new HashMap<>();
    private ActivityController<? extends Activity> current;

    public AndroidHost() throws Exception {
        // The statics are cleared first, so the services built below start from a fresh state.
        newProcess();
        ServiceInfo[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        // Each declared service is created once here, and its binder is registered so that
        // bindService hands out this same instance.
        for (ServiceInfo info : declared) {
            Intent intent = new Intent().setClassName(app, info.name);
            Service service = service(info.name);
            IBinder binder = service.onBind(intent);
            // A service whose onBind gives null can only be started, not bound.
            if (binder != null) {
                shadowApp.setComponentNameAndServiceForBindServiceForIntent(
                        intent, new ComponentName(app, info.name), binder);
            }
        }
    }

    /**
     * Clears what the app keeps in statics, as a new process would: Robolectric keeps one class
     * loader for many tests.
     */
    private static void newProcess() throws Exception {
        setStatic(ReminderScheduler.class, "instance", null);
        setStatic(YouTubeClient.class, "client", null);
        setStatic(MusicPlayer.class, "instance", null);
        setStatic(FirebaseRemoteConfig.class, "instance", null);
        setStatic(FirebaseApp.class, "instance", null);
        setStatic(UnityMonetization.class, "listener", null);
        // The parser's cache is emptied in place, so a list cached by an earlier test is not
        // served again.
        Field cache = MusicListParser.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // This puts the property back to what the run was started with, so the settings file of
        // one test does not carry over to the next.
        if (GIVEN_VALUES == null) {
            System.clearProperty(FirebaseRemoteConfig.VALUES_PROPERTY);
        } else {
            System.setProperty(FirebaseRemoteConfig.VALUES_PROPERTY, GIVEN_VALUES);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Puts the given remote settings on the stand-in server, then fetches and activates them over
     * the app's defaults, as the splash does.
     */
    public void remoteSettings(String... keysAndValues) throws Exception {
        File file = File.createTempFile("remote", ".properties");
        file.deleteOnExit();
        Properties values = new Properties();
        // Arguments alternate key and value. An odd count fails with an array index error on the
        // last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        }
        System.setProperty(FirebaseRemoteConfig.VALUES_PROPERTY, file.getPath());
        FirebaseApp.initializeApp(app);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaults(R.xml.sleepingmusicsforbaby);
        // Zero cache expiry makes the fetch read the file written above rather than an earlier
        // fetch.
        remoteConfig.fetch(0);
        remoteConfig.activateFetched();
    }

    /**
     * There is one instance per class name, created on first request and shared by start commands
     * and binding.
     */
    public Service service(String className) throws Exception {
        Service service = services.get(className);
        if (service == null) {
            service = Robolectric.buildService(Class.forName(className).asSubclass(Service.class)).create().get();
            services.put(className, service);
        }
        return service;
    }

    public Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> previous = current;
        current = Robolectric.buildActivity(type, intent).setup();
        // A previous activity that is not finishing stays created behind the new one, as on a back
        // stack.
        if (previous != null && previous.get().isFinishing()) {
            previous.pause().stop().destroy();
        }
        return current.get();
    }

    /**
     * Sends the current screen to the background and brings it back, as leaving the app for a
     * moment does.
     */
    public void leaveAndReturn() {
        // launch must have been called first, or this throws.
        current.pause().stop().restart().resume();
    }

    public Activity current() {
        return current.get();
    }

    /**
     * Runs the main looper and hands on what the app starts until it has been quiet for a while.
     */
    public Activity runUntilIdle() throws Exception {
        // At most 400 rounds are run; the loop stops after 10 rounds in a row that started
        // nothing, at least 200 ms given the sleep.
        int quiet = 0;
        for (int round = 0; round < 400 && quiet < 10; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            Intent started;
            while ((started = shadowApp.getNextStartedService()) != null) {
                // Intents without a component are taken off the queue but not delivered.
                if (started.getComponent() != null) {
                    service(started.getComponent().getClassName()).onStartCommand(started, 0, round);
                    busy = true;
                }
            }
            // Only one activity is launched per round, and only the app's own; later rounds pick
            // up the rest.
            if ((started = shadowApp.getNextStartedActivity()) != null
                    && started.getComponent() != null
                    && started.getComponent().getPackageName().equals(app.getPackageName())) {
                launch(started);
                busy = true;
            }
            quiet = busy ? 0 : quiet + 1;
            // The sleep gives the app's background threads time to post work onto the looper.
            Thread.sleep(20);
        }
        return current();
    }
}

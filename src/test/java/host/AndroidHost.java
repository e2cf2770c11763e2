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

import java.util.HashMap;
import java.util.Map;

/**
 * Does for the app what Android does with what it starts: the app's bindable services get a real
 * instance behind bindService, started services get their start command, and each startActivity
 * brings up the next activity, whose finished predecessor is destroyed.
 */
public final class AndroidHost {
    public final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final Map<String, Service> services = new HashMap<>();
    private ActivityController<? extends Activity> current;

    public AndroidHost() throws Exception {
        ServiceInfo[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : declared) {
            Intent intent = new Intent().setClassName(app, info.name);
            Service service = service(info.name);
            IBinder binder = service.onBind(intent);
            if (binder != null) {
                shadowApp.setComponentNameAndServiceForBindServiceForIntent(
                        intent, new ComponentName(app, info.name), binder);
            }
        }
    }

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
        if (previous != null && previous.get().isFinishing()) {
            previous.pause().stop().destroy();
        }
        return current.get();
    }

    public Activity current() {
        return current.get();
    }

    /**
     * Runs the main looper and hands on what the app starts until it has been quiet for a while.
     */
    public Activity runUntilIdle() throws Exception {
        int quiet = 0;
        for (int round = 0; round < 400 && quiet < 10; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            Intent started;
            while ((started = shadowApp.getNextStartedService()) != null) {
                if (started.getComponent() != null) {
                    service(started.getComponent().getClassName()).onStartCommand(started, 0, round);
                    busy = true;
                }
            }
            if ((started = shadowApp.getNextStartedActivity()) != null
                    && started.getComponent() != null
                    && started.getComponent().getPackageName().equals(app.getPackageName())) {
                launch(started);
                busy = true;
            }
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(20);
        }
        return current();
    }
}

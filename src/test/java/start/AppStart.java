package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;

import standin.server.CatalogServer;

/**
 * Starts the program the way its host does (not a test; the README's start command runs it):
 * starts the stand-in server, opens the launcher activity of the manifest, binds the services the
 * app asks for, taps the login button once it is offered, and follows each activity the app
 * starts until the home screen opens. Prints each screen's title and visible texts and saves a
 * PNG of the screen it ends on in target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
// Robolectric's native graphics fail here while loading the system font map, so the picture is
// drawn with the legacy graphics.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AppStart {
    /** How long the app may take, in nanoseconds of real time (its downloads run in real time). */
    private static final long MAX_TIME = 60_000_000_000L;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    protected static CatalogServer server;

    /** The server runs, and the app's setting points at it, before the application is created. */
    @BeforeClass
    public static void startServer() throws Exception {
        serve(new File("stubs/standin/server/data"));
    }

    /** The server runs on the data folder [data], and the app's setting points at it. */
    protected static void serve(File data) throws Exception {
        server = CatalogServer.withDefaultLogin(data, new File("src/main/res/values"));
        server.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Activity last = run();
        org.junit.Assert.assertTrue("the home screen opens, not " + last, last.getClass().getSimpleName().startsWith("Home"));
    }

    protected Activity run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's storage: 2 GB free (Robolectric's file systems report none).
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000);
        bindServices(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(open(launch));
    }

    /** Follows the app from [current] as its user does, until a home screen opens. */
    protected Activity follow(Activity current) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean loginTapped = false;
        long end = System.nanoTime() + MAX_TIME;
        for (int step = 0; System.nanoTime() < end && !current.getClass().getSimpleName().startsWith("Home"); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Downloads run on background threads in real time.
            Thread.sleep(10);
            if (!loginTapped) {
                View login = current.findViewById(app.getResources().getIdentifier("login_button", "id", app.getPackageName()));
                if (login != null && login.isShown() && login.isEnabled()) {
                    System.out.println("-- tapping " + ((TextView) login).getText());
                    login.performClick();
                    loginTapped = true;
                }
            }
            // The user accepts the dialogs the app shows on the way (terms of use).
            android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("-- accepting a dialog");
                dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            }
            onStep(current);
            if (step % 100 == 99) {
                print(current);
            }
            releaseUnboundServices(app);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = open(next);
            }
        }
        save(current, new File("target/start-screen.png"));
        return current;
    }

    /** What a test does on the way, at each step (nothing when the host starts the program). */
    protected void onStep(Activity current) throws Exception {
    }

    /** The services of the manifest, as the host holds them: created on a bind, destroyed once unbound. */
    private static final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();

    /** How many unbinds of the app the host has answered. */
    private static int unbinds;

    /** The host binds each service of the manifest that the app binds to. */
    private static void bindServices(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) {
            return;
        }
        for (ServiceInfo serviceInfo : info.services) {
            Class<? extends Service> type = Class.forName(serviceInfo.name).asSubclass(Service.class);
            createService(app, new ComponentName(app, type), type);
        }
        unbinds = shadowOf(app).getUnboundServiceConnections().size();
    }

    private static void createService(Application app, ComponentName name, Class<? extends Service> type) {
        ServiceController<? extends Service> controller = Robolectric.buildService(type).create();
        services.put(name, controller);
        shadowOf(app).setComponentNameAndServiceForBindService(name, controller.get().onBind(new Intent().setComponent(name)));
    }

    /**
     * A service that is only bound lives while the app binds it: once the app has unbound it and
     * nothing binds it any more, it is destroyed, and the next bind creates it anew.
     */
    private static void releaseUnboundServices(Application app) {
        int unbound = shadowOf(app).getUnboundServiceConnections().size();
        if (unbound == unbinds || !shadowOf(app).getBoundServiceConnections().isEmpty()) {
            return;
        }
        unbinds = unbound;
        for (Map.Entry<ComponentName, ServiceController<? extends Service>> entry : new HashMap<>(services).entrySet()) {
            entry.getValue().destroy();
            createService(app, entry.getKey(), entry.getValue().get().getClass());
        }
    }

    protected static Activity open(Intent intent) throws Exception {
        releaseUnboundServices(RuntimeEnvironment.getApplication());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // As the screen shows it (a password as dots).
            if (((TextView) view).getTransformationMethod() != null) {
                text = ((TextView) view).getTransformationMethod().getTransformation(text, view);
            }
            if (text != null && text.length() > 0) {
                System.out.println("   " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-- ended on " + activity.getClass().getSimpleName() + ", picture: " + file);
    }
}

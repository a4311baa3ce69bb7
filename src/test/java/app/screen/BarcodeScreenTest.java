package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import app.catalog.SampleCatalog;
import app.catalog.Screen;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talrerel.osmose.android.activities.BarcodeActivity;
import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.activities.HomeActivityPortrait;
import com.talrerel.osmose.android.activities.LinkActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import start.AppStart;

/**
 * The barcode screen: the camera (a picture stands in for its frames) shows a QR code; the screen
 * opens the address it names, an app link through the app's link screen, and refuses a code that
 * names none. From the program's start, the scanner opens from a QR-code shortcut of the home page
 * (the sample's shortcut, made one). The app's links from another app reach the same link screen.
 */
public class BarcodeScreenTest extends AppStart {
    @BeforeClass
    public static void startServer() throws Exception {
        File data = SampleCatalog.edited("homepages.json", "\"subtitle\": \"Nos canapés\"", "\"subtitle\": \"[qr_codes]\"");
        serve(data);
    }

    private static File qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * From the program's start: the shortcut asks for the camera, which the user allows; the scanner
     * opens, its camera showing a QR code of [text].
     */
    private Activity scan(String text) throws Exception {
        Activity home = run();
        Screen.tap(home, "Canapés");
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(BarcodeActivity.class.getName(), started.getComponent().getClassName());

        System.setProperty("camera.picture", qrPicture(text).getAbsolutePath());
        Activity scanner = Robolectric.buildActivity(BarcodeActivity.class, started).setup().get();
        // Robolectric makes no surface for the camera preview: the test hands it one.
        SurfaceView surface = (SurfaceView) ((ViewGroup) scanner.findViewById(R.id.fragment_barcode_preview)).getChildAt(0);
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return scanner;
    }

    /** The view intents the screen started. */
    private static List<Intent> viewIntents(Activity activity) {
        List<Intent> views = new ArrayList<>();
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(started.getAction())) {
                views.add(started);
            }
        }
        return views;
    }

    @After
    public void noPicture() {
        System.clearProperty("camera.picture");
    }

    /** The scanner reads the link and opens it. */
    @Override
    @Test
    public void start() throws Exception {
        Activity scanner = scan("https://www.example.com/products/sofa-12");

        List<Intent> opened = viewIntents(scanner);
        assertEquals(1, opened.size());
        assertEquals(Uri.parse("https://www.example.com/products/sofa-12"), opened.get(0).getData());
    }

    /**
     * A code of the app's own link form (qr_code_protocol) opens the app's link screen, which the
     * manifest gives the link's view intent: a datasheet link shows its furniture, Oslo, in 3D.
     */
    @Test
    public void appLinkOpensItsFurniture() throws Exception {
        Activity scanner = scan("talrerel://open?deepLinkType=datasheet_opening&catalogId=1&furnitureId=100");

        List<Intent> opened = viewIntents(scanner);
        assertEquals(1, opened.size());
        Activity link = openLink(opened.get(0));
        Intent next = startedBy(link);
        assertEquals(ConfiguratorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(100L, ((ConfiguratorPresenter) AppContext.presenter()).pendingLoad.getSecond()
                .project.allConfigurations().get(0).furniture().id());
        assertTrue(link.isFinishing());
    }

    /** A link of the app's form from another app that names no known target gives the error. */
    @Test
    public void unknownAppLinkFromAnotherAppIsRefused() throws Exception {
        run();
        Activity link = openLink(new Intent(Intent.ACTION_VIEW, Uri.parse("talrerel://open?deepLinkType=wishlist&id=4")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(link.getString(R.string.error_wrong_link), ShadowToast.getTextOfLatestToast());
        assertTrue(link.isFinishing());
    }

    /** A datasheet link whose furniture (by id, by reference) no catalog has shows the not-found message, and closes. */
    @Test
    public void appLinkToAMissingFurnitureIsRefused() throws Exception {
        run();
        for (String furniture : new String[] {"furnitureId=999", "furnitureRef=NONE-42"}) {
            ShadowToast.reset();
            Activity link = openLink(new Intent(Intent.ACTION_VIEW, Uri.parse("talrerel://open?deepLinkType=datasheet_opening&catalogId=1&" + furniture)));
            for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && !link.isFinishing(); ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals(link.getString(R.string.error_wrong_link), ShadowToast.getTextOfLatestToast());
            assertTrue(link.isFinishing());
        }
    }

    /** A furniture link asks for the camera; once the user allows it, the link shows its furniture in 3D. */
    @Test
    public void furnitureLinkOpensItsFurnitureOnceTheCameraIsAllowed() throws Exception {
        run();
        Activity link = openLink(new Intent(Intent.ACTION_VIEW, Uri.parse("talrerel://open?deepLinkType=furniture_opening&catalogId=1&furnitureId=100")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Manifest.permission.CAMERA, shadowOf(link).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(link.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        link.onRequestPermissionsResult(shadowOf(link).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});

        Intent next = startedBy(link);
        assertEquals(ConfiguratorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(100L, ((ConfiguratorPresenter) AppContext.presenter()).pendingLoad.getSecond()
                .project.allConfigurations().get(0).furniture().id());
        assertTrue(link.isFinishing());
    }

    /** A furniture link whose camera the user refuses closes, opening nothing. */
    @Test
    public void furnitureLinkClosesWhenTheCameraIsRefused() throws Exception {
        run();
        Activity link = openLink(new Intent(Intent.ACTION_VIEW, Uri.parse("talrerel://open?deepLinkType=furniture_opening&catalogId=1&furnitureId=100")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        link.onRequestPermissionsResult(shadowOf(link).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});

        assertTrue(link.isFinishing());
        assertNull(startedBy(link));
    }

    /** The home link opens the home, and the link screen closes under it. */
    @Test
    public void homeLinkOpensTheHome() throws Exception {
        run();
        Activity link = openLink(new Intent(Intent.ACTION_VIEW, Uri.parse("talrerel://open?deepLinkType=home_opening")));
        assertEquals(HomeActivityPortrait.class.getName(), startedBy(link).getComponent().getClassName());
        assertTrue(link.isFinishing());
    }

    /** The next screen of the app that [activity] starts (not the system's permission dialog), waited for a while. */
    private static Intent startedBy(Activity activity) throws Exception {
        Intent next = null;
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && (next == null || next.getComponent() == null); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Opens the activity that the manifest gives the view intent, as the system does. */
    private static Activity openLink(Intent view) throws Exception {
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(LinkActivity.class.getName(), target.activityInfo.name);
        assertTrue(target.activityInfo.exported);
        return open(new Intent(view).setClassName(target.activityInfo.packageName, target.activityInfo.name));
    }

    @Test
    public void codeNamingNoAddressIsRefused() throws Exception {
        Activity activity = scan("sofa 12");

        assertTrue(viewIntents(activity).isEmpty());
        assertEquals(activity.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast());
    }
}

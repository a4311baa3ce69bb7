package app.ui2;

import static app.catalog.Screen.find;
import static app.catalog.Screen.openFromDrawer;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.catalog.SampleCatalog;
import app.menu.NavigationDestination;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


/**
 * From the program's start, "Update the catalog" in the settings, once confirmed, opens the splash
 * in FORCE_UPDATE, which downloads the catalog from the server again and opens home: a sofa the
 * server has renamed since is listed once under its new name, beside the one it has added.
 */
public class CatalogUpdateScreenTest extends SettingsScreen {
    /** The server's copy of the sample data, which the test changes as the catalog's makers do. */
    private static File data;

    @BeforeClass
    public static void startServer() throws Exception {
        data = SampleCatalog.copy();
        serve(data);
    }

    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        // Later on the server: Oslo is renamed and repriced, and a sofa Lund is added.
        Thread.sleep(1100);
        Path furnitures = new File(data, "furnitures.json").toPath();
        Gson gson = new Gson();
        List<Map<String, Object>> rows = gson.fromJson(Files.readString(furnitures), new TypeToken<List<Map<String, Object>>>() { }.getType());
        String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        Map<String, Object> lund = new HashMap<>(rows.get(0));
        rows.get(0).putAll(Map.of("name", "Oslo II", "price", 1390.0, "updated_at", now));
        lund.putAll(Map.of("id", 103, "name", "Lund", "reference", "SOF-LUND", "internal_reference", "SOF-LUND", "updated_at", now));
        rows.add(lund);
        Files.writeString(furnitures, gson.toJson(rows));

        int versions = server.requestCount("version");
        View row = row(openSettings(), null, string(R.string.update_catalog));
        row.findViewById(R.id.item_settings_button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(home).getNextStartedActivity());

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SplashScreenActivity.SplashscreenDownloadMode.FORCE_UPDATE,
                started.getSerializableExtra(home.getPackageName() + "DOWNLOAD_MODE"));

        Activity end = follow(open(started));
        assertTrue("home opens again, not " + end, end.getClass().getSimpleName().startsWith("Home"));
        assertEquals(versions + 1, server.requestCount("version"));

        CatalogActivity catalog = openFromDrawer((BaseActivity) end, NavigationDestination.CATALOG, CatalogActivity.class);
        tap(catalog, "Salon");
        tap(catalog, "Canapés");
        find(catalog, "Lund");
        List<String> shown = texts(catalog);
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "Oslo II"));
        assertFalse(shown.toString(), shown.contains("Oslo"));
    }
}

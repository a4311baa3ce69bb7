package app.catalog;

import static app.catalog.Screen.find;
import static app.catalog.Screen.openFromDrawer;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;

import app.database.DatabaseManager;
import app.menu.NavigationDestination;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import java.util.List;

import org.junit.Test;

import start.AppStart;

/**
 * From the program's start: the drawer's catalog lists the catalogs, a catalog its categories, a
 * category its furnitures; a furniture's datasheet shows its photo, its price in the catalog's currency, its
 * reference, width and description, its cart button; its bookmark button toggles the bookmark, and its
 * "Display in 3D" button opens the configurator on it.
 */
public class DatasheetTest extends AppStart {
    @Override
    @Test
    public void start() throws Exception {
        CatalogActivity catalog = openFromDrawer((BaseActivity) run(), NavigationDestination.CATALOG, CatalogActivity.class);
        // Browsing: the catalogs, a catalog's categories, a category's furnitures.
        find(catalog, "Salon");
        assertTrue(texts(catalog).contains("Salle à manger"));
        tap(catalog, "Salon");
        find(catalog, "Canapés");
        assertTrue(texts(catalog).contains("Fauteuils"));
        assertFalse(texts(catalog).contains("Tables"));
        tap(catalog, "Canapés");
        find(catalog, "Bergen");
        assertFalse(texts(catalog).contains("Nora"));

        tap(catalog, "Oslo");
        find(catalog, "SOF-OSLO");

        List<String> texts = texts(catalog);
        assertTrue(texts.toString(), texts.containsAll(List.of("Oslo", "EUR 1290", "SOF-OSLO", "Canapé trois places, lin lavé.")));
        assertFalse(texts.contains("Bergen"));
        assertTrue(texts.toString(), texts.contains(catalog.getString(R.string.add_to_cart)));
        // Its width, in the catalog's unit (the sample's catalogs give none: centimetres).
        assertTrue(texts.toString(), texts.contains("220 cm"));
        // Its photo, from the downloaded file of the sample's photo of Oslo.
        ImageView photo = catalog.findViewById(R.id.fragment_description_photo);
        Screen.settleUntil(() -> photo.getDrawable() != null);
        assertTrue(photo.isShown());
        assertNotNull(photo.getDrawable());

        // The bookmark button puts the furniture in the bookmarks and takes it out again.
        View bookmark = find(catalog, catalog.getString(R.string.favorite));
        tap(bookmark);
        Screen.settleUntil(() -> DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L));
        assertTrue(DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L));
        tap(find(catalog, catalog.getString(R.string.favorite)));
        Screen.settleUntil(() -> !DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L));
        assertFalse(DatabaseManager.getInstance().bookmarksTable().isBookmarked(100L));

        // "Display in 3D" opens the configurator on Oslo (not parametric: no dimensions asked).
        tap(find(catalog, catalog.getString(R.string.display_in_3d)));
        Screen.settleUntil(() -> shadowOf(catalog).peekNextStartedActivity() != null);
        Intent started = shadowOf(catalog).getNextStartedActivity();
        assertEquals(ConfiguratorActivity.class.getName(), started.getComponent().getClassName());
        Configuration shown = ((ConfiguratorPresenter) AppContext.presenter()).pendingLoad.getSecond()
                .project.allConfigurations().get(0);
        assertEquals(100L, shown.furniture().id());
        assertNull(shown.parametricInformation());
    }
}

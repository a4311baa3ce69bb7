package app.catalog;

import static app.catalog.Screen.find;
import static app.catalog.Screen.settle;
import static app.catalog.Screen.started;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static app.catalog.Screen.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.activities.fragments.home.SlideHomepageFragment;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.configurator.HomeStyle;
import app.home.ShortcutClickListener;
import app.ui2.HomePresenter;
import start.AppStart;

/**
 * From the program's start: the home screen shows the home page's four shortcuts, and a finger on one
 * opens the catalog on the category it names; its "Catalog" and "Trends" buttons bring up their
 * panels, the second with the slides (the sample's home page and a second one).
 */
public class HomeShortcutTest extends AppStart {
    /** The sample's data with a second home page (a slide, its photo, its shortcut to the tables). */
    @BeforeClass
    public static void startServer() throws Exception {
        String end = "  \"updated_at\": \"2026-01-10T09:00:00Z\"\n }\n]";
        File data = SampleCatalog.edited("homepages.json", end, end.replace(" }\n]", " }, {\"id\": 2, \"name\": \"Salle\", \"position\": 2, "
                + "\"updated_at\": \"2026-01-10T09:00:00Z\", \"shortcuts\": [{\"id\": 5, \"title\": \"Tables\", \"category_id\": 20, \"homepage_id\": 2, "
                + "\"photo_scale_policy\": \"fit_center\", \"subtitle\": \"Nos tables\"}]}]"));
        Path documents = data.toPath().resolve("documents.json");
        String photos = "";
        for (int shortcut = 1; shortcut <= 4; shortcut++) {
            photos += "{\"id\": " + (90 + shortcut) + ", \"type\": \"photo\", \"fileable_type\": \"shortcut\", \"fileable_id\": " + shortcut + ", "
                    + "\"file_url\": \"files/photos/home_slide.png\", \"file_size\": 121, \"position\": 1, \"updated_at\": \"2026-01-10T09:00:00Z\"},";
        }
        Files.writeString(documents, Files.readString(documents).replaceFirst("\\[", "[{\"id\": 90, \"type\": \"photo\", \"fileable_type\": \"homepage\", "
                + "\"fileable_id\": 2, \"file_url\": \"files/photos/home_slide.png\", \"file_size\": 121, \"position\": 1, \"updated_at\": \"2026-01-10T09:00:00Z\"}," + photos));
        // Four shortcuts with their photos on the first page.
        Path homepages = data.toPath().resolve("homepages.json");
        Files.writeString(homepages, Files.readString(homepages).replaceFirst("\"shortcuts\": \\[", "\"shortcuts\": ["
                + "{\"id\": 3, \"title\": \"Fauteuils\", \"category_id\": 11, \"homepage_id\": 1, \"photo_scale_policy\": \"fit_center\", \"subtitle\": \"Nos fauteuils\"},"
                + "{\"id\": 4, \"title\": \"Rangements\", \"category_id\": 12, \"homepage_id\": 1, \"photo_scale_policy\": \"fit_center\", \"subtitle\": \"Nos rangements\"},"));
        serve(data);
    }

    @Override
    @Test
    public void start() throws Exception {
        android.app.Activity home = run();

        // Each of the four shortcuts shows its photo, its title and its subtitle whole.
        for (String title : new String[] {"Fauteuils", "Rangements", "Canapés", "Chez vous"}) {
            View shortcut = (View) find(home, title).getParent();
            for (int text : new int[] {R.id.item_homepage_shortcut_title, R.id.item_homepage_shortcut_subtitle}) {
                TextView view = shortcut.findViewById(text);
                assertTrue(title, view.isShown() && view.getHeight() >= view.getLineHeight());
            }
            assertTrue(title, shortcut.findViewById(R.id.item_homepage_shortcut_photo).isShown());
        }
        // In the MAISONS_DU_MONDE style (a build resource: the sample's is CLASSIC) a shortcut after the first is
        // built on the small layout with its title underlined: "Chez vous" reads without its tags.
        View chezVous = (View) find(home, "Chez vous").getParent();
        ShortcutClickListener listener = (ShortcutClickListener) shadowOf(chezVous).getOnClickListener();
        HomePresenter presenter = (HomePresenter) SlideHomepageFragment.getController(listener.fragment);
        presenter.homepageStyle = HomeStyle.MAISONS_DU_MONDE;
        TextView small = SlideHomepageFragment.createShortcutView(listener.fragment, presenter, listener.shortcut, LayoutInflater.from(home),
                (ViewGroup) chezVous.getParent().getParent(), 3, 4).findViewById(R.id.item_homepage_shortcut_title);
        presenter.homepageStyle = null;
        assertEquals("Chez vous", small.getText().toString());
        assertEquals(1, ((Spanned) small.getText()).getSpans(0, small.length(), UnderlineSpan.class).length);
        touch(home, "Canapés");

        // Its category is looked up off the main thread.
        Intent next = started(CatalogActivity.class);
        assertNotNull(next);
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class, next).setup().get();
        settle();
        find(catalog, "Oslo");
        List<String> texts = texts(catalog);
        assertTrue(texts.toString(), texts.contains("Bergen"));
        assertFalse(texts.contains("Nora"));
    }

    /**
     * The fresh home shows its page, no panel over it. The "Catalog" panel comes up over the home
     * with the catalogs and no bottom buttons (a home panel has none); "Trends" takes its place with
     * the slides, each at its size, and a tapped slide's page shows.
     */
    @Test
    public void trendsShowTheSlides() throws Exception {
        android.app.Activity home = run();
        settle();
        View primary = home.findViewById(R.id.fragment_home_primary_container);
        View secondary = home.findViewById(R.id.fragment_home_secondary_container);
        assertTrue(primary.getHeight() > 0);
        assertEquals(primary.getHeight(), primary.getTranslationY(), 0f);
        assertEquals(secondary.getHeight(), secondary.getTranslationY(), 0f);

        tap(home.findViewById(R.id.fragment_home_primary_button));
        assertEquals(0f, primary.getTranslationY(), 0f);
        find(primary, "Salon");
        for (int button : new int[] {R.id.fragment_catalog_back_button, R.id.fragment_catalog_search_button, R.id.fragment_catalog_all_button}) {
            assertFalse(primary.findViewById(button).isShown());
        }

        tap(home.findViewById(R.id.fragment_home_secondary_button));
        assertEquals(primary.getHeight(), primary.getTranslationY(), 0f);
        assertEquals(0f, secondary.getTranslationY(), 0f);
        assertEquals(((View) secondary.getParent()).getHeight(), secondary.getHeight());
        ViewGroup slides = home.findViewById(R.id.fragment_home_slides_recycler);
        assertEquals(2, slides.getChildCount());
        View row = slides.getChildAt(1);
        View photo = row.findViewById(R.id.item_slide_photo);
        assertTrue(photo.isShown());
        assertEquals(row.getWidth(), photo.getWidth());
        assertEquals(home.getResources().getDimensionPixelOffset(R.dimen.homeslides_recyclers_item_height), photo.getHeight());
        assertTrue(row.getBottom() + " in " + slides.getHeight(), row.getBottom() <= slides.getHeight() - slides.getPaddingBottom());

        tap(row);
        assertEquals(secondary.getHeight(), secondary.getTranslationY(), 0f);
        find(home, "Tables");
        assertFalse(texts(home).toString(), texts(home).contains("Canapés"));
    }
}

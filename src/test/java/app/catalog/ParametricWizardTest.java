package app.catalog;

import static app.catalog.Screen.find;
import static app.catalog.Screen.openFromDrawer;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.menu.NavigationDestination;

import com.google.android.material.textfield.TextInputLayout;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.DecimalEditText;
import com.talrerel.osmose.core.model.enums.furniture.ParametricType;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.ParametricInformation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import start.AppStart;

/**
 * From the program's start: the datasheet of a parametric furniture (Alto, a made-to-measure
 * cupboard) offers "Display in 3D", which first asks the niche's width, height and depth (each
 * field showing the furniture's default), then offers the door counts whose door width fits the
 * furniture's limits in that width; validating opens the configurator with the furniture sized so.
 * A dimension out of the furniture's range is refused.
 */
public class ParametricWizardTest extends AppStart {
    private static void fields(View view, List<DecimalEditText> into) {
        if (view instanceof DecimalEditText && view.isShown()) {
            into.add((DecimalEditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The dimension fields shown, in their order on the screen (width, height, depth). */
    public static List<DecimalEditText> fields(Activity screen) {
        List<DecimalEditText> fields = new ArrayList<>();
        fields(screen.findViewById(R.id.content_frame), fields);
        return fields;
    }

    /** From home: Catalog > Salon > Rangements > Alto's datasheet > "Display in 3D": the wizard's first step. */
    public static CatalogActivity openAltoWizard(BaseActivity home) throws Exception {
        CatalogActivity catalog = openFromDrawer(home, NavigationDestination.CATALOG, CatalogActivity.class);
        tap(catalog, "Salon");
        tap(catalog, "Rangements");
        tap(catalog, "Alto");
        tap(find(catalog, catalog.getString(R.string.display_in_3d)));
        Screen.settleUntil(() -> !fields(catalog).isEmpty());
        return catalog;
    }

    @Override
    @Test
    public void start() throws Exception {
        CatalogActivity catalog = openAltoWizard((BaseActivity) run());

        find(catalog, catalog.getString(R.string.dimensions_of_the_niche));
        List<DecimalEditText> fields = fields(catalog);
        assertEquals(3, fields.size());
        assertEquals("2400", fields.get(0).getText().toString());
        fields.get(0).setText("2000");
        fields.get(1).setText("2600");
        fields.get(2).setText("550");
        tap(find(catalog, catalog.getString(R.string.next)));

        // Doors of 500 to 1000 mm in a 2000 mm niche: 2, 3 or 4 of them.
        find(catalog, catalog.getString(R.string.doors_count));
        List<String> texts = texts(catalog);
        assertTrue(texts.toString(), texts.containsAll(List.of("2", "3", "4")));
        assertFalse(texts.toString(), texts.contains("1") || texts.contains("5"));
        tap(find(catalog, "3"));
        tap(find(catalog, catalog.getString(R.string.validate)));

        Intent started = shadowOf(catalog).getNextStartedActivity();
        assertEquals(ConfiguratorActivity.class.getName(), started.getComponent().getClassName());
        Configuration shown = ((ConfiguratorPresenter) AppContext.presenter()).pendingLoad.getSecond()
                .project.allConfigurations().get(0);
        assertEquals("Alto", shown.furniture().name());
        ParametricInformation sizes = shown.parametricInformation();
        assertEquals(ParametricType.OPTIMUM_CLASSIC, sizes.type);
        assertEquals(2000f, sizes.width, 0f);
        assertEquals(2600f, sizes.height, 0f);
        assertEquals(550f, sizes.depth, 0f);
        assertEquals(3f, sizes.doorPanelCount, 0f);
    }

    /**
     * Alto's niche is 1000 to 3600 mm wide: a width out of that range is refused, the wizard stays on the
     * niche's dimensions and the field gives the range.
     */
    @Test
    public void aWidthOutOfRangeIsRefused() throws Exception {
        CatalogActivity catalog = openAltoWizard((BaseActivity) run());
        List<DecimalEditText> fields = fields(catalog);
        fields.get(0).setText("4000");
        tap(find(catalog, catalog.getString(R.string.next)));

        assertFalse(texts(catalog).toString(), texts(catalog).contains(catalog.getString(R.string.doors_count)));
        View layout = fields.get(0);
        while (!(layout instanceof TextInputLayout)) {
            layout = (View) layout.getParent();
        }
        assertEquals("The width must be between 1000 and 3600 mm", String.valueOf(((TextInputLayout) layout).getError()));
    }

    /**
     * The count chosen last is offered again only where it fits: 7 doors chosen for a 3600 mm niche do
     * not carry to a 1000 mm one (1 or 2 doors), where validating with no count chosen leaves the step open.
     */
    @Test
    public void aCountChosenBeforeIsNotAppliedWhereItDoesNotFit() throws Exception {
        BaseActivity home = (BaseActivity) run();
        CatalogActivity catalog = openAltoWizard(home);
        fields(catalog).get(0).setText("3600");
        tap(find(catalog, catalog.getString(R.string.next)));
        tap(find(catalog, "7"));
        tap(find(catalog, catalog.getString(R.string.validate)));
        assertEquals(ConfiguratorActivity.class.getName(), shadowOf(catalog).getNextStartedActivity().getComponent().getClassName());

        catalog = openAltoWizard(home);
        fields(catalog).get(0).setText("1000");
        tap(find(catalog, catalog.getString(R.string.next)));
        tap(find(catalog, catalog.getString(R.string.validate)));
        assertEquals("no configurator for a count not chosen", null, shadowOf(catalog).getNextStartedActivity());
        assertTrue(texts(catalog).toString(), texts(catalog).contains(catalog.getString(R.string.doors_count)));
    }
}

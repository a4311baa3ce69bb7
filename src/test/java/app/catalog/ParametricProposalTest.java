package app.catalog;

import static app.catalog.Screen.find;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.catalog.ui.CatalogResultsHolder;


import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.DecimalEditText;
import com.talrerel.osmose.core.model.enums.furniture.SearchField;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import start.AppStart;

/**
 * From the program's start: once the parametric steps hold a niche and a door count, the catalog's
 * search lists only the furnitures made to measure whose ranges take them (Alto), not the others.
 */
public class ParametricProposalTest extends AppStart {
    /** The search panel's width bounds (min, max). */
    private static EditText[] widthInputs(CatalogActivity catalog) {
        for (Fragment fragment : catalog.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CatalogFragment) {
                CatalogResultsHolder holder = (CatalogResultsHolder) ((CatalogFragment) fragment).viewHelper.getContent();
                for (Map.Entry<Field<?>, EditText[]> entry : holder.presenter.getFields().entrySet()) {
                    if (entry.getKey().predefined == SearchField.X) return entry.getValue();
                }
            }
        }
        throw new AssertionError("no width field");
    }

    @Override
    @Test
    public void start() throws Exception {
        CatalogActivity catalog = ParametricWizardTest.openAltoWizard((BaseActivity) run());
        List<DecimalEditText> fields = ParametricWizardTest.fields(catalog);
        fields.get(0).setText("2000");
        fields.get(1).setText("2600");
        fields.get(2).setText("550");
        tap(find(catalog, catalog.getString(R.string.next)));
        tap(find(catalog, "3"));

        // The catalog's search, for a width of at most 300 (cm): Oslo and Bergen would match too.
        CatalogSearchTest.openFields(catalog);
        widthInputs(catalog)[1].setText("300");
        tap(catalog.findViewById(R.id.string_search_apply));
        find(catalog, "Alto");
        List<String> texts = texts(catalog);
        assertFalse(texts.toString(), texts.contains("Oslo") || texts.contains("Bergen"));
    }
}

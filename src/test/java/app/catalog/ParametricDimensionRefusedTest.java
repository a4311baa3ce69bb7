package app.catalog;

import static app.catalog.Screen.find;
import static app.catalog.Screen.tap;
import static app.catalog.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.DecimalEditText;

import java.util.List;

import org.junit.Test;

import start.AppStart;

/**
 * From the program's start: in the parametric wizard of Alto (a niche 1000 to 3600 mm wide), a width
 * out of that range is refused: the wizard stays on the niche's dimensions, the field giving the range.
 */
public class ParametricDimensionRefusedTest extends AppStart {
    @Override
    @Test
    public void start() throws Exception {
        CatalogActivity catalog = ParametricWizardTest.openAltoWizard((BaseActivity) run());
        List<DecimalEditText> fields = ParametricWizardTest.fields(catalog);
        fields.get(0).setText("4000");
        tap(find(catalog, catalog.getString(R.string.next)));

        assertFalse(texts(catalog).toString(), texts(catalog).contains(catalog.getString(R.string.doors_count)));
        View layout = fields.get(0);
        while (!(layout instanceof TextInputLayout)) {
            layout = (View) layout.getParent();
        }
        assertEquals("The width must be between 1000 and 3600 mm", String.valueOf(((TextInputLayout) layout).getError()));
    }
}

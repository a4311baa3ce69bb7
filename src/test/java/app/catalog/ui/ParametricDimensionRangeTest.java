/*
 * Inflates the parametric dimension input row and wraps it in a DecimalRangeField for the width,
 * with bounds 600 to 2400 and a default of 1200. Tests type into the row's edit text, then call
 * PriceValidator.storeDecimal. It reads the text, checks it against the field's bounds, and writes
 * the value into the ParametricSettings or removes it from them. ErrorFieldsBinder finds the field
 * through a ParametricGridHolder's cached views. It then sets the range message as the layout's
 * error, or clears it.
 */
package app.catalog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.catalog.ParametricDimension;
import app.catalog.ParametricSettings;

import com.google.android.material.textfield.TextInputLayout;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.DecimalEditText;
import com.talrerel.osmose.core.model.objects.server.ParametricConfiguration;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The parametric wizard's dimension fields: each takes its bounds from the furniture, and a typed
 * value outside them is refused (the dimension stays missing) with a message giving the range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParametricDimensionRangeTest {
    private DecimalEditText editText;
    private DecimalRangeField width;
    private ParametricSettings settings;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The theme is set before inflating, because the inflated views resolve their attributes
        // against the context's theme.
        context.setTheme(android.R.style.Theme_DeviceDefault_Light);
        View item = LayoutInflater.from(context)
                .inflate(R.layout.item_parametric_dimensions_input, new FrameLayout(context), false);
        editText = item.findViewById(R.id.item_parametric_dimensions_edittext);
        TextInputLayout layout = item.findViewById(R.id.item_parametric_dimensions_inputlayout);

        ParametricConfiguration.ParametricTempData data = new ParametricConfiguration.ParametricTempData();
        data.widthMin = new BigDecimal("600");
        data.widthMax = new BigDecimal("2400");
        data.widtDefault = new BigDecimal("1200");
        // The last argument is passed as false, and the configuration carries only the width data
        // built above.
        width = new DecimalRangeField(item, layout, editText, ParametricDimension.WIDTH,
                new ParametricConfiguration(data, null), false);
        settings = new ParametricSettings();
    }

    @Test
    public void fieldShowsTheFurnitureRange() {
        // The label and hint are built from the configured minimum and maximum, and the default
        // comes from the configuration's default width.
        assertEquals("Width (600 - 2400 mm) :", width.getLabel());
        assertEquals(new BigDecimal("1200"), width.getDefaultValue());
        assertEquals("The width must be between 600 and 2400 mm", width.getHint());
    }

    @Test
    public void valueInRangeIsStored() {
        editText.setText("1500");

        // storeDecimal both returns the accepted value and records it in the settings.
        BigDecimal stored = PriceValidator.INSTANCE.storeDecimal(settings, ParametricDimension.WIDTH, width, null);

        assertEquals(new BigDecimal("1500"), stored);
        assertEquals(new BigDecimal("1500"), settings.getDimension(ParametricDimension.WIDTH));
        assertTrue(settings.missingDimensions(ParametricDimension.WIDTH).isEmpty());
    }

    @Test
    public void valueOutOfRangeIsRefusedAndReportedMissing() {
        editText.setText("1500");
        // A valid value is stored first, so the later refusal can show that an earlier value does
        // not survive.
        PriceValidator.INSTANCE.storeDecimal(settings, ParametricDimension.WIDTH, width, null);
        editText.setText("3000");

        assertNull(PriceValidator.INSTANCE.storeDecimal(settings, ParametricDimension.WIDTH, width, null));
        // The earlier value is dropped too: the width now counts as missing.
        assertNull(settings.getDimension(ParametricDimension.WIDTH));
        assertTrue(settings.missingDimensions(ParametricDimension.WIDTH).contains(ParametricDimension.WIDTH));
        // 599 lies just below the minimum and is refused, while 2400, equal to the maximum, is
        // accepted: the upper bound is inclusive.
        assertFalse(PriceValidator.INSTANCE.isInRange(width, new BigDecimal("599")));
        assertTrue(PriceValidator.INSTANCE.isInRange(width, new BigDecimal("2400")));
    }

    @Test
    public void refusedDimensionShowsItsRangeOnTheField() {
        // The holder wraps the field's view, and the width field is cached under WIDTH so the
        // binder can reach it by dimension.
        ParametricGridHolder holder = new ParametricGridHolder(width.getView());
        holder.cachedViews.put(ParametricDimension.WIDTH, width);

        // A binder given the set holding WIDTH puts the range message on that field's layout.
        new ErrorFieldsBinder(java.util.Collections.singleton(ParametricDimension.WIDTH)).invoke(holder);
        assertEquals("The width must be between 600 and 2400 mm", String.valueOf(width.getLayout().getError()));

        // Once the value is valid again, the message goes away.
        new ErrorFieldsBinder(java.util.Collections.emptySet()).invoke(holder);
        assertNull(width.getLayout().getError());
    }

    @Test
    public void emptyFieldLeavesTheDimensionMissing() {
        editText.setText("");

        // Empty text stores nothing and returns null.
        assertNull(PriceValidator.INSTANCE.storeDecimal(settings, ParametricDimension.WIDTH, width, null));
        // Of the dimensions asked about, the width is reported missing.
        assertTrue(settings.missingDimensions(ParametricDimension.WIDTH, ParametricDimension.HEIGHT).contains(ParametricDimension.WIDTH));
    }
}

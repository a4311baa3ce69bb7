package app.quote;

import app.util2.CssClassList;
import app.util2.HtmlBuilder;

import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.Priceable;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.Accessory;
import com.talrerel.osmose.core.model.objects.server.BaseTarget;
import com.talrerel.osmose.core.model.objects.server.Shade;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the composition of a configuration in the HTML mail (the classes of FontStylesheet): a
 * product title per module with its price, then the module's shades and its accessories as options,
 * each with its own shades.
 */
public abstract class ModuleSummaryWriter {

    /** " x3" after a reference for a quantity above one, else nothing. */
    public static String quantitySuffix(int quantity) {
        return quantity > 1 ? " x" + quantity : "";
    }

    /** The product title: reference, name and quantity, with the price of the quantity at the end. */
    public static void writeModuleHeader(StringBuilder builder, int quantity, String reference, String name,
                                         Priceable priceable) {
        StringBuilder label = new StringBuilder();
        if (reference != null) label.append(reference);
        if (name != null && !name.isEmpty()) {
            if (label.length() > 0) label.append(" - ");
            label.append(name);
        }
        label.append(quantitySuffix(quantity));
        StringBuilder title = new StringBuilder();
        HtmlBuilder.paragraph(title, HtmlBuilder.bold(label.toString(), true), new CssClassList("product-title-label"), true);
        writePrice(title, priceable, BigDecimal.valueOf(quantity), "product-title-price");
        HtmlBuilder.div(builder, title.toString(), new CssClassList("product-title"));
    }

    /** The shades of the root, then each other modifiable by level as an option with its shades. */
    public static void writeModifiables(StringBuilder builder, Configuration configuration, Modifiable root,
                                        List<Modifiable> modifiables) {
        writeShades(builder, configuration, root);
        List<Modifiable> options = new ArrayList<>(modifiables);
        options.remove(root);
        options.sort(new ModelComparator(2));
        for (Modifiable modifiable : options) {
            if (!(modifiable instanceof Accessory)) continue;
            Accessory accessory = (Accessory) modifiable;
            StringBuilder details = new StringBuilder();
            StringBuilder info = new StringBuilder(accessory.name());
            String reference = accessory.reference();
            if (reference != null && !reference.isEmpty()) info.append(" (").append(reference).append(")");
            HtmlBuilder.div(details, info.toString(), new CssClassList("option-info"));
            writePrice(details, accessory, BigDecimal.ONE, "option-price");
            StringBuilder self = new StringBuilder();
            HtmlBuilder.div(self, "-", new CssClassList("option-title"));
            StringBuilder content = new StringBuilder();
            HtmlBuilder.div(content, details.toString(), new CssClassList("option-details"));
            HtmlBuilder.div(self, content.toString(), new CssClassList("option-content"));
            StringBuilder option = new StringBuilder();
            HtmlBuilder.div(option, self.toString(), new CssClassList("option-self"));
            writeShades(option, configuration, accessory);
            HtmlBuilder.div(builder, option.toString(), new CssClassList("option"));
        }
    }

    /** The shades hung on the modifiable's overridable zones, one line each with its price. */
    private static void writeShades(StringBuilder builder, Configuration configuration, Modifiable modifiable) {
        StringBuilder content = new StringBuilder();
        for (Shade shade : configuration.shadesOnParent(modifiable.idAsParent())) {
            BaseTarget zone = shade.parentTarget();
            if (zone != null && !zone.overridable()) continue;
            StringBuilder details = new StringBuilder();
            HtmlBuilder.div(details, shade.name(), new CssClassList("shade-info"));
            writePrice(details, shade, BigDecimal.ONE, "shade-price");
            HtmlBuilder.div(content, details.toString(), new CssClassList("shade-details"));
        }
        if (content.length() == 0) return;
        StringBuilder shades = new StringBuilder();
        HtmlBuilder.div(shades, "-", new CssClassList("shades-title"));
        HtmlBuilder.div(shades, content.toString(), new CssClassList("shades-content"));
        HtmlBuilder.div(builder, shades.toString(), new CssClassList("shades"));
    }

    /** The price (and ecotax) of the priceable times the multiplier, as a paragraph of the class. */
    private static void writePrice(StringBuilder builder, Priceable priceable, BigDecimal multiplier, String htmlClass) {
        new EcotaxLineWriter(priceable, multiplier, builder, htmlClass).call(priceable);
    }
}

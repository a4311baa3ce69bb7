/*
 * Callback that appends one price paragraph to a shared HTML builder. The paragraph holds the
 * argument's price scaled by the multiplier, then, on a new line, the captured item's included
 * ecotax scaled the same way. Both use the captured item's catalog for formatting. Nothing is
 * written when the price cannot be formatted.
 */
package app.quote;

import app.callbacks.Transform1;

import com.talrerel.osmose.core.model.interfaces.Priceable;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.utils.PriceUtils;

import app.util2.CssClassList;
import app.util2.HtmlBuilder;

import app.core.ValueUtils;

import java.math.BigDecimal;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class EcotaxLineWriter implements Transform1 {
    public final String htmlClass;
    public final Priceable priceable;
    public final BigDecimal multiplier;
    public final StringBuilder builder;

    public EcotaxLineWriter(Priceable priceable, BigDecimal bigDecimal, StringBuilder sb, String str) {
        this.priceable = priceable;
        this.multiplier = bigDecimal;
        this.builder = sb;
        this.htmlClass = str;
    }

    @Override // app.callbacks.Transform1
    public final Object call(Object obj) {
        Priceable priceable = (Priceable) obj;
        Intrinsics.checkNotNullParameter(this.priceable, "$priceable");
        StringBuilder sb = this.builder;
        Intrinsics.checkNotNullParameter(sb, "$builder");
        String str = this.htmlClass;
        Intrinsics.checkNotNullParameter(str, "$htmlClass");
        Catalog catalog = this.priceable.catalog();
        // The price comes from the argument and the ecotax from the captured item. With a price of
        // 10 and a multiplier of 3, the text formatted is the one for 30.
        BigDecimal multiply = priceable.price().multiply(this.multiplier);
        String priceAsString = PriceUtils.priceAsString(catalog, multiply);
        // A null price string leaves the builder untouched, so this item adds no paragraph.
        if (priceAsString != null) {
            String ecotaxIncludedAsString = PriceUtils.ecotaxIncludedAsString(catalog, this.priceable.ecotax().multiply(this.multiplier));
            StringBuilder newBuilder = ValueUtils.newBuilder(priceAsString);
            // Without an ecotax string the paragraph holds only the price.
            if (ecotaxIncludedAsString != null) {
                HtmlBuilder.appendLineBreak(newBuilder, true);
                newBuilder.append(ecotaxIncludedAsString);
            }
            String sb2 = newBuilder.toString();
            Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
            // Each call adds its paragraph to the shared builder in call order, tagged with the
            // captured CSS class.
            HtmlBuilder.appendParagraph(sb, sb2, new CssClassList(str), true);
        }
        // Returns Unit because the callback is used only for its effect on the builder.
        return Unit.INSTANCE;
    }
}

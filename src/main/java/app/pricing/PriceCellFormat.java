/*
 * Holds shared CSS class lists and an inline stylesheet for a float-based column grid, and formats
 * a single catalog price for mail output. formatPrice takes the price text from PriceUtils for the
 * catalog and emphasises it, or writes "-" when there is none.
 */
package app.pricing;

import app.mail.MailGenerationOptions;
import app.util2.CssClassList;
import app.util2.HtmlBuilder;

import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.utils.PriceUtils;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;
public abstract class PriceCellFormat {
    public static final CssClassList largeOneColumnClass = new CssClassList("column", "large-1");
    public static final CssClassList largeSevenColumnClass = new CssClassList("column", "large-7");
    public static final CssClassList largeTwoColumnClass = new CssClassList("column", "large-2");
    public static final CssClassList largeTwoColumnAltClass = new CssClassList("column", "large-2");
    /**
     * By the widths in defaultAlignment, large-1, large-7 and two large-2 cells add up to 12
     * columns: 8.333 + 58.333 + 2 × 16.667 = 100%.
     */
    public static final PriceCellStyle style = PriceCellStyle.DEFAULT;
    /**
     * The stylesheet of the column grid these classes name: twelve columns, large-N spanning N.
     */
    public static final kotlin.jvm.functions.Function0<String> defaultAlignment = () ->
        "<style>\n.row { overflow: hidden; }\n.column { float: left; box-sizing: border-box; padding: 2px; }\n"
            + ".large-1 { width: 8.333%; }\n.large-2 { width: 16.667%; }\n.large-7 { width: 58.333%; }\n"
            + "body { font-family: sans-serif; font-size: 0.8em; }\n</style>";

    /**
     * The price string is wrapped in <b> and </b> by appendWrapped, which also receives whether
     * the options' generation style is HTML. A null price string (no usable price text) yields "-"
     * instead.
     */
    public static String formatPrice(Catalog catalog, BigDecimal bigDecimal, MailGenerationOptions mailGenerationOptions) {
        StringBuilder sb = new StringBuilder();
        boolean isHtml = mailGenerationOptions.generationStyle.isHtml();
        String priceAsString = PriceUtils.priceAsString(catalog, bigDecimal);
        if (priceAsString != null) {
            HtmlBuilder.appendWrapped(sb, priceAsString, "<b>", "</b>", 0, 0, isHtml);
        } else {
            sb.append("-");
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }
}

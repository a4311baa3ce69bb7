/*
 * Fills a text template by replacing bracketed tokens, case-sensitively. [LOGIN] is always
 * replaced with the current credentials mail text. [MANUFACTURER], [PRODUCT] and [PRODUCT_REF] are
 * replaced with the item's provider name, name and reference only when a Furniture item is given.
 * With a null item those three tokens stay in the text as written.
 */
package app.ui5;

import androidx.annotation.Nullable;

import kotlin.text.StringsKt;
import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.application.Strings;
import com.talrerel.osmose.core.model.objects.server.Furniture;

/** Form template filler. */
public final class FormPlaceholderFiller {
    public static final FormPlaceholderFiller instance = new FormPlaceholderFiller();

    private FormPlaceholderFiller() {}

    /** Fill the placeholders of a form template. */
    public static String fillPlaceholders(
            final @Nullable Furniture item, final String formTemplate) {
        @Nullable String body = formTemplate;

        // Each step works on the text left by the step before, so a substituted value that itself
        // holds a later token is replaced again.
        if (StringsKt.contains(body, "[LOGIN]", false)) {
            final @Nullable String login = Model.instance().text(Strings.CREDENTIALS_CURRENT_MAIL);
            // A null login turns [LOGIN] into an empty string rather than the text null.
            body =
                    StringsKt.replace(body, "[LOGIN]", (login != null) ? login : "", false);
        }

        if (item != null) {
            if (StringsKt.contains(body, "[MANUFACTURER]", false)) {
                final @Nullable String provider = item.providerName();
                body =
                        StringsKt.replace(body, "[MANUFACTURER]", (provider != null) ? provider : "", false);
            }

            if (StringsKt.contains(body, "[PRODUCT]", false))
                body =
                        StringsKt.replace(body, "[PRODUCT]", item.name(), false);

            if (StringsKt.contains(body, "[PRODUCT_REF]", false)) {
                final String productReference = item.reference(false, true, false);
                body =
                        StringsKt.replace(body, "[PRODUCT_REF]", productReference, false);
            }
        }

        return body;
    }

    public static String fillPlaceholdersDefault(
            final FormPlaceholderFiller formPlaceholderFiller, final String string, final Furniture furniture,
            final int n, final Object o)
    {
        // Bit 2 of the mask replaces the item with null, so n = 2 or 3 fills only [LOGIN], while n
        // = 0 or 1 uses the given furniture; the other arguments are ignored.
        final Furniture item = ((n & 0x2) != 0x0) ? null : furniture;
        return fillPlaceholders(item, string);
    }
}

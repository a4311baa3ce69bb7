package app.ui5;

import androidx.annotation.Nullable;

import bj.StringsKt__StringsJVMKt;
import bj.StringsKt__StringsKt;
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

        // Each placeholder is replaced only when it appears. Matching is case sensitive, and every
        // occurrence is replaced.
        if (StringsKt__StringsKt.contains$default(body, "[LOGIN]", false, 2, null)) {
            // A missing login mail becomes an empty string, so the tag never remains in the text.
            final @Nullable String login = Model.instance().text(Strings.CREDENTIALS_CURRENT_MAIL);
            body =
                    StringsKt__StringsJVMKt.replace$default(
                            body, "[LOGIN]", (login != null) ? login : "", false, 4, null);
        }

        // Without a furniture item, the product tags stay in the text as written.
        if (item != null) {
            if (StringsKt__StringsKt.contains$default(body, "[MANUFACTURER]", false, 2, null)) {
                final @Nullable String provider = item.providerName();
                body =
                        StringsKt__StringsJVMKt.replace$default(
                                body, "[MANUFACTURER]", (provider != null) ? provider : "", false, 4,
                                null);
            }

            if (StringsKt__StringsKt.contains$default(body, "[PRODUCT]", false, 2, null))
                body =
                        StringsKt__StringsJVMKt.replace$default(
                                body, "[PRODUCT]", item.name(), false, 4, null);

            // The reference is built from the item with fixed flags.
            if (StringsKt__StringsKt.contains$default(body, "[PRODUCT_REF]", false, 2, null)) {
                final String productReference = item.reference(false, true, false);
                body =
                        StringsKt__StringsJVMKt.replace$default(
                                body, "[PRODUCT_REF]", productReference, false,
                                4, null);
            }
        }

        return body;
    }

    public static String fillPlaceholdersDefault(
            final FormPlaceholderFiller formPlaceholderFiller, final String string, final Furniture furniture,
            final int n, final Object o)
    {
        // Bit 2 of the mask drops the furniture, so only [LOGIN] is filled.
        final Furniture item = ((n & 0x2) != 0x0) ? null : furniture;
        return fillPlaceholders(item, string);
    }
}

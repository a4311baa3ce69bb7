/*
 * The dialogs a sender screen can show. Each constant builds a fragment-scoped tag from its own
 * name.
 */
package sender;

import kotlin.enums.EnumEntriesKt;
import app.ui2.ConfigurableFragment;


import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

public enum SenderDialog {
    CONNECTOR,
    CONNECTOR_INFO,
    EMAIL,
    EMPTY_AFTER_MAIL,
    NETWORK_INFO,
    PASSWORD,
    PDF_PREVIEW,
    PHONE_AND_STORE,
    PRICE_ERROR;
    
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String tag(ConfigurableFragment configurableFragment) {
        Intrinsics.checkNotNullParameter(configurableFragment, "controller");
        // For EMAIL this gives "SenderControllerDialog-EMAIL", so each constant gets its own tag.
        StringBuilder builder = new StringBuilder("SenderControllerDialog-");
        builder.append(name());
        // The fragment's prefixedKey scopes the tag, so the same dialog gets a different key in
        // each fragment.
        return configurableFragment.prefixedKey(builder.toString());
    }
}

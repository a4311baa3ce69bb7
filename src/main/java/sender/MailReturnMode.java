/*
 * How a mail send returns: CART, whose flag is true, or DIRECT_SEND, whose flag is false.
 */
package sender;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum MailReturnMode {
    CART(true),
    DIRECT_SEND(false);
    
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    /**
     * Fixed per constant; read through getEmptyCartOptionOnMailReturn.
     */
    private final boolean emptyCartOptionOnMailReturn;

    MailReturnMode(boolean emptyCartOptionOnMailReturn) {
        this.emptyCartOptionOnMailReturn = emptyCartOptionOnMailReturn;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final boolean getEmptyCartOptionOnMailReturn() {
        return this.emptyCartOptionOnMailReturn;
    }
}

/*
 * Transform that returns one value from its argument, chosen by the kind fixed at construction.
 * Each case casts the argument, so the caller must pass a DatabaseCursor for kinds 0 to 3 and a
 * Priceable otherwise; a mismatch throws ClassCastException. Many kinds share an accessor, for
 * example kinds 4, 5, 13, 20 and 28 all return price().
 */
package app.catalog2;

import app.callbacks.Transform1;

import com.talrerel.osmose.core.model.interfaces.Priceable;

import app.datalayer.factory.DatabaseCursor;

/** Kinds 0 to 3 read a column of a cursor, the other kinds read a price of a {@link Priceable}. */
public final class PriceGetter implements Transform1 {
    public final int kind;

    public PriceGetter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call(Object obj) {
        switch (kind) {
            // AccessoryLoader uses kinds 0 and 1, reading columns 22 and 23, which RowMapper kind
            // 0 skips.
            case 0: return ((DatabaseCursor) obj).getLong(22);
            case 1: return ((DatabaseCursor) obj).getLong(23);
            case 2: return ((DatabaseCursor) obj).getLong(16);
            case 3: return ((DatabaseCursor) obj).getLong(17);
            // Kinds 4 to 28 cover the same eight accessors several times over, so changing one
            // case does not change its duplicates.
            case 4: return ((Priceable) obj).price();
            case 5: return ((Priceable) obj).price();
            case 6: return ((Priceable) obj).startingEcomobilier();
            case 7: return ((Priceable) obj).startingPromoPrice();
            case 8: return ((Priceable) obj).startingPrice();
            case 9: return ((Priceable) obj).startingEcotax();
            case 10: return ((Priceable) obj).ecomobilier();
            case 11: return ((Priceable) obj).ecotax();
            case 12: return ((Priceable) obj).costPrice();
            case 13: return ((Priceable) obj).price();
            case 14: return ((Priceable) obj).ecomobilier();
            case 15: return ((Priceable) obj).startingPrice();
            case 16: return ((Priceable) obj).startingPromoPrice();
            case 17: return ((Priceable) obj).costPrice();
            case 18: return ((Priceable) obj).ecotax();
            case 19: return ((Priceable) obj).startingEcomobilier();
            case 20: return ((Priceable) obj).price();
            case 21: return ((Priceable) obj).startingEcotax();
            case 22: return ((Priceable) obj).startingEcotax();
            case 23: return ((Priceable) obj).startingEcomobilier();
            case 24: return ((Priceable) obj).ecomobilier();
            case 25: return ((Priceable) obj).ecotax();
            case 26: return ((Priceable) obj).costPrice();
            case 27: return ((Priceable) obj).startingPrice();
            case 28: return ((Priceable) obj).price();
            // Any kind above 28, and any negative kind, lands here and returns startingPromoPrice,
            // the same as kinds 7 and 16.
            default: return ((Priceable) obj).startingPromoPrice();
        }
    }
}

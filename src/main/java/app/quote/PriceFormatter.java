/*
 * Formats an item's price, scaled by a multiplier, with the captured item's catalog. Mode 0
 * returns a pair of price and ecotax strings, and every other mode returns only the price string.
 */
package app.quote;

import app.callbacks.Transform1;

import com.talrerel.osmose.core.model.interfaces.Priceable;
import com.talrerel.osmose.core.model.utils.PriceUtils;

import java.math.BigDecimal;

import app.util2.Pair2;

import kotlin.jvm.internal.Intrinsics;

public final class PriceFormatter implements Transform1 {
    // 0 returns the price and ecotax pair, any other value only the price.
    public final int mode;
    public final Priceable priceable;
    public final BigDecimal multiplier;

    public PriceFormatter(Priceable priceable, BigDecimal bigDecimal, int mode) {
        this.mode = mode;
        this.priceable = priceable;
        this.multiplier = bigDecimal;
    }

    @Override // app.callbacks.Transform1
    public final Object call(Object obj) {
        switch (this.mode) {
            case 0:
                Priceable priceable = (Priceable) obj;
                Intrinsics.checkNotNullParameter(this.priceable, "$priceable");
                // For example, a price of 12 with a multiplier of 2 formats the text for 24.
                String priceAsString = PriceUtils.priceAsString(this.priceable.catalog(), priceable.price().multiply(this.multiplier));
                // The ecotax is formatted only when the price could be, so a failed price gives a
                // pair of two nulls.
                String priceAsString2 = priceAsString != null ? PriceUtils.priceAsString(this.priceable.catalog(), priceable.ecotax().multiply(this.multiplier)) : null;
                return new Pair2(priceAsString, priceAsString2);
            default:
                Priceable priceable2 = (Priceable) obj;
                Intrinsics.checkNotNullParameter(this.priceable, "$priceable");
                // The same scaled price as mode 0, without the ecotax.
                return PriceUtils.priceAsString(this.priceable.catalog(), priceable2.price().multiply(this.multiplier));
        }
    }
}

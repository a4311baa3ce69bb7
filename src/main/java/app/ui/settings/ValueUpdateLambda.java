package app.ui.settings;

import com.talrerel.osmose.android.TalrerelApplication;

import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Listener of a decimal setting's field: keeps each new value in the item and hands it, as a
 * double, to the setting's writer with the application context.
 */
public final class ValueUpdateLambda implements Function1<BigDecimal, Unit> {
    public final Function2 action;
    public final DecimalItem item;

    public ValueUpdateLambda(Function2 action, DecimalItem item) {
        this.action = action;
        this.item = item;
    }

    @Override
    public Unit invoke(BigDecimal value) {
        DecimalItem.setValue(this.item, value);
        this.action.invoke(TalrerelApplication.getInstance(), Double.valueOf(value.doubleValue()));
        return Unit.INSTANCE;
    }
}

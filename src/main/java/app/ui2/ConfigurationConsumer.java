/*
 * Rx Consumer that forwards each emitted Configuration to
 * CatalogParametricController.handleConfiguration. It passes along a flag, an end action and a
 * callback, all fixed at construction.
 */
package app.ui2;

import app.catalog.navigation.CategoryAction;
import kotlin.jvm.internal.Intrinsics;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.functions.Consumer;

public final class ConfigurationConsumer implements Consumer {
    public final CatalogParametricController owner;
    public final boolean flag;
    public final CategoryAction parametricEndAction;
    public final Function1 targetedAction;

    public ConfigurationConsumer(CatalogParametricController catalogParametricController, boolean flag, CategoryAction parametricEndAction, Function1 targetedAction) {
        this.owner = catalogParametricController;
        this.flag = flag;
        this.parametricEndAction = parametricEndAction;
        this.targetedAction = targetedAction;
    }

    /**
     * The constructor stores its arguments unchecked; the non-null checks run here on each
     * emission, so a null captured argument or a null config throws before handleConfiguration is
     * reached. A value that is not a Configuration fails the cast with ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        Configuration configuration = (Configuration) obj;
        CatalogParametricController owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        CategoryAction parametricEndAction = this.parametricEndAction;
        Intrinsics.checkNotNullParameter(parametricEndAction, "$parametricEndAction");
        Function1 targetedAction = this.targetedAction;
        Intrinsics.checkNotNullParameter(targetedAction, "$targetedAction");
        Intrinsics.checkNotNullParameter(configuration, "config");
        owner.handleConfiguration(configuration, this.flag, parametricEndAction, targetedAction);
    }
}

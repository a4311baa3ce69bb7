package app.ui2;

import app.catalog.navigation.CategoryAction;
import checks.NullChecks;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import lambdas.OneArgFunction;
import reactive.Consumer2;

/**
 * Forwards a configuration to the owning controller along with the flag and both actions captured
 * at creation.
 */
public final class ConfigurationConsumer implements Consumer2 {
    public final CatalogParametricController owner;
    public final boolean flag;
    public final CategoryAction parametricEndAction;
    public final OneArgFunction targetedAction;

    public ConfigurationConsumer(CatalogParametricController catalogParametricController, boolean flag, CategoryAction parametricEndAction, OneArgFunction targetedAction) {
        this.owner = catalogParametricController;
        this.flag = flag;
        this.parametricEndAction = parametricEndAction;
        this.targetedAction = targetedAction;
    }

    @Override
    public final void accept(Object obj) {
        Configuration configuration = (Configuration) obj;
        CatalogParametricController owner = this.owner;
        // The captured fields are checked on every call because they are public and can be
        // reassigned after construction.
        NullChecks.checkParameter(owner, "this$0");
        CategoryAction parametricEndAction = this.parametricEndAction;
        NullChecks.checkParameter(parametricEndAction, "$parametricEndAction");
        OneArgFunction targetedAction = this.targetedAction;
        NullChecks.checkParameter(targetedAction, "$targetedAction");
        NullChecks.checkParameter(configuration, "config");
        // Everything is checked before the hand-off, so the controller never receives a null
        // argument from this path.
        owner.handleConfiguration(configuration, this.flag, parametricEndAction, targetedAction);
    }
}

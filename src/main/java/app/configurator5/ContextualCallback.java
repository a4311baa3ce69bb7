package app.configurator5;

import app.catalog2.ShadeData;
import app.commands.Command;
import app.configurator2.RemovePartAction;
import app.configurator4.ConfiguratorPresenter;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import java.io.Serializable;

/**
 * One holder for two unrelated callbacks; the four slots are cast differently by execute() and
 * c(), so only the method matching how it was built may be called.
 */
public final class ContextualCallback implements Command, ze.h_2 {
    public final Object owner;
    public final Object first;
    public final Serializable second;
    public final Object third;

    public ContextualCallback(Object owner, Object first, Serializable second, Object third) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Slots must be ConfiguratorModel, ConfiguratorPresenter, RemovePartAction and BasePart in
     * that order, or the casts throw ClassCastException.
     */
    @Override // app.commands.Command
    public final void execute() {
        Object owner = this.owner;
        Object first = this.first;
        Object second = this.second;
        Object third = this.third;

        ConfiguratorModel model = (ConfiguratorModel) owner;
        ConfiguratorPresenter presenter = (ConfiguratorPresenter) first;
        RemovePartAction removal = (RemovePartAction) second;
        BasePart part = (BasePart) third;

        // Names match the captured values, so a null shows up under its captured name.
        xe.a_2.w(model, "this$0");
        xe.a_2.w(presenter, "$this_controllerOp");
        xe.a_2.w(removal, "$removingData");
        xe.a_2.w(part, "$partToRemove");

        ConfiguratorModel.onPartRemoved(model, presenter, removal.original.instanceId(), part, removal.chooserItem);
    }

    /**
     * Slots must be ShadeData, Configuration, ShadeSearchOutput and PartInstance for this path.
     */
    @Override
    public final void c(jf.s_2 result) {
        Object owner = this.owner;
        Object first = this.first;
        Object second = this.second;
        Object third = this.third;

        ShadeData shadeData = (ShadeData) owner;
        Configuration target = (Configuration) first;
        ShadeSearch.ShadeSearchOutput shadeSearch = (ShadeSearch.ShadeSearchOutput) second;
        PartInstance instance = (PartInstance) third;

        xe.a_2.w(shadeData, "this$0");
        xe.a_2.w(target, "$target");
        xe.a_2.w(shadeSearch, "$shadeSearch");
        xe.a_2.w(instance, "$instance");

        shadeData.countShades(target, shadeSearch, instance, result);
    }
}

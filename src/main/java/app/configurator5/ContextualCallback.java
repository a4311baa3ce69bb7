/*
 * One holder of four captured values that serves two unrelated callbacks. As a Callback0, call()
 * reads them as model, presenter, removal action and part, and reports the removal to the model.
 * As a FlowableOnSubscribe, subscribe() reads them as shade data, target configuration,
 * shade-search output and part instance, and hands the emitter to countShades. Which method runs
 * decides how the four fields are cast. An instance therefore only works in the role its
 * constructor arguments match; in the other role the casts throw ClassCastException.
 */
package app.configurator5;

import io.reactivex.rxjava3.core.FlowableEmitter;

import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import app.catalog2.ShadeData;
import app.callbacks.Callback0;
import app.configurator2.RemovePartAction;
import app.configurator4.ConfiguratorPresenter;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import java.io.Serializable;

public final class ContextualCallback implements Callback0, FlowableOnSubscribe {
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

    @Override
    public final void call() {
        Object owner = this.owner;
        Object first = this.first;
        Object second = this.second;
        Object third = this.third;

        ConfiguratorModel model = (ConfiguratorModel) owner;
        ConfiguratorPresenter presenter = (ConfiguratorPresenter) first;
        RemovePartAction removal = (RemovePartAction) second;
        BasePart part = (BasePart) third;

        // Each check names the captured value it guards; a null field throws here before the model
        // is touched.
        Intrinsics.checkNotNullParameter(model, "this$0");
        Intrinsics.checkNotNullParameter(presenter, "$this_controllerOp");
        Intrinsics.checkNotNullParameter(removal, "$removingData");
        Intrinsics.checkNotNullParameter(part, "$partToRemove");

        // The model receives the instance id of the removal's original configuration, not the
        // configuration object, along with the chooser item.
        model.onPartRemoved(presenter, removal.original.instanceId(), part, removal.chooserItem);
    }

    @Override
    public final void subscribe(FlowableEmitter result) {
        Object owner = this.owner;
        Object first = this.first;
        Object second = this.second;
        Object third = this.third;

        ShadeData shadeData = (ShadeData) owner;
        Configuration target = (Configuration) first;
        ShadeSearch.ShadeSearchOutput shadeSearch = (ShadeSearch.ShadeSearchOutput) second;
        PartInstance instance = (PartInstance) third;

        Intrinsics.checkNotNullParameter(shadeData, "this$0");
        Intrinsics.checkNotNullParameter(target, "$target");
        Intrinsics.checkNotNullParameter(shadeSearch, "$shadeSearch");
        Intrinsics.checkNotNullParameter(instance, "$instance");

        // Emitting items and completing the emitter are left to countShades.
        shadeData.countShades(target, shadeSearch, instance, result);
    }
}

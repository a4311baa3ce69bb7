/*
 * Looks up the accessory of the current selection session and passes it, with the captured
 * configuration list and the request's include-accessories and include-shades flags, to
 * ConfigurationTargets.targetsForMobile. The presenter's project state store supplies the
 * selection, whose session names a configuration id and an accessory instance id. The store is
 * read only when call() runs, not at construction.
 */
package app.toolbox;

import android.graphics.BitmapFactory;
import android.net.Uri;

import checks.Checks;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.configuration.ConfigurationTargets;
import com.talrerel.osmose.core.model.objects.server.Accessory;

import app.configurator4.ConfiguratorPresenter;

import java.util.List;
import java.util.concurrent.Callable;

import app.loading.AccessoryReference;
import app.loading.ConfigurationSelection;

import app.toolbox.ConfigurationTarget;
import app.toolbox.ToolboxRequest;

/**
 * Callable whose kind field targetsKind picks the body; capturedConfigurations, capturedPresenter and capturedRequest must hold the types that branch casts
 * them to, or call() throws ClassCastException.
 */
public final class MobileTargetsCallable implements Callable {
    public final int targetsKind;
    public final Object capturedConfigurations;
    public final Object capturedPresenter;
    public final Object capturedRequest;

    public MobileTargetsCallable(int kind, Object first, Object second, Object third) {
        this.targetsKind = kind;
        this.capturedConfigurations = first;
        this.capturedPresenter = second;
        this.capturedRequest = third;
    }

    @Override
    public final Object call() {
        // Every kind takes this single branch, so targetsKind has no effect on the result.
        switch (this.targetsKind) {
            default:
                List list = (List) this.capturedConfigurations;
                ConfiguratorPresenter configuratorPresenter = (ConfiguratorPresenter) this.capturedPresenter;
                ToolboxRequest toolboxRequest = (ToolboxRequest) this.capturedRequest;
                // These checks come after the casts: a wrong type fails first with
                // ClassCastException, and a null passes the cast and fails here with the captured
                // name.
                Checks.checkParameterNotNull(list, "$configurations");
                Checks.checkParameterNotNull(configuratorPresenter, "$this_controllerOp");
                Checks.checkParameterNotNull(toolboxRequest, "$target");
                ConfigurationSelection state = configuratorPresenter.projectStateStore.getSelection();
                AccessoryReference accessoryReference = state.session;
                // Stays null with no session or no configuration for its id; then targetsForMobile
                // receives a null accessory.
                Accessory accessory = null;
                if (accessoryReference != null) {
                    Configuration findConfiguration = state.findConfiguration(accessoryReference.configurationId);
                    if (findConfiguration != null) {
                        // This lookup can itself return null when the instance id matches no
                        // accessory.
                        accessory = findConfiguration.accessoryForInstanceId(accessoryReference.accessoryInstanceId);
                    }
                }
                ConfigurationTarget targetType = toolboxRequest.getTargetType();
                return ConfigurationTargets.targetsForMobile(list, accessory, targetType.getIncludeAccessories(), targetType.getIncludeShades());
        }
    }
}

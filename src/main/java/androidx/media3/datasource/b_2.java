package androidx.media3.datasource;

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
 * Callable whose kind field a picks the body; b, c and d must hold the types that branch casts
 * them to, or call() throws ClassCastException.
 */
public final class b_2 implements Callable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public b_2(int kind, Object first, Object second, Object third) {
        this.a = kind;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override
    public final Object call() {
        switch (this.a) {
            default:
                List list = (List) this.b;
                ConfiguratorPresenter configuratorPresenter = (ConfiguratorPresenter) this.c;
                ToolboxRequest toolboxRequest = (ToolboxRequest) this.d;
                // The three captured values must be non-null; each check fails with the captured
                // name.
                Checks.checkParameterNotNull(list, "$configurations");
                Checks.checkParameterNotNull(configuratorPresenter, "$this_controllerOp");
                Checks.checkParameterNotNull(toolboxRequest, "$target");
                ConfigurationSelection state = configuratorPresenter.projectStateStore.getSelection();
                AccessoryReference accessoryReference = state.session;
                // Stays null when there is no session, its configuration is not found, or no
                // accessory has that instance id; targets are then computed without an accessory.
                Accessory accessory = null;
                if (accessoryReference != null) {
                    Configuration findConfiguration = state.findConfiguration(accessoryReference.configurationId);
                    if (findConfiguration != null) {
                        accessory = findConfiguration.accessoryForInstanceId(accessoryReference.accessoryInstanceId);
                    }
                }
                // The request's target type decides whether accessories and shades are included.
                ConfigurationTarget targetType = toolboxRequest.getTargetType();
                return ConfigurationTargets.targetsForMobile(list, accessory, targetType.getIncludeAccessories(), targetType.getIncludeShades());
        }
    }
}

package app.export;

import app.loading.ConfigLoadMode;
import cf.f_2;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import kotlin.jvm.internal.Intrinsics;

/**
 * Behaves like FurnitureLoadConsumer: it loads the furniture's configuration by id with
 * CLEAN_LOAD_CONFIG, forwarding the subscriptions and error callback.
 */
public final class FurnitureCleanLoadConsumer implements f_2 {
    public final CameraState subscriptions;
    public final f_2 onError;

    public FurnitureCleanLoadConsumer(CameraState cameraState, f_2 onError) {
        this.subscriptions = cameraState;
        this.onError = onError;
    }

    @Override
    public void accept(Object obj) {
        Furniture furniture = (Furniture) obj;
        Intrinsics.checkNotNullParameter(furniture, "furniture");
        ConfigurationLoader.loadFurnitureConfiguration(this.subscriptions, furniture.id(), ConfigLoadMode.CLEAN_LOAD_CONFIG, this.onError);
    }
}

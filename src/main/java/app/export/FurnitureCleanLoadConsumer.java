/*
 * Reacts to a selected Furniture by loading that furniture's configuration as a clean load, using
 * the given subscription holder and error consumer.
 */
package app.export;

import app.loading.ConfigLoadMode;
import io.reactivex.rxjava3.functions.Consumer;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import kotlin.jvm.internal.Intrinsics;

public final class FurnitureCleanLoadConsumer implements Consumer {
    public final CameraState subscriptions;
    public final Consumer onError;

    public FurnitureCleanLoadConsumer(CameraState cameraState, Consumer onError) {
        this.subscriptions = cameraState;
        this.onError = onError;
    }

    @Override
    public void accept(Object obj) {
        Furniture furniture = (Furniture) obj;
        Intrinsics.checkNotNullParameter(furniture, "furniture");
        // The CameraState is passed on, so the loader can register its work under keys there.
        ConfigurationLoader.loadFurnitureConfiguration(this.subscriptions, furniture.id(), ConfigLoadMode.CLEAN_LOAD_CONFIG, this.onError);
    }
}

/*
 * Reacts to a selected Furniture by loading that furniture's configuration through
 * ConfigurationLoader, using the given subscription holder and error consumer.
 */
package app.export;

import app.loading.ConfigLoadMode;
import io.reactivex.rxjava3.functions.Consumer;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import kotlin.jvm.internal.Intrinsics;

public final class FurnitureLoadConsumer implements Consumer {
    public final CameraState subscriptions;
    public final Consumer onError;

    public FurnitureLoadConsumer(CameraState subscriptions, Consumer onError) {
        this.subscriptions = subscriptions;
        this.onError = onError;
    }

    @Override
    public void accept(Object obj) {
        Furniture furniture = (Furniture) obj;
        Intrinsics.checkNotNullParameter(furniture, "furniture");
        // The load mode passed here is CLEAN_LOAD_CONFIG.
        ConfigurationLoader.loadFurnitureConfiguration(this.subscriptions, furniture.id(), ConfigLoadMode.CLEAN_LOAD_CONFIG, this.onError);
    }
}

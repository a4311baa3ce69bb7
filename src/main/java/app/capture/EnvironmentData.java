package app.capture;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.environment.store.CaptureStore;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture;

import java.util.Collection;
import java.util.HashSet;

/**
 * The user and white-page captures of the local database (CachedDataType.ENVIRONMENTS).
 */
public final class EnvironmentData extends CachedData {
    public EnvironmentData(DataLayer dataLayer) {
        super(dataLayer);
    }

    /** The local store of the environments: captures, and the rooms and server captures of projects. */
    public CaptureStore environmentStore() {
        return CaptureStoresKt.captureStore(this);
    }

    /** Stores the captures of that type under the project. */
    public void saveCaptures(BaseCapture.CaptureType type, Collection<? extends BaseCapture> captures, long projectId) {
        environmentStore().selectCaptures(type, new HashSet<>(captures), projectId);
    }
}

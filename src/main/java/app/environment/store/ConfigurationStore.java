package app.environment.store;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import app.datalayer.factory.DatabaseCursor;

/**
 * Store of captures keyed by long ids, with a hook that applies a whole configuration.
 */
public interface ConfigurationStore {
    long countCaptures(Configuration configuration);
    DatabaseCursor findCaptureById(long j);
    DatabaseCursor getCaptureById(long j);
    boolean isCaptureLoaded(long j);
    void applyConfiguration(Configuration configuration);
    DatabaseCursor removeCaptureById(long j);
}

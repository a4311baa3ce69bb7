package app.environment.store;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import app.datalayer.factory.DatabaseCursor;

/**
 * Store of saved configurations: one row each, with their accessory and shade rows.
 */
public interface ConfigurationStore {
    long save(Configuration configuration);
    DatabaseCursor accessoriesCursor(long j);
    DatabaseCursor shadesCursor(long j);
    boolean delete(long j);
    void applyConfiguration(Configuration configuration);
    DatabaseCursor configurationCursor(long j);
}

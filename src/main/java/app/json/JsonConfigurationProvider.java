/*
 * Read-only configuration store over a ProjectReader: the three cursor methods return
 * ConfigurationRowsCursor instances of kinds 0, 1 and 2, which call findConfiguration when their
 * rows are read. applyConfiguration does nothing, delete reports false, and save throws LoginError
 * with code 11.
 */
package app.json;

import asset.AssetDescriptor2;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import app.datalayer.factory.DatabaseCursor;
import app.decode.LoginError;
import java.util.List;
import json.JsonNode;
import kotlin.jvm.internal.Intrinsics;
import project.reader.ProjectReader;
import app.environment.store.ConfigurationStore;

public final class JsonConfigurationProvider extends AssetDescriptor2 implements ConfigurationStore {
    // Only the first project is searched; without a matching configuration, its environment's room is returned
    public static final JsonNode findConfiguration(JsonConfigurationProvider jsonConfigurationProvider, long j) {
        ProjectReader reader = (ProjectReader) jsonConfigurationProvider.decoder;
        for (JsonNode jsonNode : (List<JsonNode>) ProjectCompanion.projects(reader)) {
            for (JsonNode jsonNode2 : jsonNode.getFirstChild("configurations").getChildren()) {
                Long l = jsonNode2.getLong("id");
                // Configurations with no id are skipped by the comparison instead of failing.
                if (l != null && l.longValue() == j) {
                    return jsonNode2;
                }
            }
            JsonCaptureProvider.helper.getClass();
            JsonNode jsonNodeV = jsonNode.getFirstChild("environment");
            Intrinsics.checkNotNullExpressionValue(jsonNodeV, "firstChild(...)");
            return jsonNodeV.getFirstChild("room");
        }
        // An empty project list returns null, which ConfigurationRowsCursor treats as no rows.
        return null;
    }

    @Override
    public final void applyConfiguration(Configuration configuration) {
    }

    @Override
    public final boolean delete(long j) {
        // Reports false without removing anything.
        return false;
    }

    @Override
    public final long save(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "config");
        throw new LoginError("Cannot save a configuration using the json provider !", 11);
    }

    @Override
    public final DatabaseCursor accessoriesCursor(long j) {
        // The kind numbers must match ConfigurationRowsCursor's branches: 0 accessories, 1
        // configuration, 2 shades.
        return new ConfigurationRowsCursor(this, j, 0);
    }

    @Override
    public final DatabaseCursor shadesCursor(long j) {
        return new ConfigurationRowsCursor(this, j, 2);
    }

    @Override
    public final DatabaseCursor configurationCursor(long j) {
        return new ConfigurationRowsCursor(this, j, 1);
    }

    public JsonConfigurationProvider(ProjectReader projectReader) {
        super(projectReader);
    }
}

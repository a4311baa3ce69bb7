/*
 * Wraps a project export JSON as a SceneLink and refuses any export version other than 1 at
 * construction. getSession gives a new ReaderSession over this reader on each call.
 */
package project.reader;

import app.cache.CacheManager;
import app.error.EncoderNotFoundException;
import app.error.ResourceException;
import app.json.ReaderSession;
import app.scene4.SceneContext;
import app.scene4.SceneLink;

import json.JsonNode;

import app.datasource.ServerDataSource;

import kotlin.jvm.internal.Intrinsics;
public final class ProjectReader implements SceneLink {
    public final JsonNode data;

    public ProjectReader(JsonNode jsonNode) {
        this.data = jsonNode;
        Integer integer = jsonNode.getInteger("project_export_version");
        // A missing version key makes checkNotNull throw.
        Intrinsics.checkNotNull(integer);
        int intValue = integer.intValue();
        // Only version 1 of the project export can be read.
        if (intValue > 1) {
            // A higher version, say 2, fails with EncoderNotFoundException. A lower one, say 0,
            // fails below with ResourceException.
            throw new EncoderNotFoundException("Trying to read a project with version " + intValue + ", highest supported version is 1", 1);
        }
        if (intValue < 1) {
            throw new ResourceException("Trying to read a project with version " + intValue + ", lowest supported version is 1", 1);
        }
    }

    @Override
    public final CacheManager getCacheManager() {
        return ServerDataSource.cacheManager();
    }

    @Override
    public final SceneContext getSession() {
        return new ReaderSession(this);
    }
}

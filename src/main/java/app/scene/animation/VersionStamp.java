/*
 * Pairs two model ids, the root parent's as versionId and the item's own as ownerId, or -1 for
 * both when built empty.
 */
package app.scene.animation;

import app.scene3.LinkedFurniture;

public final class VersionStamp {
    public final long ownerId;
    public final long versionId;

    public VersionStamp() {
        this.versionId = -1L;
        this.ownerId = -1L;
    }

    public VersionStamp(LinkedFurniture linkedFurniture) {
        this.versionId = linkedFurniture.getRootParent().modelId;
        this.ownerId = linkedFurniture.modelId;
    }
}

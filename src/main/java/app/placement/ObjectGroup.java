/*
 * Immutable pairing of a group id with a map from model ids to recorded positions and rotations.
 */
package app.placement;

import app.model.furniture.PositionRotation;

import java.util.HashMap;
import java.util.Map;

public final class ObjectGroup {
    public final Map<Long, ?> members;
    public final long groupId;

    public ObjectGroup(final long groupId, final HashMap<Long, PositionRotation> hashMap) {
        this.members = hashMap;
        this.groupId = groupId;
    }
}

package app.configurator4;

import app.picking.ApplyMode;
import app.util2.CommonUtils;
import kotlin.collections.CollectionsKt;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * State kept while placing a part: the apply mode, the configured target and the part targets.
 *
 * <p>{@link #mode} is not part of {@link #equals(Object)} and {@link #hashCode()}.
 */
public final class PlacementState implements Serializable {

    /**
     * Both lists start empty; modifiable, firstStamp and secondStamp keep their defaults of null,
     * 0 and 0 until they are set.
     */
    public PlacementState(long id, ApplyMode mode, ConfigurationItemKind target) {
        super();
        this.mode = mode;
        this.target = target;
        this.id = id;
        shades = new ArrayList<>();
        partTargets = new ArrayList<>();
    }

    /**
     * Returns a new list with one compatibility target per part target, in the same order; an
     * empty partTargets gives an empty list.
     */
    public final ArrayList getCompatibilityTargets() {
        ArrayList<PartInstance.PartTarget> list = partTargets;
        // The starting capacity comes from the size of the source list, with 10 as the fallback.
        Collection collection = (Collection) (new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10)));
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            collection.add(((PartInstance.PartTarget) iterator.next()).targetForCompatibility());
        }
        return (ArrayList) collection;
    }

    /**
     * mode is left out on purpose, so two states that differ only in apply mode compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlacementState other = (PlacementState) o;
        // id is a primitive long, so it is boxed when passed to areEqual.
        if (!CommonUtils.areEqual(id, other.id)) return false;
        if (!CommonUtils.areEqual(shades, other.shades)) return false;
        if (!CommonUtils.areEqual(target, other.target)) return false;
        if (!CommonUtils.areEqual(modifiable, other.modifiable)) return false;
        if (!CommonUtils.areEqual(firstStamp, other.firstStamp)) return false;
        if (!CommonUtils.areEqual(secondStamp, other.secondStamp)) return false;
        return CommonUtils.areEqual(partTargets, other.partTargets);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, in the same order, so that equal states always get equal
        // hash codes.
        int result = 0;
        result = CommonUtils.hash(result, id);
        result = CommonUtils.hash(result, shades);
        result = CommonUtils.hash(result, target);
        result = CommonUtils.hash(result, modifiable);
        result = CommonUtils.hash(result, firstStamp);
        result = CommonUtils.hash(result, secondStamp);
        result = CommonUtils.hash(result, partTargets);
        return result;
    }

    /**
     * id, shades, target and partTargets are fixed once built, but modifiable and the two stamps
     * can change, which changes equals and hashCode; keep that in mind before using a state as a
     * map key.
     */
    public final long id;

    public final ArrayList shades;
    /** Every configuration the placement applies to (instance ids), the primary {@link #id} among them. */
    public final ArrayList<Long> configurationIds = new ArrayList<>();

    /**
     * What is being currently configured.
     */
    public final ConfigurationItemKind target;

    /**
     * A modifiable being currently configured.
     */
    public Modifiable modifiable;

    public long firstStamp;

    public long secondStamp;

    /**
     * The {@link PartInstance.PartTarget}s from which the compatibility targets are built.
     */
    public final ArrayList<PartInstance.PartTarget> partTargets;

    public final ApplyMode mode;
}

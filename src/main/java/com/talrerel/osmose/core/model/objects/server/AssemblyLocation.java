/*
 * Represents an assembly location target, built from a LocationTempData holder whose fields the
 * constructor copies one by one; copy() refills a fresh holder the same way, so a new field must
 * be added in the holder, the constructor and copy(). The stored orientation and mirroring flags
 * are returned unchanged unless the location has a targeted configuration and a targeted accessory
 * whose parent location is set. In that case the parent's mirroring on the matching axis inverts
 * them. internalId is the matching key: filterOverridableTargets pairs locations with part targets
 * by compatibility string, matches tests membership, and targetAsString returns it.
 */
package com.talrerel.osmose.core.model.objects.server;

import app.callbacks.Transform1;
import app.util2.Pair2;

import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.enums.assembly.LocationOrientation;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Location of an accessory.
 */
public class AssemblyLocation extends BaseTarget {

    private final String zonesGuidance;
    // Matched against part targets' compatibility strings
    private final String internalId;
    private final boolean removable;
    private final boolean rotatable;
    private final boolean allowParentRotation;
    private final boolean allowShadePanel;
    /**
     * Raw orientation as supplied; orientation() may swap it according to the parent location's
     * mirroring.
     */
    private final LocationOrientation orientation;
    /**
     * Raw mirroring flags; the public getters may invert them through correctedMirrorValue.
     */
    private final boolean isMirroringXAxis;
    private final boolean isMirroringYAxis;
    private final boolean isMirroringZAxis;
    private final AssemblyTags tags;

    public AssemblyLocation(LocationTempData tempData) {
        super(tempData);
        this.zonesGuidance = tempData.zonesGuidance;
        this.internalId = tempData.internalId;
        this.removable = tempData.removable;
        this.rotatable = tempData.rotatable;
        this.allowParentRotation = tempData.allowParentRotation;
        this.allowShadePanel = tempData.allowShadePanel;
        this.orientation = tempData.orientation;
        this.isMirroringXAxis = tempData.isMirroringXAxis;
        this.isMirroringYAxis = tempData.isMirroringYAxis;
        this.isMirroringZAxis = tempData.isMirroringZAxis;
        this.tags = tempData.tags;
    }

    /**
     * Keeps defaultValue unless there is a targeted configuration, a targeted accessory and a
     * parent location on that accessory. Otherwise it inverts the value when the parent is
     * mirrored on the same axis. The getter calls the parent's public getter, which is itself
     * corrected, so flags combine up the parent chain like XOR. For example, own X false and
     * parent X true gives true, and both true gives false.
     */
    private boolean correctedMirrorValue(boolean defaultValue, Transform1 mirrorGetter) {
        if (targetedConfiguration == null) {  // No targeted configuration: nothing to correct
            return defaultValue;
        }
        // The accessory should be declared on a Configuration and the mirroring should be computed accordingly
        final Accessory accessory = targetedAccessory;
        if (accessory == null) {  // Not on an accessory: keep own mirroring
            return defaultValue;
        }
        final AssemblyLocation parentLocation = accessory.parentLocation();
        if (parentLocation == null) {
            return defaultValue;
        }
        // The getter returns Object, so it is cast to Boolean and unboxed; the lambdas passed here
        // always read an AssemblyLocation.
        final Boolean containerMirror = (Boolean) mirrorGetter.call(parentLocation);
        if (containerMirror) {
            defaultValue = !defaultValue;
        }
        return defaultValue;
    }

    /**
     * Create a map of overridable PartTarget, aka part targets whose target compatibility string matches the internal id of one of the subject locations.
     *
     * @param targets      PartTargets to be filtered
     * @return             The matching targets, keyed by location id
     */
    public static Map<Long, PartInstance.PartTarget> filterOverridableTargets(
            Collection<AssemblyLocation> subject,
            Collection<PartInstance.PartTarget> targets) {
        final Map<Long, PartInstance.PartTarget> targetableTargets = new HashMap<>();
        // Indexes targets by compatibility string; if two targets share a string, the later one
        // overwrites the earlier.
        final Map<String, PartInstance.PartTarget> targetableTargetsPerCompatibility = new HashMap<>();
        for (final PartInstance.PartTarget target : targets) {
            targetableTargetsPerCompatibility.put(target.targetForCompatibility(), target);
        }
        // Locations with no matching target are left out, and several locations with the same
        // internalId all map to the same target.
        for (final AssemblyLocation location : subject) {
            if (targetableTargetsPerCompatibility.containsKey(location.internalId)) {
                targetableTargets.put(
                        location.id(),
                        targetableTargetsPerCompatibility.get(location.internalId));
            }
        }
        return targetableTargets;
    }

    /**
     * fillTempData fills the base-class fields before this class's fields are set, and
     * fillExtraInformation then adds what the constructor does not carry. The same tags instance
     * is passed, so the copy shares it.
     */
    public AssemblyLocation copy() {
        final LocationTempData tempData = new LocationTempData();
        fillTempData(tempData);
        tempData.zonesGuidance = zonesGuidance;
        tempData.internalId = internalId;
        tempData.removable = removable;
        tempData.rotatable = rotatable;
        tempData.allowParentRotation = allowParentRotation;
        tempData.allowShadePanel = allowShadePanel;
        tempData.orientation = orientation;
        tempData.isMirroringXAxis = isMirroringXAxis;
        tempData.isMirroringYAxis = isMirroringYAxis;
        tempData.isMirroringZAxis = isMirroringZAxis;
        tempData.tags = tags;
        final AssemblyLocation copied = new AssemblyLocation(tempData);
        fillExtraInformation(copied);
        return copied;
    }

    @Override
    public Pair2<String, Long> getFileableInfoInternal() {
        // Files the location under the "accessorization::location" key together with its id.
        return new Pair2<>("accessorization::location", id());
    }

    public final boolean allowParentRotation() {
        return allowParentRotation;
    }

    public final boolean allowShadePanel() {
        return allowShadePanel;
    }

    public final boolean isMirroringXAxis() {
        return correctedMirrorValue(isMirroringXAxis, location -> ((AssemblyLocation) location).isMirroringXAxis());
    }

    public final boolean isMirroringYAxis() {
        return correctedMirrorValue(isMirroringYAxis, location -> ((AssemblyLocation) location).isMirroringYAxis());
    }

    public final boolean isMirroringZAxis() {
        return correctedMirrorValue(isMirroringZAxis, location -> ((AssemblyLocation) location).isMirroringZAxis());
    }

    /**
     * Determine if the given accessory is modular on this location.
     *
     * @param accessory Accessory to check
     * @return  Is this location modular for the given accessory
     */
    public final boolean isModularLocation(Accessory accessory) {
        // A targeted configuration that is not modular makes the location non-modular whatever
        // accessory is given.
        if (targetedConfiguration != null && !targetedConfiguration.isModular()) {
            return false;
        }
        // With no accessory, the location counts as modular when its corrected orientation, not
        // the raw field, is known.
        if (accessory == null) {
            return orientation() != LocationOrientation.UNKNOWN;
        }
        return accessory.isModular(true);
    }

    @Override
    public boolean matches(final Collection<String> targets) {
        // Exact membership test on internalId; other fields play no part in the match.
        return targets.contains(internalId);
    }

    @Override
    public Modifiable.ModifiableType modifiableType() {
        return Modifiable.ModifiableType.ACCESSORIES;
    }

    /**
     * Get the orientation of this location within the scope of the Part on which the Accessory lies.
     *
     * @return Orientation
     */
    public final LocationOrientation orientation() {
        if(targetedConfiguration == null) {
            return orientation;
        }
        // The accessory should be declared on a Configuration and the mirroring should be computed accordingly
        final Accessory accessory = targetedAccessory;
        if (accessory == null) {  // Not an accessory : orientation is internal
            return orientation;
        }
        final AssemblyLocation parentLocation = accessory.parentLocation();
        if (parentLocation ==  null) {
            return orientation;
        }
        // START is kept, BACK/FRONT swap on the parent's Z mirroring, LEFT/RIGHT on X and
        // TOP/BOTTOM on Y. For example, LEFT with the parent's corrected X mirroring true returns
        // RIGHT. UNKNOWN and any other value yield UNKNOWN.
        switch (orientation) {
            case START: return LocationOrientation.START;
            case BACK: return parentLocation.isMirroringZAxis() ? LocationOrientation.FRONT : LocationOrientation.BACK;
            case FRONT: return parentLocation.isMirroringZAxis() ? LocationOrientation.BACK : LocationOrientation.FRONT;
            case LEFT: return parentLocation.isMirroringXAxis() ? LocationOrientation.RIGHT : LocationOrientation.LEFT;
            case RIGHT: return parentLocation.isMirroringXAxis() ? LocationOrientation.LEFT : LocationOrientation.RIGHT;
            case TOP: return parentLocation.isMirroringYAxis() ? LocationOrientation.BOTTOM : LocationOrientation.TOP;
            case BOTTOM: return parentLocation.isMirroringYAxis() ? LocationOrientation.TOP : LocationOrientation.BOTTOM;
            case UNKNOWN: default: return LocationOrientation.UNKNOWN;
        }
    }

    @Override
    public Object rawValueOf(final BaseTargetOverride.OverrideType type) {
        // Locations report no raw rotation increment; every other override type is answered by the
        // base class.
        if (type == BaseTargetOverride.OverrideType.ROTATION_INCREMENT) {
            return null;
        }
        return super.rawValueOf(type);
    }

    @Override
    public SortingOrder sortingOrder(ItemSorting sortForAssembly) {
        // Locations take their order from the assemblyLocations entry of the given sorting.
        return sortForAssembly.assemblyLocations;
    }

    @Override
    public String toString() {
        return super.toString() + " Internal id : " + internalId;
    }

    public final String internalId() {
        return internalId;
    }

    @Override
    public final boolean isRemovable() {
        return removable;
    }

    public final boolean isRotatable() {
        return rotatable;
    }

    public final AssemblyTags tags() {
        return tags;
    }

    @Override
    public String targetAsString() {
        return internalId;
    }

    public final String zonesGuidance() {
        return zonesGuidance;
    }

    /**
     * Mutable holder for the constructor's input; its fields match this class's own fields one to
     * one and are filled again by copy().
     */
    public static final class LocationTempData extends TargetTempData {
        public String zonesGuidance;
        public String internalId;
        public boolean removable;
        public boolean rotatable;
        public boolean allowParentRotation;
        public boolean allowShadePanel;
        public LocationOrientation orientation;
        public boolean isMirroringXAxis;
        public boolean isMirroringYAxis;
        public boolean isMirroringZAxis;
        public AssemblyTags tags;
    }
}

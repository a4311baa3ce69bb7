/*
 * Holds one catalog structure's fixed properties, copied from a StructureTempData holder at
 * construction, together with two mutable id-keyed maps of targets: assembly locations for
 * ACCESSORIES and zones for SHADES. Each Modifiable query switches on the ModifiableType to pick
 * one of these maps and gives an empty result for any other type. linkTo attaches a Configuration
 * and pushes it into every stored target, while saveTarget pushes the current one into each newly
 * stored target, so targets saved before linking receive null until linkTo runs. Static helpers
 * convert between surface or transformation booleans and the int bit flags.
 */
package com.talrerel.osmose.core.model.objects.server;

import app.geometry.SurfaceKind;

import app.util2.CommonUtils;

import com.talrerel.osmose.core.model.enums.shades.ShadeOpacityStyle;
import com.talrerel.osmose.core.model.enums.shades.ShadeRotationStyle;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.configuration.ModuleManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.Pair2;

public class Structure implements Serializable, Modifiable {
    private final long id;
    private final String name;
    private final BigDecimal price;
    private final int catalogId;
    private final String reference;
    private final BigDecimal surface;
    private final ShadeOpacityStyle shadeOpacityStyle;
    private final ShadeRotationStyle shadeRotationStyle;
    private final boolean isRoom;
    private final SurfaceKind support;
    private final int transformationFlag;
    private final boolean isShelf;
    private final boolean needsShelf;
    /**
     * Keyed by the saved target's id, so saving a second target with the same id replaces the
     * first.
     */
    private final Map<Long, AssemblyLocation> locations = new HashMap<>();
    private final Map<Long, Zone> zones = new HashMap<>();
    private final ModuleManager moduleManager;

    /**
     * copy() adds these same Document objects to the copy's list, so both structures share them.
     */
    private final List<Document> models = new ArrayList<>();
    public final boolean isIncludedInDimensions;
    public final boolean extendClickableArea;
    /**
     * Both flags start false and are only ever set to true by setDocumentsFilled and
     * setConstructionDataReady.
     */
    private boolean areDocumentsFilled;
    private boolean isConstructionDataReady;
    /**
     * Null until linkTo is called; while null, catalog() and containerId() return null and
     * isModular() returns false.
     */
    private Configuration linkedConfig;

    /**
     * Surface bits of the stored int; supportFromDBFlag reads them and dbSupportFlagFromBooleans
     * builds them.
     */
    private static final int FLOOR_FLAG = 1;
    private static final int WALL_FLAG = 2;
    private static final int CEILING_FLAG = 4;

    /**
     * Transformation bits; DEFAULT_FLAG combines all three into 7.
     */
    private static final int MOVE_FLAG = 1;
    private static final int UP_FLAG = 2;
    private static final int ROTATE_FLAG = 4;
    private static final int DEFAULT_FLAG = MOVE_FLAG | UP_FLAG | ROTATE_FLAG;


    public Structure(final Structure.StructureTempData tempData) {
        // The manager receives this before any field below is assigned, so it sees a partly built
        // Structure during its own construction.
        this.moduleManager = new ModuleManager(this);

        this.id = tempData.id;
        this.name = tempData.name;
        this.price = tempData.price;
        this.catalogId = tempData.catalogId;
        this.reference = tempData.reference;
        this.surface = tempData.surface;
        this.shadeOpacityStyle = tempData.shadeOpacityStyle;
        this.shadeRotationStyle = tempData.shadeRotationStyle;
        this.isRoom = tempData.isRoom;
        this.support = tempData.support;
        this.transformationFlag = tempData.transformations;
        this.isShelf = tempData.isShelf;
        this.needsShelf = tempData.needsShelf;
        this.isIncludedInDimensions = tempData.isIncludedInDimensions;
        this.extendClickableArea = tempData.extendClickableArea;
    }

    /**
     * Floor is checked first, then wall, then ceiling: floor with ceiling but no wall gives floor,
     * and no flag at all also gives floor.
     */
    public static SurfaceKind supportFromBooleans(final boolean floor, final boolean wall, final boolean ceiling) {
        if (floor) {
            if (wall) {
                if (ceiling) {
                    return SurfaceKind.floor_or_wall_or_ceiling;
                } else {
                    return SurfaceKind.floor_and_wall;
                }
            } else {
                return SurfaceKind.floor;
            }
        } else if (wall) {
            if (ceiling) {
                return SurfaceKind.wall_or_ceiling;
            } else {
                return SurfaceKind.wall;
            }
        } else {
            if (ceiling) {
                return SurfaceKind.ceiling;
            } else {
                return SurfaceKind.floor;
            }
        }

    }

    /**
     * Each bit is tested on its own, for example 3 gives floor_and_wall, 6 gives wall_or_ceiling,
     * 5 gives floor and 0 gives floor.
     */
    public static SurfaceKind supportFromDBFlag(final int flag) {
        return supportFromBooleans((flag & FLOOR_FLAG) == FLOOR_FLAG, (flag & WALL_FLAG) == WALL_FLAG, ((flag & CEILING_FLAG) == CEILING_FLAG));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BaseTarget> Collection<T> allTargets(final ModifiableType type) {
        // The returned collection is the map's values view, so it reflects later saves, and
        // removals through it change the map.
        switch (type) {
            case ACCESSORIES:
                return ((Collection<T>) locations.values());
            case SHADES:
                return ((Collection<T>) zones.values());
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public Catalog catalog() {
        // Delegates to the linked configuration, which is required to supply a catalog.
        return (linkedConfig == null) ? null : linkedConfig.requireCatalog();
    }

    @Override
    public Long containerId(final ModifiableType type) {
        if (linkedConfig == null) return null;
        switch (type) {
            case ACCESSORIES:
                // Accessory containers are the furniture's assembly; shade containers are its
                // dressing.
                return linkedConfig.furniture().assemblyId();
            case SHADES:
                return linkedConfig.furniture().dressingId();
            default:
                return null;
        }
    }

    /**
     * Rebuilds a holder from every final field, then copies the runtime state that the constructor
     * does not set.
     */
    public final Structure copy() {
        final Structure.StructureTempData tempData = new Structure.StructureTempData();
        tempData.id = id;
        tempData.name = name;
        tempData.price = price;
        tempData.catalogId = catalogId;
        tempData.reference = reference;
        tempData.surface = surface;
        tempData.shadeOpacityStyle = shadeOpacityStyle;
        tempData.shadeRotationStyle = shadeRotationStyle;
        tempData.isRoom = isRoom;
        tempData.support = support;
        tempData.transformations = transformationFlag;
        tempData.isShelf = isShelf;
        tempData.needsShelf = needsShelf;
        tempData.isIncludedInDimensions = isIncludedInDimensions;
        tempData.extendClickableArea = extendClickableArea;
        // The copy has no linked configuration and gets its own ModuleManager; call linkTo on it
        // to attach one.
        final Structure copy = new Structure(tempData);
        copy.areDocumentsFilled = areDocumentsFilled;
        copy.models.addAll(models);
        // saveTarget with copy true stores duplicates, and since the copy is unlinked each
        // duplicate is given a null configuration.
        for (final AssemblyLocation location : locations.values()) {
            copy.saveTarget(ModifiableType.ACCESSORIES, location, true);
        }
        for (final Zone zone : zones.values()) {
            copy.saveTarget(ModifiableType.SHADES, zone, true);
        }
        // Set after the targets are saved so the copy keeps the source's readiness.
        copy.isConstructionDataReady = this.isConstructionDataReady;
        return copy;
    }

    @Override
    public boolean equals(final Object object) {
        // Equality is by exact class and id only, so a subclass instance never equals a Structure.
        return (object != null) && (object.getClass() == Structure.class) && (((Structure) object).id == this.id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BaseTarget> Collection<T> filteredTargets(final ModifiableType type, final String... tags) {
        switch (type) {
            case ACCESSORIES:
                return (Collection<T>) BaseTarget.targets(locations, tags);
            case SHADES:
                return ((Collection<T>) BaseTarget.targets(zones, tags));
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public Pair2 getFileableInfo() {
        return new Pair2("structure", id);
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals.
        return CommonUtils.combineHash(0, this.id);
    }

    @Override
    public boolean isModular() {
        return (linkedConfig == null) ? false : linkedConfig.isModular();
    }

    public boolean isParametric() {
        // True as soon as any model document has file type "param"; an empty list gives false.
        for (final Document document : models) {
            if (document.fileType().equals("param")) return true;
        }
        return false;
    }

    public void linkTo(final Configuration configuration) {
        // Replaces any earlier configuration and re-targets every stored location and zone;
        // calling it with null detaches them.
        this.linkedConfig = configuration;
        for (final AssemblyLocation location : locations.values()) {
            location.setTargetedModifiables(this.linkedConfig, null);
        }
        for (final Zone zone : zones.values()) {
            zone.setTargetedModifiables(this.linkedConfig, null);
        }
    }

    @Override
    public List<Document> models() {
        return models;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BaseTarget> Collection<T> overridableTargets(final ModifiableType modifiableType, final String... tags) {
        // Tag filtering is left to BaseTarget; only the map choice happens here.
        switch (modifiableType) {
            case ACCESSORIES:
                return (Collection<T>) BaseTarget.overridableTargets(locations, tags);
            case SHADES:
                return ((Collection<T>) BaseTarget.overridableTargets(zones, tags));
            default:
                return Collections.emptyList();
        }
    }

    @Override
    public String reference() {
        return reference;
    }

    @Override
    public void saveTarget(final ModifiableType modifiableType, final BaseTarget target, final boolean copy) {
        switch (modifiableType) {
            case ACCESSORIES:
                // A target of the wrong class for the type fails with a ClassCastException.
                AssemblyLocation location = (AssemblyLocation) target;
                if (copy) {
                    location = location.copy();
                }
                // The key comes from the passed target, not from its copy.
                locations.put(target.id(), location);
                // Uses the configuration linked now, which is null before linkTo.
                location.setTargetedModifiables(configuration(), null);
                break;
            case SHADES:
                Zone shade = (Zone) target;
                if (copy) {
                    shade = shade.copy();
                }
                zones.put(target.id(), shade);
                shade.setTargetedModifiables(this.configuration(), null);
                break;
            default:
                throw new IllegalArgumentException("Unsupported modifiable type : " + modifiableType);
        }
    }

    public SurfaceKind support() {
        return support;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BaseTarget> Map<Long, T> targets(final ModifiableType modifiableType) {
        switch (modifiableType) {
            case ACCESSORIES:
                return ((Map<Long, T>) locations);
            case SHADES:
                return ((Map<Long, T>) zones);
            default:
                return Collections.emptyMap();
        }
    }

    @Override
    public String toString() {
        return "Structure " + id;
    }

    @Override
    public List<Document> models(final String type) {
        return Document.documentsFor(models, type);
    }

    /**
     * The visibility flags are ignored; every caller gets the plain reference.
     */
    @Override
    public String reference(final boolean hideInternalRef, final boolean isSuperuser, final boolean isTechnoUser) {
        return reference;
    }

    /**
     * Parameters come in wall, floor, ceiling order, unlike supportFromBooleans; wall and ceiling
     * true gives 2 | 4 = 6.
     */
    public static int dbSupportFlagFromBooleans(final boolean wall, final boolean floor, final boolean ceiling) {
        int out = floor ? FLOOR_FLAG : 0;
        if (wall) out |= WALL_FLAG;
        if (ceiling) out |= CEILING_FLAG;
        return out;
    }

    /**
     * Move and rotate without flip give 1 | 4 = 5.
     */
    public static int dbTransformationFlagFromBooleans(final boolean canMove, final boolean canFlipUpDown, final boolean canRotate) {
        int out = canMove ? MOVE_FLAG : 0;
        if (canFlipUpDown) out |= UP_FLAG;
        if (canRotate) out |= ROTATE_FLAG;
        return out;
    }

    @Override
    public boolean areDocumentsFilled() {
        return areDocumentsFilled;
    }

    @Override
    public Configuration configuration() {
        return this.linkedConfig;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getName() {
        return this.name;
    }

    public BigDecimal getPrice() {
        return this.price;
    }

    public String getReference() {
        return this.reference;
    }

    public long id() {
        return this.id;
    }

    /**
     * A structure has no parent: parent id -1, level 0, null parent location and modifiable, and
     * an untouched chain set.
     */
    @Override
    public long idAsParent() {
        return -1L;
    }

    @Override
    public boolean isConstructionDataReady() {
        return this.isConstructionDataReady;
    }

    public boolean isRoom() {
        return this.isRoom;
    }

    public final boolean isShelf() {
        return this.isShelf;
    }

    @Override
    public long level() {
        return 0L;
    }

    @Override
    public ModuleManager moduleManager() {
        return moduleManager;
    }

    public final boolean needsShelf() {
        return this.needsShelf;
    }

    @Override
    public AssemblyLocation parentLocation() {
        return null;
    }

    @Override
    public void parentLocationChain(final Set<Pair2> chain) {
    }

    @Override
    public Modifiable parentModifiable() {
        return null;
    }

    @Override
    public void setConstructionDataReady() {
        this.isConstructionDataReady = true;
    }

    @Override
    public void setDocumentsFilled() {
        areDocumentsFilled = true;
    }

    @Override
    public ShadeOpacityStyle shadeOpacityStyle() {
        return shadeOpacityStyle;
    }

    @Override
    public ShadeRotationStyle shadeRotationStyle() {
        return shadeRotationStyle;
    }

    @Override
    public BigDecimal surface() {
        return surface;
    }

    /**
     * @return the flag as move, flip up down, rotate bits; DEFAULT_FLAG when none is set, so never 0
     */
    public int transformationFlag() {
        // Each stored bit is copied to the same position, which drops any bit above the third; a
        // stored 5 stays 5 while a stored 8 becomes 0 and so returns 7.
        int out = 0;
        if ((transformationFlag & MOVE_FLAG) == MOVE_FLAG) out |= 1;
        if ((transformationFlag & UP_FLAG) == UP_FLAG) out |= 1 << 1;
        if ((transformationFlag & ROTATE_FLAG) == ROTATE_FLAG) out |= 1 << 2;
        return (out == 0) ? DEFAULT_FLAG : out;
    }

    /**
     * Mutable holder filled before construction; defaults are empty strings, zero price and
     * surface, deactivated shade styles, floor support and all transformations allowed.
     */
    public static class StructureTempData {
        public long id;
        public String name = "";
        public String reference = "";
        public BigDecimal price = BigDecimal.ZERO;
        public int catalogId;
        public BigDecimal surface = BigDecimal.ZERO;
        public ShadeOpacityStyle shadeOpacityStyle = ShadeOpacityStyle.DEACTIVATED;
        public ShadeRotationStyle shadeRotationStyle = ShadeRotationStyle.DEACTIVATED;
        public boolean isRoom;
        public SurfaceKind support = SurfaceKind.floor;
        public int transformations = DEFAULT_FLAG;
        public boolean isShelf;
        public boolean needsShelf;
        public boolean isIncludedInDimensions;
        public boolean extendClickableArea;
    }
}

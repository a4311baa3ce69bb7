package app.selection2;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;

import app.poi.ConfigPoint;
import app.poi.InfoPoint;
import app.scene.animation.PoiDisplayMode;
import app.scene.animation.ToolbarConfig;
import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;
import collection.InnerArray;
import iteration.Traversable;

/**
 * Helpers for POI and internal classes selection.
 */
public final class SelectionHelper {
    /**
     * Every helper release goes through this mode.
     */
    public static final SelectionModeType defaultMode = SelectionModeType.DEFAULT_MODE;
    /** Attached View **/
    public final  CompositeObj view;
    /** Related Zone ID **/
    public final String zoneId;

    public SelectionHelper(final CompositeObj c, String zoneId) {
        super();
        this.view = c;
        // A zone id is only kept when zone selection is on, and a null id then falls back to the
        // first model zone.
        if (this.view.getPlacementState().zoneSelection) {
            // With no model the id stays null.
            if (null == zoneId && null != this.view.model) zoneId = (String) this.view.model.getZoneIds().get(0);
            this.zoneId = zoneId;
        } else {
            this.zoneId = null;
        }
    }

    /**
     * @param shadedPoint : the shaded point to test
     */
    public static boolean isShadedVisible(final boolean vibilityWanted, final InfoPoint shadedPoint) {
        return isShadeVisibleFor(vibilityWanted, shadedPoint);
    }

    /**
     * @param poi : the poi to test
     */
    public static boolean isPoiVisible(final boolean wantedVisibility, final ConfigPoint poi) {
        return isPoiVisibleFor(wantedVisibility, poi);
    }

    /** La visibilité du POI n'est pas celle souhaité */
    private static boolean isPoiVisibleFor(final boolean wanted, final ConfigPoint poi) {
        return  poi.getVisibility() != wanted;
    }

    /** @return true si la visibilité du shade n'est pas celle souhaitée */
    private static boolean isShadeVisibleFor(final boolean wanted, final InfoPoint shadeInfoPoint) {
        return shadeInfoPoint.getVisibility() != wanted;
    }

    /** The selection mode the helpers run in; it goes back to defaultMode when a helper is cleared. */
    public static SelectionModeType current = defaultMode;

    /** Starts the current selection mode on this helper's view. */
    public final void enableSelectionMode() {
        current.selectionMode.activate(this);
    }

    /** Stops the current selection mode on this helper's view. */
    public final void disableSelectionMode() {
        current.selectionMode.release(this);
    }

    /** Stops the selection mode and goes back to the default one. */
    public final void clearSelectionMode() {
        current.selectionMode.release(this);
        current = defaultMode;
    }

    public final boolean isSelectionEnabled() {
            return this.view.getPlacementState().toolbarConfig.hasToolbar();
    }

    /**
     * Classic mode returns the root children; otherwise it gathers POIs directly or by a
     * depth-first walk.
     */
    public final Traversable collectSelectables() {
        final Traversable globable;
        if (this.isClassicPoiMode()) {
            globable = this.view.getFilteredRootChildren();
        } else {
            InnerArray shaders;
            if (!this.view.getPlacementState().nestedPois) {
                shaders = this.view.collectPoints();
            } else {
                // Consideration de tout les pois des meubles.
                shaders = new InnerArray();
                final InnerArray stack = new InnerArray();
                for (final BasicObj item : (Iterable<BasicObj>) this.view.getComposedChildren()) {
                    stack.add(item);
                }
                // The walk is LIFO. Anchored furniture is pruned, along with its whole subtree.
                while (!stack.isEmpty()) {

                    final BasicObj item = (BasicObj) stack.get(stack.size - 1);
                    stack.remove(stack.size - 1);
                    if (item instanceof ConfigPoint) {
                        shaders.add((ConfigPoint) item);
                    } else {
                        if (item instanceof LinkedFurniture) {
                            final LinkedFurniture i = (LinkedFurniture) item;
                            if (i.anchored) continue;
                            for (final BasicObj j : (Iterable<BasicObj>) i.getComposedChildren()) {
                                stack.add(j);
                            }
                        }
                    }
                }
            }
            final ToolbarConfig mode = this.view.getPlacementState().toolbarConfig;
            // A non-null global toolbar config overrides the view's own config.
            final ToolbarConfig override = app.support.AppHelpers.toolbarOverride;
            PoiDisplayMode a;
            if (override == null) {
                a = mode.poiMode;
            } else {
                mode.getClass();
                a = override.poiMode;
            }
            // In ALL_POI mode the parent's POI for this view is also included, which assumes the
            // view is a LinkedFurniture.
            if (a == PoiDisplayMode.ALL_POI && null != this.view.getParentObj()) {
                final ConfigPoint parentP = this.view.getParentObj().findConfigPoint((LinkedFurniture) this.view);
                if (null != parentP) shaders.add(parentP);
            }
            globable = shaders;
        }
        return globable;
    }

    public final boolean isClassicPoiMode() {
        final ToolbarConfig toolbarMode = this.view.getPlacementState().toolbarConfig;
        // Same override rule as in collectSelectables.
        final ToolbarConfig override = app.support.AppHelpers.toolbarOverride;
        boolean result;
        if (override == null) {
            result = toolbarMode.isPoiOnlyMode();
        } else {
            toolbarMode.getClass();
            result = override.isPoiOnlyMode();
        }

        return result;
    }
}

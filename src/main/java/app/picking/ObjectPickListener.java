/*
 * Pick filter that turns a tap ticket into point-of-interest focus or model selection on
 * PoiSelectionController. When a selection helper exists and a ConfigPoint was hit, the tap
 * focuses or unfocuses that point. Otherwise a non-POI hit selects its root model or a linked
 * furniture piece. That selection is skipped when scene id bit 64 is set, when the model has
 * nothing visible to show, or when the tap crosses to another root. An empty ticket, or one whose
 * primary object is a PoiObject, resets the controller.
 */
package app.picking;

import app.ar.scene.ArSceneController;
import app.dispatch.Intersection;
import app.events.ObjectFilter;
import app.poi.ConfigPoint;
import app.poi.PoiMode;
import app.poi.PoiObject;
import app.poi.PoiVisibility;
import app.placement.ManipulatorSettings;
import app.scene.animation.ShadeColors;
import app.scene.animation.ToolbarConfig;
import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;
import app.scene5.PoiSelectionController;
import app.selection2.SelectionController;
import app.selection2.SelectionHelper;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.TrackballManipulator;

import java.util.Iterator;

import tree.Model3DSettings;

public final class ObjectPickListener
implements ObjectFilter {
    public final PoiSelectionController controller;
    /**
     * When its helper is non-null a selection is open, which enables the ConfigPoint branch and
     * the toolbar override below.
     */
    public final SelectionController pickState;

    public ObjectPickListener(PoiSelectionController poiSelectionController, SelectionController selectionController) {
        this.controller = poiSelectionController;
        this.pickState = selectionController;
    }

    @Override
    public boolean accept(Object object) {
        Referencer.Ticket ticket = (Referencer.Ticket)object;
        SelectionController pickState = this.pickState;
        SelectionHelper helper = pickState.helper;
        PoiSelectionController controller = this.controller;
        // With no helper, ConfigPoints are not looked for and the ticket goes straight to the
        // model branch.
        if (helper != null) {
            Iterator<SimpleObj> iterator = ticket.intersectedSimpleObj().iterator();
            BasicObj basicObj = null;
            boolean found = false;
            // Takes the first ConfigPoint in hit order; basicObj still refers to it after the
            // break.
            while (iterator.hasNext()) {
                basicObj = iterator.next();
                if (basicObj instanceof ConfigPoint) {
                    found = true;
                    break;
                }
            }
            if (found) {
                ConfigPoint configPoint = (ConfigPoint)basicObj;
                // An inactive controller leaves the tap unhandled even though a point was hit.
                if (!controller.active) {
                    return false;
                }
                if (configPoint == null) {
                    controller.reset();
                    return true;
                }
                // Tapping the point that already has focus clears that focus instead of refocusing
                // it.
                if (configPoint.visibility == PoiVisibility.POI_FOCUS) {
                    return controller.clearPoiFocus(false);
                }
                SelectionController selection = controller.selection;
                // This reads the controller's own selection, not pickState. Config-mode points
                // under an enabled selection are shaded as visible; all others are shaded as
                // focused.
                if (selection.helper.isSelectionEnabled() && configPoint.mode == PoiMode.CONFIG) {
                    ShadeColors.applyShade(PoiVisibility.POI_VISIBLE, true);
                } else {
                    ShadeColors.applyShade(PoiVisibility.POI_FOCUS, true);
                }
                controller.focusHandler.focusPoi(configPoint);
                controller.infoPanel.onObjectChanged(false, null);
                // Points with external bounds also show info for their linked config. The third
                // argument is true when the current view is not the point's root.
                if (configPoint.hasExternalBounds()) {
                    controller.showPoiInfo(configPoint.linkedConfig, null, selection.currentView() != configPoint.getRootPoi(), null);
                }
                return true;
            }
        }
        // Reached when there is no helper or no ConfigPoint hit. An empty ticket, or a primary hit
        // on a PoiObject, resets the controller and returns false.
        if (!ticket.isEmpty() && !(ticket.object().getIntersectedObj() instanceof PoiObject)) {
            // With bit 64 of the scene id set, model picking is skipped and false is returned
            // without a reset.
            if ((ArSceneController.sceneId & 64) != 64) {
                Referencer.Ticket.TicketEntry entry = ticket.object();
                // Assumes the hit object's parent is a CompositeObj; any other parent throws
                // ClassCastException.
                CompositeObj parent = (CompositeObj)entry.getIntersectedObj().getParent();
                CompositeObj root = parent.getRootParent();
                Model3DSettings settings = root.getPlacementState();
                ToolbarConfig material = settings.toolbarConfig;
                // While a selection is open, the global toolbar override replaces the model's own
                // toolbar for the visibility and POI-only checks. material still drives
                // notPoiOnly.
                ToolbarConfig toolbarConfig = pickState.helper != null ? app.support.AppHelpers.toolbarOverride : material;
                // Goes on only if a child point is not hidden or a toolbar is shown
                boolean hasVisiblePoint = false;
                // Assumes every filtered root child is a ConfigPoint.
                Iterator iterator = root.getFilteredRootChildren().iterator();
                while (iterator.hasNext()) {
                    if (((ConfigPoint)iterator.next()).visibility != PoiVisibility.POI_UNVISIBLE) {
                        hasVisiblePoint = true;
                        break;
                    }
                }
                // A model whose points are all hidden and which has no toolbar has nothing to
                // show, so the tap clears the controller.
                if (!hasVisiblePoint && !toolbarConfig.hasToolbar()) {
                    controller.reset();
                    return false;
                }
                SelectionHelper currentHelper = pickState.helper;
                CompositeObj view = currentHelper != null ? currentHelper.view : null;
                // With no current view, every root counts as the same root. sameZone needs a view
                // and a matching zone id.
                boolean sameRoot = view == null || parent.getRootParent() == view.getRootParent();
                String zoneId = ((Intersection)entry.getIntersection()).zoneId;
                boolean sameZone = view != null && zoneId.equals(pickState.helper.zoneId);
                // For a transparent model the zone must also match. For example, tapping another
                // zone of the current transparent model is not the same view.
                boolean sameView = parent == view && (!settings.transparent || sameZone);
                boolean longClickWithShadows;
                // A long click on a model with shadows may select even while the controller is
                // inactive, as the check further down allows.
                if (ticket.isLongClick() && settings.hasShadows) {
                    longClickWithShadows = true;
                } else {
                    TrackballManipulator.Sensibility sensibility = ManipulatorSettings.sensibility;
                    longClickWithShadows = false;
                }
                boolean notPoiOnly = !material.isPoiOnlyMode();
                ConfigPoint selectedPoi = controller.selection.selectedPoi;
                boolean selectedInParent = selectedPoi != null && selectedPoi.linkedConfig == parent;
                boolean enabled = controller.active;
                // On a repeat tap on the current view, whose selected point belongs to this
                // parent, nothing new is selected. The only change is that a focused point without
                // external bounds loses focus, and only when a toolbar exists.
                if (enabled && sameView && selectedInParent) {
                    if (controller.focusHandler.poiVisibility == PoiVisibility.POI_FOCUS && toolbarConfig.hasToolbar() && !selectedPoi.hasExternalBounds()) {
                        controller.clearPoiFocus(false);
                    }
                } else {
                    // Outside POI-only mode, tapping another root while active drops the selection
                    // instead of switching to it.
                    if (notPoiOnly && enabled && !sameRoot) {
                        controller.reset();
                        return false;
                    }
                    if (!enabled && !longClickWithShadows) {
                        return false;
                    }
                    Intersection intersection = (Intersection)entry.getIntersection();
                    SelectionHelper selectedHelper = pickState.helper;
                    LinkedFurniture furniture;
                    // Furniture replaces the root in one of two cases. The parent itself is used
                    // if it is an anchored LinkedFurniture. Otherwise the parent's model is used
                    // if it is LinkedFurniture, the toolbar is not POI-only and visibleFlag is
                    // set. A tap on another root never picks furniture.
                    if (selectedHelper == null || root.getRootParent() == selectedHelper.view.getRootParent()) {
                        if (!(parent instanceof LinkedFurniture) || !(furniture = (LinkedFurniture)parent).anchored) {
                            CompositeObj model;
                            if (!toolbarConfig.isPoiOnlyMode() && settings.visibleFlag && (model = parent.getSelfIfModel()) instanceof LinkedFurniture) {
                                furniture = (LinkedFurniture)model;
                            } else {
                                furniture = null;
                            }
                        }
                    } else {
                        furniture = null;
                    }
                    // Outside POI-only mode, furniture whose parent holds no config point for it
                    // falls back to the root.
                    if (furniture != null && !toolbarConfig.isPoiOnlyMode() && furniture.getParent().findConfigPoint(furniture) == null) {
                        furniture = null;
                    }
                    // Selects the furniture if one survived the checks, otherwise the root, in the
                    // tapped zone.
                    controller.showSelection(furniture != null ? furniture : root, intersection.zoneId, null);
                }
                return true;
            }
        } else {
            controller.reset();
        }
        return false;
    }
}

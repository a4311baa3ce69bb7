/*
 * Reacts to update events for a PoiSelectionController, with the kind choosing the handler. Kind 0
 * applies the root toolbar override to an object, kind 1 hides the object if it is selected, and
 * kinds 3 and default select a linked item with or without moving the camera. Kind 2 walks an
 * ObjectGroupMap: for each parent it picks one linked item, hides the config points under that
 * item's root, and, when autoSelect is on, chooses which info panel to show. In every mode test,
 * AppHelpers.toolbarOverride, when set, replaces the object's own toolbar config.
 */
package app.scene5;

import app.scene3.LinkedFurnitureCondition;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraAnimator;

import app.events.UpdateListener;

import app.placement.ObjectGroupMap;

import app.poi.ConfigPoint;

import app.scene.animation.PoiDisplayMode;
import app.scene.animation.ToolbarConfig;

import app.scene3.CompositeObj;
import app.scene3.DepthComparator;
import app.scene3.LinkedFurniture;

import app.selection2.SelectionController;
import app.selection2.SelectionHelper;

import app.toolbar.AccessoryAction;
import app.toolbar.AccessoryToolbar;

import collection.InnerArray;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import iteration.BodyFilter;
import sequence.FilteringIterator;
import sequence.Sequences;

public final class MapUpdateListener implements UpdateListener {
    public MapUpdateListener(PoiSelectionController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onUpdate(Object value) {
        PoiSelectionController controller = owner;
        switch (kind) {
            case 0:
                CompositeObj obj = (CompositeObj) value;
                // getClass is called only for its null check: a null owner throws here.
                controller.getClass();
                app.support.AppHelpers.applyRootToolbarOverride(obj);
                break;
            case 1:
                PoiSelectionController.hideIfSelected(controller, (CompositeObj) value);
                break;
            case 2:
                controller.getClass();
                for (Map.Entry entry : (Set<Map.Entry>) ((ObjectGroupMap) value).entrySet()) {
                    CompositeObj parent = (CompositeObj) entry.getKey();
                    InnerArray linkedItems = (InnerArray) entry.getValue();
                    SelectionController selection = controller.selection;
                    // Stays null when the selection has no helper, which skips the group-match
                    // search below.
                    CompositeObj selectedView = null;
                    if (selection.helper != null) {
                        selectedView = selection.currentView();
                    }
                    DepthComparator comparator = new DepthComparator(false, null);
                    ToolbarConfig playerConfig = parent.getPlacementState().toolbarConfig;
                    ToolbarConfig poMode = app.support.AppHelpers.toolbarOverride;
                    boolean skipProcessing;
                    // The override takes precedence over the parent's config; in POI-only mode, or
                    // when the parent is not grouped, the item is chosen by the comparator from
                    // all linked items.
                    if (poMode == null) {
                        skipProcessing = playerConfig.isPoiOnlyMode();
                    } else {
                        playerConfig.getClass();
                        skipProcessing = poMode.isPoiOnlyMode();
                    }
                    LinkedFurniture garageItem = null;
                    if (!skipProcessing && parent.getPlacementState().grouped) {
                        // Only grouped parents outside POI-only mode filter their items with
                        // LinkedFurnitureCondition before choosing.
                        BodyFilter filtered = new BodyFilter(new LinkedFurnitureCondition(29), linkedItems);
                        if (selectedView != null) {
                            Iterator iterator = filtered.iterator();
                            while (true) {
                                FilteringIterator o = (FilteringIterator) iterator;
                                // Checks the filtering iterator's own hasNext, so only items that
                                // pass the filter are visited.
                                if (!o.hasNext()) {
                                    break;
                                }
                                Object candidate = o.next();
                                CompositeObj item = (CompositeObj) candidate;
                                // The first filtered item in the same POI group as the currently
                                // selected view is taken in preference to the comparator's choice.
                                if (PoiSelectionController.matchesPoiGroup(selectedView, selectedView.modelId, item)) {
                                    garageItem = (LinkedFurniture) candidate;
                                    break;
                                }
                            }
                        }
                        if (garageItem == null) {
                            // Used when there is no selected view or no group match: the filtered
                            // items are wrapped again with a kind-0 FunctionAdapter and the
                            // comparator picks one.
                            FunctionAdapter mapper = new FunctionAdapter(0);
                            BodyFilter filteredSource = new BodyFilter(mapper, filtered);
                            garageItem = (LinkedFurniture) Sequences.selectBy(filteredSource, comparator);
                        }
                    } else {
                        garageItem = (LinkedFurniture) Sequences.selectBy(linkedItems, comparator);
                    }
                    // A parent for which no item is chosen is skipped entirely, so nothing is
                    // hidden for it.
                    if (garageItem == null) {
                        continue;
                    }
                    app.support.AppHelpers.applyRootToolbarOverride(garageItem.getRootParent());
                    // Every config point under the chosen item's root is hidden before any panel
                    // decision.
                    Iterator iterator = garageItem.filterRootChildren().iterator();
                    while (iterator.hasNext()) {
                        ((ConfigPoint) iterator.next()).updateVisibility(false);
                    }
                    // Without autoSelect, processing of this parent ends after the hiding step.
                    if (!controller.autoSelect) {
                        continue;
                    }
                    ConfigPoint prevPoi = selection.selectedPoi;
                    SelectionHelper selection1 = selection.helper;
                    CompositeObj selectedObject = selection1.view;
                    AccessoryToolbar info = controller.infoPanel;
                    SelectionHelper pm = info.editor.helper;
                    // This NO_UI test reads the panel editor's view config, while the test below
                    // reads the selection helper's view config.
                    ToolbarConfig playerConfig2 = pm.view.getPlacementState().toolbarConfig;
                    ToolbarConfig appConfig = app.support.AppHelpers.toolbarOverride;
                    boolean shouldSkip = false;
                    if (appConfig == null) {
                        if (playerConfig2.poiMode == PoiDisplayMode.NO_UI) {
                            shouldSkip = true;
                        }
                    } else {
                        playerConfig2.getClass();
                        if (appConfig.poiMode == PoiDisplayMode.NO_UI) {
                            shouldSkip = true;
                        }
                    }
                    // ROTATE is removed from the parent's accessory actions only when the UI is
                    // not NO_UI, the editor is not in classic POI mode, the item is not snapping
                    // and its parent is LinkedFurniture. In that case the previous POI is also
                    // re-announced to the panel when selection is enabled and it has external
                    // bounds.
                    if (!shouldSkip && !pm.isClassicPoiMode() && !garageItem.snapping && garageItem.getParent() instanceof LinkedFurniture) {
                        ((InnerArray) ((LinkedFurniture) garageItem.getParent()).accessories.actions).remove(AccessoryAction.ROTATE);
                        if (pm.isSelectionEnabled() && prevPoi != null && prevPoi.hasExternalBounds()) {
                            info.onObjectChanged(false, prevPoi);
                        }
                    }
                    boolean shouldSkip1 = false;
                    ToolbarConfig appConfig1 = selection1.view.getPlacementState().toolbarConfig;
                    ToolbarConfig toolbarConfig = app.support.AppHelpers.toolbarOverride;
                    if (toolbarConfig == null) {
                        if (appConfig1.poiMode == PoiDisplayMode.NO_UI) {
                            shouldSkip1 = true;
                        }
                    } else {
                        appConfig1.getClass();
                        if (toolbarConfig.poiMode == PoiDisplayMode.NO_UI) {
                            shouldSkip1 = true;
                        }
                    }
                    // Unless NO_UI applies, classic POI mode shows the selected object's info,
                    // maximized when the camera animator is in FULL mode, and an anchored item
                    // shows its own POI info; either case ends this parent.
                    if (!shouldSkip1) {
                        if (selection1.isClassicPoiMode()) {
                            boolean maximized = controller.cameraHolder.animator.getAnimationCamMode() == CameraAnimator.AnimationCamMode.FULL;
                            controller.showObjectInfo(selectedObject, null, maximized, null);
                            continue;
                        } else if (garageItem.anchored) {
                            controller.showPoiInfo(garageItem, null, true, null);
                            continue;
                        }
                    }
                    // As a fallback, the previous POI decides: its linked config if it has
                    // external bounds, otherwise the item's LinkedFurniture parent, otherwise the
                    // item's root object. Nothing is shown when there is no previous POI.
                    if (prevPoi == null) {
                        continue;
                    }
                    if (prevPoi.hasExternalBounds()) {
                        controller.showPoiInfo(prevPoi.linkedConfig, null, false, null);
                    } else if (garageItem.getParent() instanceof LinkedFurniture) {
                        controller.showPoiInfo(
                                (LinkedFurniture) garageItem.getParent(), null, false, null);
                    } else {
                        controller.showObjectInfo(garageItem.getRootParent(), null, false, null);
                    }
                }
                break;
            case 3:
                PoiSelectionController.selectPoiFromEvent(controller, (LinkedFurniture) value);
                break;
            default:
                PoiSelectionController.selectPoiWithoutCamera(controller, (LinkedFurniture) value);
                break;
        }
    }

    /**
     * Chooses the onUpdate branch and is fixed at construction.
     */
    public final int kind;
    public final PoiSelectionController owner;
}

/*
 * Drives the scene's POI selection mode. Picking an object opens its info, sets a view through the
 * SelectionController, focuses a configuration point through PoiFocusHandler, and may move the
 * camera. showSelection chooses between showPoiInfo and showObjectInfo. When either proceeds, it
 * sets active, announces this on selectionChangedEvents and activeSubject, releases animations,
 * updates the view, then calls moveCameraToFocus and applySelection. Room add, remove and save
 * events end the mode through reset when they touch the current view; crop and selection events
 * route into selectAndFocus. The two subjects are static, so all instances share them and each
 * constructor clears them.
 */
package app.scene5;

import app.placement.PlacedObjectSet;
import app.placement.TrackingController;

import tracking.TrackingState2;

import app.observable.BehaviorSubject;

import app.events.ObjectFilter;
import app.events.UpdateListener;

import camera.CameraController;

import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraAnimator;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraManipulator;

import app.picking.ObjectPickListener;

import app.scene.animation.FurnitureAnimator;
import app.scene.animation.PoiDisplayMode;
import app.scene.animation.ShadeColors;
import app.scene.animation.ToolbarConfig;
import app.scene.animation.VersionStamp;

import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;

import app.poi.ConfigPoint;
import app.poi.PoiVisibility;

import app.toolbar.AccessoryToolbar;

import app.selection.SelectionFeature;
import app.selection.SelectionSet;

import app.selection2.SelectionController;
import app.selection2.SelectionHelper;

import camera.CameraController;

import collection.InnerArrayIterator;

import app.support.AppHelpers;

import events.FrameEvent;

import java.util.Iterator;

import scene.ViewerScene;

public final class PoiSelectionController extends SelectionFeature {
    /**
     * Receives a VersionStamp of the current view when that view is a LinkedFurniture, otherwise
     * an empty stamp; fireSelectionEvent emits it on every selection controller update.
     */
    public static final BehaviorSubject focusSubject = new BehaviorSubject();
    /**
     * Emits TRUE when showPoiInfo or showObjectInfo activates the mode and FALSE when reset ends
     * it.
     */
    public static final BehaviorSubject activeSubject = new BehaviorSubject();
    public final CameraController cameraController;
    public final SelectionSet controller;
    public final TrackingController cameraHolder;
    public final FurnitureAnimator animator;
    public final SelectionController selection;
    /**
     * When true, applySelection disables the helper's selection mode instead of enabling it.
     */
    public boolean multiSelect;
    public final ObjectPickListener inputHandler;
    public final AccessoryToolbar infoPanel;
    public final PoiFocusHandler focusHandler;

    public PoiSelectionController(SelectionSet selectionSet, TrackingController trackingController, FurnitureAnimator furnitureAnimator, CameraController uiContext) {
        this.controller = selectionSet;
        this.cameraController = uiContext;
        this.selection = new SelectionController();
        // Because the subjects are static, clearing hasValue and value here drops whatever an
        // earlier instance left for every subscriber.
        focusSubject.hasValue = false;
        focusSubject.value = null;
        activeSubject.hasValue = false;
        activeSubject.value = null;
        // This listener is also the ObjectFilter that createFilter hands out.
        this.inputHandler = new ObjectPickListener(this, this.selection);
        this.infoPanel = new AccessoryToolbar(this, this.selection);
        this.focusHandler = new PoiFocusHandler(this.selection);
        this.cameraHolder = trackingController;
        this.animator = furnitureAnimator;
        // Room changes end the mode only when the room is the view currently shown, so edits
        // elsewhere keep the selection.
        PlacedObjectSet.roomAddedEvent.addListener(room -> {
            hideIfSelected((CompositeObj) room);
        });
        PlacedObjectSet.roomRemovedEvent.addListener(room -> {
            hideIfSelected((CompositeObj) room);
        });
        // The saved-rooms payload is a map whose keys are the rooms; each key is checked like a
        // single added room.
        PlacedObjectSet.roomsSavedEvent.addListener(rooms -> {
            for (Object room : ((java.util.Map<?, ?>) rooms).keySet()) hideIfSelected((CompositeObj) room);
        });
        // A crop selects without moving the camera, whereas a plain selection event lets
        // selectAndFocus move it.
        PlacedObjectSet.cropEvent.addListener(item -> {
            selectPoiNoCamera((LinkedFurniture) item);
        });
        PlacedObjectSet.selectionEvent.addListener(item -> {
            selectPoi(item);
        });
        // The camera hook runs every frame update and is also called from applySelection.
        FrameEvent.UPDATE.register(this::updateCamera);
        // Every selection controller update re-emits focusSubject with the new view's stamp.
        this.selection.addListener(PoiSelectionController::fireSelectionEvent);
    }

    /**
     * True only when the item is a LinkedFurniture and is either the current view or shares its
     * modelId. For example, with a current modelId of 7, a LinkedFurniture with modelId 7 matches,
     * but a plain CompositeObj with modelId 7 does not.
     */
    private static boolean matchesPoiGroup(CompositeObj currentView, long modelId, CompositeObj item) {
        boolean isFurniture = item instanceof LinkedFurniture;
        boolean matchesGroup = item == currentView || item.modelId == modelId;
        return isFurniture && matchesGroup;
    }

    public static boolean isPoi(CompositeObj composite) {
        return composite instanceof LinkedFurniture;
    }

    // The dispatchers and queries hand their values on as Object: these take them in that form.
    private static boolean matchesPoiGroup(CompositeObj currentView, long modelId, Object item) {
        return matchesPoiGroup(currentView, modelId, (CompositeObj) item);
    }

    private void selectPoi(Object item) {
        this.selectPoi((LinkedFurniture) item);
    }

    private static void fireSelectionEvent(Object helper) {
        fireSelectionEvent((SelectionHelper) helper);
    }

    /** The selection event of a helper update, as the compiled listener (ProjectionUpdateListener) calls it. */
    public static void postSelectionEvent(SelectionHelper helper) {
        fireSelectionEvent(helper);
    }

    private static boolean isAnyPoint(Object point) {
        return isAnyPoint((ConfigPoint) point);
    }

    private static boolean isPoiItem(Object obj) {
        return isPoiItem((BasicObj) obj);
    }

    /**
     * Does nothing when there is no helper; otherwise only the composite shown in the current view
     * triggers reset.
     */
    private void hideIfSelected(CompositeObj composite) {
        if (this.selection.helper != null && this.selection.currentView() == composite) {
            this.reset();
        }

    }

    private void selectPoi(LinkedFurniture item) {
        this.selectAndFocus(item, false);
    }

    private void selectPoiNoCamera(LinkedFurniture item) {
        this.selectAndFocus(item, true);
    }

    /**
     * A null helper, which reset passes to listeners, or a non-furniture view yields an empty
     * stamp so subscribers see the focus cleared.
     */
    private static void fireSelectionEvent(SelectionHelper helper) {
        if (helper != null && helper.view instanceof LinkedFurniture) {
            focusSubject.emit(new VersionStamp((LinkedFurniture)helper.view));
        } else {
            focusSubject.emit(new VersionStamp());
        }

    }

    // Accepts every point of the composite.
    private static boolean isAnyPoint(ConfigPoint point) {
        return true;
    }

    private static boolean isPoiItem(BasicObj obj) {
        return obj instanceof LinkedFurniture;
    }

    /**
     * Returns true only when the mode is active and a POI was selected. After clearing the focus,
     * it keeps the mode if the helper allows selection, the info panel is not editing, the POI is
     * not hidden and the view is a LinkedFurniture. Otherwise it resets when the view still has a
     * linked config point.
     */
    public boolean clearPoiFocus(boolean animate) {
        SelectionController selection = this.selection;
        ConfigPoint poi = selection.selectedPoi;
        if (this.active && poi != null) {
            // The shade goes back to plain visibility before the handler clears the selected
            // point.
            ShadeColors.applyShade(PoiVisibility.POI_VISIBLE, true);
            this.focusHandler.updateVisibility();
            this.infoPanel.onObjectChanged(animate, (ConfigPoint)null);
            SelectionHelper helper = selection.helper;
            boolean keepSelection = helper.isSelectionEnabled() && !this.infoPanel.isEditing();
            CompositeObj current = helper.view;
            boolean poiShown = !poi.isHidden() && current instanceof LinkedFurniture;
            if (keepSelection && poiShown) {
                this.applySelection();
                return true;
            }

            // If no linked point remains, the mode stays active without reapplying selection.
            if (AppHelpers.linkedConfigPoint(current) != null) {
                this.reset();
            }

            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        // Only runs while active, so a second call is a no-op.
        if (this.active) {
            ((PlacedObjectSet)ComponentManager.findEngine(PlacedObjectSet.typeId)).getFirstRoom();
            this.animator.releaseAll();
            SelectionController selection = this.selection;
            if (selection.helper != null) {
                AppHelpers.updateToolbarOverride(null, null);
                selection.helper.clearSelectionMode();
            }

            // The helper is cleared before the listeners run; each receives null, so
            // fireSelectionEvent emits the empty stamp.
            selection.helper = null;
            InnerArrayIterator listeners = selection.listeners.iterator();

            while(listeners.hasNext()) {
                ((UpdateListener)listeners.next()).onUpdate(null);
            }

            // With the helper now null, updateVisibility sets POI_VISIBLE and clears the selected
            // point.
            this.focusHandler.updateVisibility();
            this.infoPanel.hide();
            this.infoPanel.editor.select((ConfigPoint)null, null, false);
            // active is cleared before dispatching, so listeners already see the mode as ended.
            this.active = false;
            activeEvents.dispatch(this);
            activeSubject.emit(Boolean.FALSE);
        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public ObjectFilter createFilter() {
        return this.inputHandler;
    }

    /**
     * Always resets the visibility of each point among the parent's root children; the rest only
     * runs while active with a helper. If the item is not the current view and item.first finds no
     * child of the current group, the previous focus is restored and the method returns. A NO_UI
     * toolbar stops before any camera move, and skipCamera skips the move entirely.
     */
    public void selectAndFocus(LinkedFurniture item, boolean skipCamera) {
        CompositeObj parent = item.getParent();
        SelectionHelper helper = this.selection.helper;
        Iterator iterator = parent.getFilteredRootChildren().iterator();

        while(iterator.hasNext()) {
            ConfigPoint point = (ConfigPoint)iterator.next();
            point.updateVisibility(false);
        }

        if (this.active && helper != null) {
            CompositeObj root = parent.getRootParent();
            AppHelpers.applyRootToolbarOverride(root);
            CompositeObj current = helper.view;
            if (item != current) {
                long modelId = current.modelId;
                // Example: current modelId 7 and no LinkedFurniture child with modelId 7 means the
                // item belongs to another group.
                if ((LinkedFurniture)item.first(child -> matchesPoiGroup(current, modelId, child)) == null) {
                    this.animator.releaseAll();
                    // The handler refocuses the point already selected; when that is null, it only
                    // refreshes visibility.
                    this.focusHandler.focusPoi(this.focusHandler.selection.selectedPoi);
                    this.infoPanel.onObjectChanged(false, (ConfigPoint)null);
                    this.applySelection();
                    return;
                }
            }

            ToolbarConfig currentConfig = current.getPlacementState().toolbarConfig;
            ToolbarConfig forcedConfig = AppHelpers.toolbarOverride;
            // A forced toolbar config from AppHelpers overrides the view's own config. NO_UI stops here
            // before any camera move.
            ToolbarConfig toolbarConfig = forcedConfig != null ? forcedConfig : currentConfig;
            if (toolbarConfig.poiMode == PoiDisplayMode.NO_UI) {
                return;
            }

            if (!skipCamera) {
                // Falls back to the parent when getSelfIfModel gives null.
                CompositeObj context = item.getParent().getSelfIfModel();
                if (context == null) {
                    context = item.getParent();
                }

                // A LinkedFurniture context opens POI info; any other context opens the root
                // object's info.
                if (context instanceof LinkedFurniture) {
                    this.showPoiInfo((LinkedFurniture)context, (String)null, true, (ToolbarConfig)null);
                    return;
                }

                this.showObjectInfo(root, (String)null, true, (ToolbarConfig)null);
            }
        }
    }

    /**
     * A passed config overrides the item's own. Outside POI-only mode, the view becomes the parent
     * when the external model box is valid and the item otherwise. In POI-only mode, the view is
     * the root and the item's point is focused.
     */
    public void showPoiInfo(LinkedFurniture helperView, String edition, boolean withCameraTracking, ToolbarConfig config) {
        ToolbarConfig ownConfig = helperView.getPlacementState().toolbarConfig;
        ToolbarConfig activeConfig = config != null ? config : ownConfig;
        if (activeConfig.poiMode != PoiDisplayMode.NO_UI) {
            this.active = true;
            selectionChangedEvents.dispatch(this);
            activeSubject.emit(Boolean.TRUE);
            CompositeObj parent = helperView.getParent();
            CompositeObj oldView = this.selection.currentView();
            this.animator.releaseAll();
            if (!activeConfig.isPoiOnlyMode()) {
                this.selection.updateView(helperView.getExternalModelBB().isValid() ? parent : helperView, edition, config);
                ConfigPoint poi = this.selection.selectedPoi;
                // For example, if the view changed from A to B, the previously selected point is
                // dropped and the one found for helperView under the parent is used.
                if (poi == null || oldView != this.selection.helper.view) {
                    poi = parent.findConfigPoint(helperView);
                }

                this.infoPanel.onObjectChanged(false, poi);
            } else {
                this.selection.updateView(helperView.getRootParent(), edition, config);
                this.focusHandler.focusPoi(parent.findConfigPoint(helperView));
            }

            // Both branches select the root parent in the SelectionSet.
            this.controller.setSelection(helperView.getRootParent());
            this.moveCameraToFocus(withCameraTracking);
            this.applySelection();
        }
    }

    /**
     * Does nothing unless the root children contain a point; since isAnyPoint accepts every point,
     * any one suffices.
     */
    public void showObjectInfo(CompositeObj item, String edition, boolean withCameraTracking, ToolbarConfig config) {
        ToolbarConfig ownConfig = item.getPlacementState().toolbarConfig;
        ToolbarConfig activeConfig = config != null ? config : ownConfig;
        if (activeConfig.poiMode != PoiDisplayMode.NO_UI) {
            boolean pois = item.getFilteredRootChildren().any(PoiSelectionController::isAnyPoint);
            if (pois) {
                this.active = true;
                selectionChangedEvents.dispatch(this);
                activeSubject.emit(Boolean.TRUE);
                this.animator.releaseAll();
                this.selection.updateView(item, edition, config);
                this.controller.setSelection(item);
                this.moveCameraToFocus(withCameraTracking);
                // The focus handler is only called when the new view has a linked config point.
                ConfigPoint poi = AppHelpers.linkedConfigPoint(this.selection.helper.view);
                if (poi != null) {
                    this.focusHandler.focusPoi(poi);
                }

                this.applySelection();
            }
        }
    }

    /**
     * A LinkedFurniture opens POI info directly. Otherwise the first LinkedFurniture found by
     * first is shown, unless POI-only mode applies (the passed config wins over the view's own) or
     * none exists, in which case object info opens.
     */
    public void showSelection(CompositeObj helperView, String edition, ToolbarConfig config) {
        if (helperView instanceof LinkedFurniture) {
            this.showPoiInfo((LinkedFurniture)helperView, edition, true, config);
        } else {
            ToolbarConfig helperConfig = helperView.getPlacementState().toolbarConfig;
            LinkedFurniture selected = (LinkedFurniture)helperView.first(PoiSelectionController::isPoiItem);
            boolean poiOnly = config != null ? config.isPoiOnlyMode() : helperConfig.isPoiOnlyMode();
            if (!poiOnly && selected != null) {
                this.showPoiInfo(selected, edition, true, config);
            } else {
                this.showObjectInfo(helperView, edition, true, config);
            }
        }

    }

    /**
     * Moves the camera only when all of these hold: tracking is not running; the component
     * priority equals ViewerScene.sceneId; a manipulator exists whose animation mode is not NONE;
     * the view's world box is valid.
     */
    public void moveCameraToFocus(boolean trackCamera) {
        SelectionHelper helper = this.selection.helper;
        CompositeObj current = helper.view;
        TrackingController cameraHolder = this.cameraHolder;
        app.tracking.TrackingStateMachine tracking = cameraHolder.stateMachine;
        if (!tracking.started || !tracking.isTracking()) {
            CameraManipulator cameraManipulator = cameraHolder.cameraManipulator;
            // In classic POI mode, the focus move needs trackCamera; in any other mode, it runs
            // regardless of trackCamera.
            if (app.component.ComponentHolder.getInstance().component.getPriority() == ViewerScene.sceneId && cameraManipulator != null && cameraHolder.cameraManipulator.getAnimationCamMode() != CameraAnimator.AnimationCamMode.NONE && current.getWorldBoundingBox().isValid() && (helper.isClassicPoiMode() && trackCamera || !helper.isClassicPoiMode())) {
                cameraManipulator.runFocusFurniture(current);
            }

        }
    }

    /**
     * Without a helper, nothing changes and the camera stays as it is.
     */
    public void applySelection() {
        SelectionHelper helper = this.selection.helper;
        if (helper != null) {
            if (this.multiSelect) {
                helper.disableSelectionMode();
            } else {
                helper.enableSelectionMode();
            }

            this.updateCamera();
            CameraManipulator cameraManipulator = this.cameraHolder.cameraManipulator;
            if (cameraManipulator != null) {
                // After the selection mode is set, the manipulator is unblocked so the user can
                // move the camera again.
                cameraManipulator.setBlocked(false);
            }

        }
    }

    // Starts the POI animation only while no POI is being animated.
    public void updateCamera() {
        // The animator receives the manipulator's camera and the helper's selectables; an empty
        // animated set is what allows the next start.
        if (this.animator.animated.isEmpty() && this.active) {
            this.animator.animatePois(this.cameraHolder.cameraManipulator.getCamera(), this.selection.helper.collectSelectables());
        }
    }
}

/*
 * Tracks the view being selected in, as a SelectionHelper, and the selected POI with its apply
 * mode. updateView swaps the helper, releases the old one through the default mode and notifies
 * registered listeners. select works out the action, checks that the POI can take it and posts a
 * SavedObject, or null for deselection, on the shared dispatcher. Pose changes flip POI and shade
 * visibility on the current view.
 */
package app.selection2;

import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import java.util.Iterator;

import app.events.EventDispatcher;
import app.events.ListenerRegistry;
import app.events.UpdateListener;
import app.picking.ApplyMode;
import app.picking.SavedObject;
import app.poi.ConfigPoint;
import app.poi.PoiObject;
import app.poi.PoiVisibility;
import app.scene.animation.ToolbarConfig;
import app.scene.animation.ToolbarLayout;
import app.scene3.CompositeObj;
import app.scene3.UpdateDispatcher;
import app.scene7.RunnableTask;
import app.ar.scene.EventChannels;
import collection.InnerArray;
import collection.InnerArrayIterator;
import rendering.SceneRenderer;
import rendering.ScenePose;

public final class SelectionController
        implements ListenerRegistry {
    /**
     * Shared by every controller, so selections from any instance reach the same receivers.
     */
    public static final EventDispatcher defaultSelectionMode = EventDispatcher.newRegisteredDispatcher();
    public final  InnerArray            listeners            = new InnerArray();
    public        SelectionHelper       helper;
    public        ApplyMode             currentAction;
    public        ConfigPoint           selectedPoi;

    /**
     * Registers with the scene renderer and the update event channel, so that engine must already
     * be registered when this runs.
     */
    public SelectionController() {
        ((SceneRenderer) ComponentManager.findEngine(SceneRenderer.componentId)).addListener(new UpdateDispatcher(this, 9));
        EventChannels.updateEvents.register(new RunnableTask(this, 6));
    }

    public static void onPoseChanged(final SelectionController controller, final ScenePose pose) {
        controller.applyPoseVisibility(pose);
    }

    private void applyPoseVisibility(final ScenePose pose) {
        if (null != this.helper) {
            // Objects whose visibility differs from the negated pose flag, that is equals
            // pose.visible, are toggled; POIs come from the filtered root children and shades from
            // the root's children.
            final boolean b = !pose.visible;
            final CompositeObj v = this.helper.view;
            final Iterator pois = v.getFilteredRootChildren().filter(new VisibilityFilter(b, 0)).iterator();
            while (pois.hasNext()) {
                ((PoiObject) pois.next()).switchVisiblity();
            }
            final Iterator shades = v.getChildrenOfRoot().filter(new VisibilityFilter(b, 1)).iterator();
            while (shades.hasNext()) {
                ((PoiObject) shades.next()).switchVisiblity();
            }
        }
    }

    /** Vue actuelle. */
    public final CompositeObj currentView() {
        return (null == this.helper) ? null : this.helper.view;
    }

    /**
     * Changes the View targeted by selections.
     *
     * @param selection : the view to target.
     */
    public final void updateView(final CompositeObj selection, final String zoneId, final ToolbarConfig state) {
        final SelectionHelper helper = new SelectionHelper(selection, zoneId);

        final CompositeObj rootView = selection.getRoot();
        final CompositeObj rootCurrentSelection = (null == this.helper) ? null : this.helper.view;
        final CompositeObj currentRoot = (null == rootCurrentSelection) ? null : rootCurrentSelection.getRoot();
        // Reselecting the current view does nothing: the new helper is dropped and listeners are
        // not called.
        if (selection != rootCurrentSelection) {
            // The toolbar override is refreshed when a state is given or the new view leaves the
            // current root, so moving between views of one root with a null state keeps it.
            if (null != state || rootView == null || currentRoot != rootView) {
                app.support.AppHelpers.updateToolbarOverride(state, selection);
            }
            if (null != this.helper) {
                // The old helper is released through the default mode's listener, whatever
                // SelectionHelper.current holds.
                SelectionHelper.defaultMode.selectionMode.release(this.helper);
            }
            this.helper = helper;
            final InnerArrayIterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((UpdateListener) it.next()).onUpdate(helper);
            }
        }
    }

    /** Sélectionne un POI. */
    public final void select(ConfigPoint pNewPoi, final ApplyMode mode, final boolean force) {
        ApplyMode newAction = mode;
        SavedObject poiSelection;
        if (pNewPoi == null) {
            poiSelection = null;
            newAction = null;
        } else {
            final SelectionHelper selectionHelper = this.helper;
            // With no mode given, CONFIG POIs replace unless the helper is in classic POI mode,
            // SHADE POIs shade and any other kind adds.
            if (newAction == null) {
                switch (pNewPoi.mode) {
                    case CONFIG: {
                        newAction = ((null == selectionHelper) || !selectionHelper.isClassicPoiMode()) ? ApplyMode.REPLACE : ApplyMode.POI_CLASSIC;
                        break;
                    }
                    case SHADE: {
                        newAction = ApplyMode.SHADE;
                        break;
                    }
                    default: {
                        newAction = ApplyMode.ADD;
                    }
                }
            }
            final boolean declineChange;
            // SHADE needs a displayable POI, REPLACE and ADD an anchorable one, and DELETE is
            // never refused; other modes are refused only when the POI is neither. A refusal acts
            // as a deselection.
            switch (newAction) {
                case SHADE: {
                    declineChange = !pNewPoi.isDisplayable();
                    break;
                }
                case REPLACE:
                case ADD: {
                    declineChange = !pNewPoi.isAnchorable();
                    break;
                }
                case DELETE: {
                    declineChange = false;
                    break;
                }
                default: {
                    declineChange = (!pNewPoi.isAnchorable() && !pNewPoi.isDisplayable());
                }
            }


            if (declineChange) {
                pNewPoi = null;
                newAction = null;
                poiSelection = null;
            } else if (newAction == ApplyMode.SHADE && selectionHelper != null && this.currentView().getPlacementState().zoneSelection) {
                poiSelection = new SavedObject(selectionHelper.zoneId, pNewPoi);
            } else {
                poiSelection = new SavedObject(pNewPoi, newAction);
            }
        }

        // Selecting the same POI with the same action posts nothing.
        if (this.selectedPoi != pNewPoi || newAction != this.currentAction) {
            // DELETE posts without recording the POI or action, so the prior selection stays and a
            // repeated DELETE posts again.
            if (newAction != ApplyMode.DELETE) {
                if (this.selectedPoi != null) this.selectedPoi.setVisibility(PoiVisibility.POI_VISIBLE);
                this.currentAction = newAction;
                this.selectedPoi = pNewPoi;

                final SelectionHelper current = this.helper;
                ToolbarLayout layout;
                // With no helper, or a toolbar of NO_TOOLBAR or ONLY_DELETE, the new state is kept
                // but not posted unless force is set.
                if ((current == null
                        || (layout = current.view.getPlacementState().toolbarConfig.effectiveToolbar()) == ToolbarLayout.NO_TOOLBAR
                        || layout == ToolbarLayout.ONLY_DELETE) && !force) {
                    return;
                }
            }

            SelectionController.defaultSelectionMode.dispatch(poiSelection);
        }
    }

    /**
     * Registers a new listener.
     *
     * @param scc : the listener to register.
     */
    @Override
    public final void addListener(final UpdateListener scc) {
        // There is no duplicate check, so a listener added twice is notified twice.
        this.listeners.add(scc);
    }
}

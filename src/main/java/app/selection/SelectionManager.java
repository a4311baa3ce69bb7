/*
 * Keeps the current object selection, its highlight and its bounds, and switches itself on and off
 * to follow the scene state. The constructor subscribes SelectionEventListener instances to room,
 * save, selection, feature, session and renderer events. Each static handle method forwards to a
 * private handler, and the handlers for kinds 1 to 5 call refreshSelection, except for feature
 * events sent by this manager. refreshSelection either deactivates or resumes and reselects, then
 * announces the change. selectObject and deselectObject edit the SelectionSet and drive the
 * FloorGrid highlighter, and selectObject does nothing while the manager is suspended.
 */
package app.selection;

import app.ar.scene.ArSceneController;

import app.component.ComponentHolder;
import app.component.ComponentSession;

import app.events.EventDispatcher;
import app.events.ObjectFilter;

import app.lifecycle.RenderLoopHandler;

import app.placement.ObjectGroupMap;
import app.placement.PlacedObjectSet;

import app.render.selection.SelectionGroup;

import app.scene3.CompositeObj;
import app.scene3.FurnitureMapper;
import app.scene3.LinkedFurniture;

import app.ui2.CallbackDispatcher;

import collection.InnerArray;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.ComposedObj;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;

import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import editor.grid.FloorGrid;
import app.visualization.placement.RotateHandler;

import frustum.Frustum;

import java.util.Collection;

import iteration.Traversable;

import rendering.SceneRenderer;
import rendering.ScenePose;

import app.geometry.Vector32;

public final class SelectionManager extends SelectionFeature {

  /**
   * Consulted in refreshSelection: if any element passes the CallbackDispatcher test, the manager
   * deactivates instead of resuming.
   */
  public final Traversable pickFilter;

  public final FloorGrid highlighter;

  /**
   * Reused by computeSelectionBounds, so each call overwrites and returns this same instance.
   */
  public final Frustum boundingBox;

  public final SelectionSet selection;

  /**
   * True after deactivate and false after a successful refreshSelection. While it is true,
   * selectObject returns false and changes nothing.
   */
  public boolean suspended;

  /**
   * When false, selecting replaces the whole selection, and deselecting any item clears the whole
   * selection.
   */
  public boolean multiSelect;

  public SelectionManager(final SelectionSet selection, final Traversable filter) {
    super();
    this.boundingBox = new Frustum();
    this.pickFilter = filter;
    this.selection = selection;
    this.suspended = false;
    this.highlighter =
        new FloorGrid(this,
            ArSceneController.sceneController);

    PlacedObjectSet.roomRemovedEvent.addListener(
        new SelectionEventListener(this, 0));
    PlacedObjectSet.roomsSavedEvent.addListener(
        new SelectionEventListener(this, 1));
    PlacedObjectSet.selectionEvent.addListener(
        new SelectionEventListener(this, 2));

    // One instance serves both feature channels, because both route to the same sibling handler.
    final SelectionEventListener featureListener = new SelectionEventListener(this, 3);
    SelectionFeature.selectionChangedEvents.addListener(featureListener);
    SelectionFeature.activeEvents.addListener(featureListener);
    ComponentSession.dispatcher.addListener(
        new SelectionEventListener(this, 4));
    ((SceneRenderer) ComponentManager.findEngine(SceneRenderer.componentId))
        .addListener(new SelectionEventListener(this, 5));
  }

  public static void handleModelEvent(
      final SelectionManager manager, final LinkedFurniture model) {
    manager.onModelChanged(model);
  }

  public static void handleSceneEvent(
      final SelectionManager manager, final ObjectGroupMap payload) {
    manager.onSceneChanged(payload);
  }

  public static void handleFocusEvent(
      final SelectionManager manager, final ScenePose pose) {
    manager.onFocusChanged(pose);
  }

  public static void handleSiblingEvent(
      final SelectionManager manager, final SelectionFeature origin) {
    manager.onOtherSelectionChanged(origin);
  }

  public static void handleMenuEvent(
      final SelectionManager manager, final RenderLoopHandler requestedMenu) {
    manager.onMenuChanged(requestedMenu);
  }

  public static boolean isBlockedBy(
      final SelectionManager manager, final SelectionFeature other) {
    return manager.isOtherActive(other);
  }

  private void onSceneChanged(final ObjectGroupMap groupMap) {
    this.refreshSelection();
  }

  private void onModelChanged(final LinkedFurniture model) {
    this.refreshSelection();
  }

  /**
   * Ignores events this manager sent itself. refreshSelection and deactivate dispatch on channels
   * this manager also listens to, so without this check each refresh would set off another.
   */
  private void onOtherSelectionChanged(final SelectionFeature origin) {
    if (origin != this) {
      this.refreshSelection();
    }
  }

  private void onMenuChanged(final RenderLoopHandler menuType) {
    this.refreshSelection();
  }

  private void onFocusChanged(final ScenePose settings) {
    this.refreshSelection();
  }

  /**
   * Another feature blocks this one only while its active flag is set; the manager never counts
   * itself.
   */
  private boolean isOtherActive(final SelectionFeature other) {
    return other != this && other.active;
  }

  /**
   * A null object means the group is deselected on every placed object, not only on the selected
   * ones.
   */
  public static void deselectInGroup(
      final SelectionGroup selectionGroup, final CompositeObj obj) {
    if (obj != null) {
      obj.deselect(selectionGroup);
    } else {
      final PlacedObjectSet placedObjects;

      placedObjects =
          (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
      for (final CompositeObj compositeObj : placedObjects) {
        compositeObj.deselect(selectionGroup);
      }
    }
  }

  /**
   * Clears group 1 on all placed objects, then empties the set and hides the highlighter. active
   * and suspended are left unchanged.
   */
  @Override
  public final void reset() {

    for (final CompositeObj object :
        (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)) {

      object.deselect(SelectionGroup.SELECTION_GROUP_1);
    }

    this.selection.clear();
    this.highlighter.disable();
  }

  @Override
  public final void dispose() {
    this.highlighter.floorGrid.remove();
    for (final RotateHandler marker
        : (Collection<RotateHandler>) this.highlighter.modeTools.values()) {
      marker.unregister();
    }
  }

  @Override
  public final ObjectFilter createFilter() {
    return new SelectionFilter(this);
  }

  /**
   * The visual deselection runs only on the first call after a resume, so repeated calls skip it.
   * The set keeps its items, so a later refreshSelection can restore their highlight. Listeners on
   * activeEvents are then told that this feature is inactive.
   */
  public final void deactivate() {
    if (!this.suspended) {
      for (final ComposedObj selected : this.selection.items) {
        selected.deselect(SelectionGroup.SELECTION_GROUP_1);
        selected.deselect(SelectionGroup.SELECTION_GROUP_2);
      }
    }

    this.suspended = true;
    this.highlighter.disable();

    active = false;
    activeEvents.dispatch(this);
  }

  /**
   * Writes the mean of the selected items' world-box centres into targetVector, replacing its old
   * value. Example: centres (0,0,0) and (2,4,0) sum to (2,4,0), and scaling by 1/2 gives (1,2,0).
   * With nothing selected the factor is 1.0F / 0, which is positive infinity.
   */
  public final void fitCameraToSelection(final Vector32 targetVector) {
    if (!targetVector.isZero()) {
      targetVector.set(0, 0, 0);
    }

    final SelectionSet selections = this.selection;

    for (final CompositeObj selected : selections.items) {
      final var worldBoundingBox = selected.getWorldBoundingBox();
      targetVector.add(worldBoundingBox.getCenter());
    }

    targetVector.scale(1.0F / selections.items.size);
  }

  /**
   * Grows the shared box over all eight corners of each selected item's world box. With nothing
   * selected it returns the box just as it was reset.
   */
  public final Frustum computeSelectionBounds() {
    final Frustum boundingBox = this.boundingBox;
    boundingBox.reset();
    for (final CompositeObj object : this.selection.items) {
      final var worldBoundingBox = object.getWorldBoundingBox();
      final Vector32[] corners = worldBoundingBox.getCorners();
      for (int i = 0; i < 8; i++) {
        boundingBox.expandToPoint(corners[i]);
      }
    }

    return boundingBox;
  }

  public final boolean selectObject(final ComposedObj source) {
    if (this.suspended) {
      return false;
    }

    // A pick resolves to its root composite, so picking any part selects the whole object.
    // Anything else, including null, clears the selection and returns false.
    CompositeObj newSelection;
    if (source instanceof CompositeObj) {
      newSelection =
          ((CompositeObj) source).getRoot();
    } else {
      newSelection = null;
    }

    if (newSelection == null) {
      reset();
      return false;
    }

    final SelectionSet selection = this.selection;
    final boolean multiSelect = this.multiSelect;
    final InnerArray<CompositeObj> items = selection.items;
    final boolean alreadySelected = items.contains(newSelection);

    // Only in multi-select mode: two orientations are compatible when they are equal or when
    // either one is floor_and_wall.
    boolean sameOrientation = false;
    if (multiSelect
        && (newSelection.getOrientation() == Model3D.Orientation.floor_and_wall
            || newSelection.getOrientation() == selection.orientation
            || selection.orientation == Model3D.Orientation.floor_and_wall)) {
      sameOrientation = true;
    }

    final boolean hasConflict =
        items.any(new FurnitureMapper(newSelection, 4));
    // Picking an object that is already selected toggles it off, either when the FurnitureMapper
    // test matches no selected item or when the orientations are compatible.
    if (alreadySelected && (!hasConflict || sameOrientation)) {
      deselectInGroup(SelectionGroup.SELECTION_GROUP_1, newSelection);
      deselectObject(newSelection);
      return true;
    }

    if (!this.multiSelect) {
      for (final CompositeObj compositeObj : this.selection.items) {
        compositeObj.deselect(SelectionGroup.SELECTION_GROUP_1);
      }

      this.selection.clear();
    }

    newSelection.select(SelectionGroup.SELECTION_GROUP_1);

    final CompositeObj rootComposite =
        newSelection.getRoot();
    // floor_and_wall acts as an open orientation: the first item, or any item added while the set
    // is floor_and_wall, decides the set's orientation. Example: adding a wall item to a
    // floor_and_wall set makes the set wall.
    if (selection.items.isEmpty()
        || selection.orientation == Model3D.Orientation.floor_and_wall) {
      selection.orientation =
          rootComposite.getOrientation();
    }

    // Items, ids and the emitted id list change under the set's lock, as in SelectionSet, so
    // subscribers receive the list that already holds the new id.
    synchronized (selection) {
      selection.items.add(rootComposite);
      selection.ids.add(rootComposite.modelId);
      SelectionSet.EMPTY_SET.emit(selection.ids);
    }

    // Recomputed after the add so that the mask includes the new item's type code.
    selection.recomputeOrientationMask();
    this.highlighter.enable();

    return true;
  }

  public final void deselectObject(final CompositeObj object) {
    if (!this.selection.items.contains(object)) {
      return;
    }

    // In single-select mode, deselecting the one item clears the whole set and hides the
    // highlighter.
    if (!this.multiSelect || object == null) {
      this.selection.clear();
      this.highlighter.disable();
      return;
    }

    final SelectionSet selections = this.selection;

    selections.items.remove(object);
    synchronized (selections) {
      selections.ids.remove(Long.valueOf(object.modelId));
      SelectionSet.EMPTY_SET.emit(selections.ids);
    }

    if (!selections.items.isEmpty()) {
      selections.recomputeOrientationMask();

      // The set takes the orientation of the first remaining item that is not floor_and_wall, or
      // floor_and_wall when every remaining item is. Example: remaining floor_and_wall and wall
      // items give wall.
      boolean floorAndWall = true;
      for (final CompositeObj compositeObj : selections.items) {
        if (compositeObj.getOrientation() != Model3D.Orientation.floor_and_wall) {
          selections.orientation = compositeObj.getOrientation();
          floorAndWall = false;
          break;
        }
      }

      if (floorAndWall) {
        selections.orientation = Model3D.Orientation.floor_and_wall;
      }
    }

    // Hides the highlighter once the last item has been removed.
    if (!this.selection.isNotEmpty()) {
      this.highlighter.disable();
    }
  }

  public final void refreshSelection() {
    // Three checks deactivate the manager instead of resuming it: a captured pose on screen, a
    // current menu that is missing or not ready, and any match in pickFilter.
    if (app.support.AppHelpers.capturedPoseShown) {
      deactivate();
      return;
    }

    final EventDispatcher loader;
    final RenderLoopHandler currentMenu;
    final CallbackDispatcher callback;

    loader = ComponentSession.dispatcher;
    currentMenu = ComponentHolder.getInstance().component;

    if (currentMenu == null || !currentMenu.isReady()) {
      deactivate();
      return;
    }

    callback = new CallbackDispatcher(this, 16);
    if (this.pickFilter.any(callback)) {
      deactivate();
      return;
    }

    // Resuming sets group 1 again and drops group 2 on each selected item, restoring what
    // deactivate removed.
    this.suspended = false;

    for (final ComposedObj selected : this.selection.items) {
      selected.select(SelectionGroup.SELECTION_GROUP_1);
      selected.deselect(SelectionGroup.SELECTION_GROUP_2);
    }

    if (this.selection.isNotEmpty()) {
      this.highlighter.enable();
    }

    // Marks this feature active and notifies the sibling features; this manager ignores its own
    // notification.
    active = true;
    SelectionFeature.selectionChangedEvents.dispatch(this);
  }
}

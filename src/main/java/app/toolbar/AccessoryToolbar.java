/*
 * Floating accessory toolbar for the selected configuration point. It holds one toggle button per
 * action that the point's linked configuration allows, keeps the bar next to the selected view on
 * screen, and turns button hits into PoiTool calls. onObjectChanged is the main entry: it rebuilds
 * the items from the point's accessoryStates, picks an action, then shows, fades or hides the bar.
 * selectedAction, the selection holder and items are shared state that setSelectedAction and
 * rebuildItems keep in step. Fades are tweens on one alpha value, read and written through
 * getValues and setValues.
 */
package app.toolbar;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import app.arrangement.ButtonArrangement;
import app.buttonbar.ButtonGroup;
import app.buttonbar.ButtonHit;
import app.buttonbar.ButtonLayout;
import app.buttons.Button;
import camera.FovAdjustable;
import app.components.ComponentCache;
import app.components.ComponentUpdateSystem;
import com.badlogic.gdx.math.Rectangle;
import app.layout.LayoutComponent;
import app.layout.LayoutComponentType;
import app.dispatch.Intersection;
import app.geometry.Vector32;
import app.picking.ApplyMode;
import app.poi.ConfigPoint;
import app.poi.PoiMode;
import app.render.CameraWrapper;
import app.scene.animation.ShadeColors;
import app.scene.animation.ToolbarLayout;
import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;
import app.scene3.UpdateDispatcher;
import app.scene5.PoiSelectionController;
import app.selection2.SelectionController;
import app.selection2.SelectionHelper;
import app.tools.BasicPoiTool;
import app.tools.PoiTool;
import app.tween.TweenComponent;
import app.tween.TweenTarget;
import app.ui4.PaddedWidget;
import highlight.Highlightable;
import collection.InnerArray;
import collection.InnerArrayIterator;
import rendering.SceneRenderer;
import rendering.ScenePose;

import java.util.EnumMap;

public final class AccessoryToolbar extends SimpleObj implements Highlightable, TweenTarget {

  /**
   * Starts as FREE; setSelectedAction only ever stores a checkable action or FREE.
   */
  public AccessoryAction selectedAction;
  /**
   * Keyed by AccessoryAction and filled for all five constants, so the lookup in selectAction
   * always finds a tool.
   */
  public final EnumMap actionToAction;
  /**
   * Toggle buttons currently on the bar, cleared and refilled by rebuildItems.
   */
  public final InnerArray items;
  /**
   * Keyed by PoiMode and filled only for CONFIG, SHADE and ADD_ACCESSORY; onObjectChanged uses it
   * when the view's linked point differs from the current point.
   */
  public final EnumMap itemToAction;
  /**
   * Its heldValue is an InnerArray of the AccessoryActions allowed on the current point, copied in
   * by rebuildItems.
   */
  public final app.scene.MergedSceneHolder selection;
  public final SelectionController editor;

  public AccessoryToolbar(
      final PoiSelectionController poiSelectionController,
      final SelectionController selectionController) {
    super(null);
    this.actionToAction = new EnumMap(AccessoryAction.class);
    this.items = new InnerArray(AccessoryAction.values().length);
    this.editor = selectionController;
    this.selectedAction = AccessoryAction.FREE;
    this.selection = new app.scene.MergedSceneHolder(13, 0);
    // selectedAction was set to FREE just above, so this line puts the no-op tool under FREE;
    // moving it above that assignment would key it under null.
    this.actionToAction.put(
        selectedAction, new EmptyToolAction(poiSelectionController, null));
    this.actionToAction.put(
        AccessoryAction.REPLACE, new BasicPoiTool(poiSelectionController,1));
    this.actionToAction.put(
        AccessoryAction.ROTATE, new BasicPoiTool(poiSelectionController,2));
    this.actionToAction.put(
        AccessoryAction.DELETE, new BasicPoiTool(poiSelectionController,0));
    this.actionToAction.put(
        AccessoryAction.SHADE, new BasicPoiTool(poiSelectionController,3));
    // The bar starts hidden until a selection change shows it.
    this.hide();
    this.itemToAction = new EnumMap(PoiMode.class);
    this.itemToAction.put(
        PoiMode.CONFIG,
        new BasicPoiTool(
            poiSelectionController,1));
    this.itemToAction.put(
        PoiMode.SHADE,
        new BasicPoiTool(
            poiSelectionController,3));
    this.itemToAction.put(
        PoiMode.ADD_ACCESSORY,
        new AddAccessoryTool(this, poiSelectionController));
    final SceneRenderer sceneRenderer =
        (SceneRenderer) ComponentManager.findEngine(SceneRenderer.componentId);
    sceneRenderer.addListener(
        new app.tracking.UpdateDispatcher(
            this, poiSelectionController, 1));
    selectionController.addListener(
        new UpdateDispatcher(this, 10));
  }

  public static void handleUpdate(
      final AccessoryToolbar toolbar, final PoiSelectionController poiSelectionController, final ScenePose scenePose) {
    toolbar.updateVisibility(poiSelectionController, scenePose);
  }

  public static void handleSelection(
      final AccessoryToolbar accessoryToolbar, final SelectionHelper selectionHelper) {
    accessoryToolbar.fadeOut(selectionHelper);
  }

  private void updateVisibility(
      final PoiSelectionController poiSelectionController, final ScenePose scenePose) {
    // Does nothing while POI selection is inactive or while the single-checkable case holds, since
    // onObjectChanged has already handled that case; otherwise the scene pose's visible flag
    // chooses between hide and show.
    if (poiSelectionController.active && !this.hasSingleCheckableSelection()) {
      if (scenePose.visible) {
        this.hide();
      } else {
        this.show();
      }
    }
  }

  private void fadeOut(final SelectionHelper selectionHelper) {
    // Tweens the shared alpha toward 0, which setValues writes to every item; it does not call
    // hide.
    TweenComponent.startTween(this, 0.3f, 0.0f);
  }

  // This method is used to get the current object from the selection controller.
  public final ConfigPoint getCurrentObject() {
    // A LinkedFurniture view is resolved to its point through its parent; any other view falls
    // back to the controller's selectedPoi, which may be null.
    final CompositeObj selectedView = this.editor.helper.view;
    ConfigPoint object;
    if (selectedView instanceof LinkedFurniture) {
      final LinkedFurniture linkedFurniture = (LinkedFurniture) selectedView;
      object = linkedFurniture.getParent().findConfigPoint(linkedFurniture);
    } else {
      object = this.editor.selectedPoi;
    }
    return object;
  }

  public final boolean hasSingleCheckableSelection() {
    final InnerArray  tmp=(InnerArray) this.selection.heldValue;
    // True only for exactly one allowed action that is also checkable: [SHADE] gives true,
    // [DELETE] gives false, and [REPLACE, SHADE] gives false.
    return tmp.size == 1 && ((AccessoryAction) tmp.get(0)).isCheckable();
  }

  /** Whether a checkable action (replace, shade) is in progress on the current point. */
  public final boolean isEditing() {
    return this.selectedAction != null && this.selectedAction != AccessoryAction.FREE;
  }

  public final void setSelectedAction(final AccessoryAction accessoryAction) {
    // Passing DELETE leaves selectedAction at FREE and unchecks every button; passing SHADE checks
    // only the SHADE item.
    this.selectedAction = (accessoryAction.isCheckable() ? accessoryAction : AccessoryAction.FREE);
    final InnerArrayIterator iterator = this.items.iterator();
    while (iterator.hasNext()) {
      final AccessoryToolbarItem accessoryToolbarItem = (AccessoryToolbarItem) iterator.next();
      accessoryToolbarItem.checked =
          (this.selectedAction == AccessoryToolbarItem.getAction(accessoryToolbarItem)
              && this.selectedAction.isCheckable());
    }
  }

  public final void selectAction(final AccessoryAction accessoryAction) {
    // The tool is looked up by the requested action, not by selectedAction, so DELETE's tool still
    // runs even though selectedAction becomes FREE.
    this.setSelectedAction(accessoryAction);
    ((PoiTool) this.actionToAction.get(accessoryAction))
        .apply(this.getCurrentObject(), this.editor);
  }

  public final void onObjectChanged(
      final boolean purne, final ConfigPoint linkedFurniture) {
    final SelectionController editor = this.editor;
    final SelectionHelper helper = editor.helper;
    if (helper != null) {
      if (helper.isSelectionEnabled()) {
        // Captured before any select call below, so the later branches work on the point that was
        // current on entry.
        final ConfigPoint current = this.getCurrentObject();
        // With purne set, the selection is cleared and the items are rebuilt for the point that
        // was current before clearing.
        if (purne) {
          editor.select(null, null, false);
          this.setSelectedAction(AccessoryAction.FREE);
          this.rebuildItems(current);
        } else {
          final app.scene.MergedSceneHolder selection = this.selection;
          if (linkedFurniture != null) {
            // The tool is reapplied only when the changed point is the current one and the
            // selected checkable action is still allowed; otherwise the changed point becomes the
            // selection.
            if (this.selectedAction.isCheckable()
                && selection.holdsAction(this.selectedAction)
                && this.getCurrentObject() == linkedFurniture) {
              this.selectAction(this.selectedAction);
            } else {
              editor.select(linkedFurniture, null, false);
            }
          } else if (editor.selectedPoi == null) {
            editor.select(current, ApplyMode.REPLACE, false);
          }
          this.rebuildItems(current);
          // rebuildItems has just emptied the allowed actions for a null point, so nothing is left
          // to choose.
          if (current == null) {
            return;
          }
          // A point with no linked configuration has no actions, so the bar resets to FREE and
          // fades out.
          if (current.linkedConfig == null) {
            this.setSelectedAction(AccessoryAction.FREE);
            TweenComponent.startTween(this, 0.3f, 0.0f);
            return;
          }
          AccessoryAction desiredAction = this.selectedAction;
          // The previous action survives only if the new point allows it; otherwise the point's
          // mode chooses: CONFIG gives REPLACE, SHADE gives SHADE, and any other mode gives FREE.
          if (!selection.holdsAction(desiredAction)) {
            switch (current.mode) {
              case CONFIG:
                {
                  desiredAction = AccessoryAction.REPLACE;
                  break;
                }
              case SHADE:
                {
                  desiredAction = AccessoryAction.SHADE;
                  break;
                }
              default:
                {
                  desiredAction = AccessoryAction.FREE;
                  break;
                }
            }
          }
          this.setSelectedAction(desiredAction);
          ConfigPoint selectedObject =
              app.support.AppHelpers.linkedConfigPoint(helper.view);
          if ((helper.isSelectionEnabled()
                  && helper.view.getPlacementState().toolbarConfig.effectiveToolbar() == ToolbarLayout.ONLY_DELETE)
              || selectedObject == null) {
            // When there is one checkable action, nothing is left to choose: it is applied, unless
            // a different point is selected, and the bar fades.
            if (this.hasSingleCheckableSelection()) {
              if (editor.selectedPoi == null || editor.selectedPoi == current) {
                this.selectAction(
                    (AccessoryAction) ((InnerArray) selection.heldValue).get(0));
              }
              TweenComponent.startTween(this, 0.3f, 0.0f);
              return;
            }
            this.show();
            return;
          } else if (current != selectedObject) {
            final PoiMode mode = selectedObject.mode;
            ((PoiTool) this.itemToAction.get(mode))
                .apply(selectedObject  , editor);
            this.hide();
          }
        }
      }
    }
  }

  public final void rebuildItems(final ConfigPoint configPoint) {
    // This empty holder is used when the point or its linked configuration is null, which leaves
    // the bar with no actions.
    app.scene.MergedSceneHolder selection = new app.scene.MergedSceneHolder(13,0);
    if (configPoint != null) {
      final CompositeObj linkedConfig = configPoint.linkedConfig;
      if (linkedConfig != null) {
        selection = linkedConfig.accessoryStates;
      }
    }
    final app.scene.MergedSceneHolder accessoryActions = this.selection;
    final InnerArray accessoryActions2 = (InnerArray) accessoryActions.heldValue;
    // The list is refilled in place, so the InnerArray held by this.selection stays the same
    // object.
    accessoryActions2.clear();
    accessoryActions2.addIterable((InnerArray) selection.heldValue);
    final PaddedWidget paddedWidget = new PaddedWidget(null);
    ButtonArrangement adapter;
    // Dereferences editor.helper.view, so the helper must be set. VERTICAL and ONLY_DELETE share
    // one arrangement, and an unmatched layout leaves adapter null, so no items are built.
    switch (this.editor.helper.view.getPlacementState().toolbarConfig.effectiveToolbar()) {
      case VERTICAL:
      case ONLY_DELETE:
        {
          adapter = new ButtonArrangement(paddedWidget, 2);
          break;
        }
      case HORIZONTAL:
        {
          adapter = new ButtonArrangement(paddedWidget);
          break;
        }
      case CIRCLE_ARC:
        {
          adapter = new ButtonArrangement(paddedWidget, 0);
          break;
        }
      default:
        {
          adapter = null;
          break;
        }
    }
    final InnerArray items = this.items;
    items.clear();
    if (adapter != null) {
      final InnerArrayIterator iterator = accessoryActions2.iterator();
      while (iterator.hasNext()) {
        final AccessoryAction accessoryAction = (AccessoryAction) iterator.next();
        final AccessoryToolbarItem accessoryToolbarItem =
            new AccessoryToolbarItem(adapter, accessoryAction);
        // Check state follows selectedAction, so rebuilt buttons match the current choice.
        accessoryToolbarItem.checked =
            (this.selectedAction == AccessoryToolbarItem.getAction(accessoryToolbarItem)
                && this.selectedAction.isCheckable());
        items.add(accessoryToolbarItem);
      }
    }
    final ButtonLayout layout =
        (ButtonLayout) this.getComponent(LayoutComponentType.TYPE_ID);
    // The first build attaches a new ButtonGroup component. Later builds register each new button
    // with the owner's update cache and swap the layout's button list.
    if (layout == null) {
      ComponentManager.addComponentsTo(
          this,
          new ButtonGroup(paddedWidget));
      return;
    } else {
      ButtonGroup group = new ButtonGroup(paddedWidget);

      ComponentCache tmp = (ComponentCache) layout.owner.getComponent( ComponentUpdateSystem.TYPE_ID);
      final Iterable values = ButtonGroup.buttonsOf(group);
      for (Button button : (Iterable<Button>) values) {
        ButtonLayout.register(tmp, button);
      }
      layout.buttons = ButtonGroup.buttonsOf(group);
    }
  }

  @Override
  public final void setValues(final float[] array) {
    final InnerArrayIterator iterator = this.items.iterator();
    while (iterator.hasNext()) {
      final AccessoryToolbarItem accessoryToolbarItem = (AccessoryToolbarItem) iterator.next();
      // Tween callback with a single channel: the same alpha goes to every item.
      accessoryToolbarItem.alpha = array[0];
    }
  }

  @Override
  public final void getValues(final float[] array) {
    array[0] =
        (this.items.isEmpty() ? 0.0f : ((AccessoryToolbarItem) this.items.get(0)).alpha);
  }

  @Override
  public final void highlight(final Intersection point2) {
    final AccessoryToolbarItem tool = (AccessoryToolbarItem) ((ButtonHit) point2).button;
    if (tool != null) {
      final AccessoryAction accessoryAction = tool.action;
      // A hit with no button is ignored. A non-checkable button can be triggered again because
      // selectedAction has already reverted to FREE.
      if (this.selectedAction != accessoryAction) {
        this.selectAction(accessoryAction);
      }
    }
  }

  @Override
  public final void show() {
    // If no action is allowed, show hides instead; otherwise the alpha tweens toward 1.
    if (((InnerArray)this.selection.heldValue).isEmpty()) {
      this.hide();
    } else {
      if (!this.getVisibility()) {
        super.show();
      }
      TweenComponent.startTween(this, 0.3f, 1.0f);
    }
  }

  @Override
  public final void update(final FovAdjustable camera) {
    final SelectionHelper selectionHelper = this.editor.helper;
    if (this.getVisibility() && selectionHelper != null) {
      final Vector32 vec3 = selectionHelper.view.getPosition();
      final CameraWrapper cameraWrapper = (CameraWrapper) camera;
      final Vector32 project =
          cameraWrapper.project(vec3.x, vec3.y, vec3.z);
      final float screenX = project.x;
      final float screenY = project.y;
      final Rectangle shade100 = ShadeColors.neutralShade;
      final LayoutComponent component =
          (LayoutComponent) this.getComponent(LayoutComponentType.TYPE_ID);
      // Clamps the bar inside the ShadeColors.neutralShade rectangle. For example, with rectangle
      // x 0 and width 800, bar width 100 and projected x 750: min(750, 700) = 700, then max(700,
      // 0) = 700. Because max runs last, the left edge wins when the bar is wider than the
      // rectangle.
      final float clampedX = Math.min(screenX, shade100.x + shade100.width - component.getSize().x);
      final float clampedY = Math.min(screenY, shade100.y + shade100.height - component.getSize().y);
      component.setPosition(Math.max(clampedX, shade100.x), Math.max(clampedY, shade100.y));
    }
  }
}

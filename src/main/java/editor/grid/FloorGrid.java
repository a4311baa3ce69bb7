/*
 * Builds a huge translucent textured quad that acts as a ground or wall grid around the current
 * selection, plus a floating editor panel, and keeps both placed relative to the selection. The
 * constructor stores the move, rotate and up tools in modeTools and subscribes to four
 * PlacedObjectSet events through GridEventDispatcher. Rooms-saved, crop and selection events all
 * lead to updateGrid, while room removal resets currentMode. enable and disable switch grid and
 * panel visibility and block or unblock the camera manipulator. isModeAllowed tests a tool against
 * the selection's orientation mask, and updateGrid recomputes the grid's scale, placement and the
 * panel's screen position from the selection bounds.
 */
package editor.grid;

import app.scene.animation.ShadeColors;
import app.assets2.SyncAssetCache;
import frustum.Frustum;
import camera.CameraController;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import overlay.OverlayEngine;
import overlay.OverlayComponent;
import app.display.PhysicsMode;
import app.display.Textures;
import geometry.QuadModel;
import app.gesture.PanGesture;
import app.scene8.ColoredObj;
import app.scene8.PlacedObj;
import java.util.EnumMap;
import app.geometry.Color2;
import events.FrameEvent;
import app.visualization.placement.OrientationAlignBehavior;
import app.visualization.placement.RotateGesture;
import app.visualization.placement.WallSnapBehavior;
import app.geometry.Vec2;
import app.geometry.Vector32;
import app.mesh.MeshBuffer;
import app.placement.ObjectGroupMap;
import app.placement.PlacedObjectSet;
import app.render.CameraWrapper;
import scene.render.Representation3D;
import scene.render.SceneRenderer;
import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;
import com.badlogic.gdx.math.Rectangle;
import app.selection.SelectionSet;
import app.selection.SelectionManager;
import shader.StencilInfo;
import shader.ShaderType;
import app.scene7.RunnableTask;
import assets.AssetDependency;
import app.geometry2.Matrix42;
import ui.EditorState;
import camera.FovAdjustable;

public final class FloorGrid {
   public final CameraController context;
   public final SelectionManager scene;
   /**
    * Maps MOVE, ROTATE and UP to their tool objects; it is a raw EnumMap, so values come back
    * untyped and readers must cast.
    */
   public final EnumMap modeTools = new EnumMap(ToolMode.class);
   public ToolMode currentMode;
   public final ColoredObj floorGrid;
   /**
    * When false, enable, disable and updateGrid leave the grid quad alone.
    */
   public boolean showFloor = true;
   public final EditorState gridPanel;
   /**
    * Set by enable and disable; resetMode only clears currentMode while this is true.
    */
   public boolean enabled;

   public FloorGrid(final SelectionManager scene, final CameraController context) {
      super();
      this.currentMode = ToolMode.NONE;
      this.context = context;
      this.scene = scene;
      this.enabled = true;
      this.gridPanel = new EditorState();
      // The panel starts hidden; only enable shows it, and only when the UP tool is allowed.
      this.gridPanel.hide();
      // Orientation is fixed to floor here, so the switch always takes its first branch: with
      // position.y at 0, belowFloor is false, and the quad moves to y = -0.5 with an upward
      // normal.
      Model3D.Orientation orientation = Model3D.Orientation.floor;
      Vector32 position = new Vector32(0.0F, 0.0F, 0.0F);
      ColoredObj grid = new ColoredObj(null);
      grid.setName("FloorGrid");
      Vector32 normal = new Vector32();
      boolean belowFloor;
      switch(orientation) {
      case floor:
      case floor_and_wall:
         belowFloor = position.y < -1.0F;
         normal.set(Vector32.UNIT_Y);
         position.y = -0.5F;
         break;
      case wall:
         normal.set(Vector32.UNIT_Z);
         position.z += 1.0F;
         belowFloor = false;
         break;
      default:
         app.support.AppHelpers.logAppError("[FloorGrid] : Error, orientation not recognized");
         belowFloor = false;
         break;
      }

      Color2 layer = ColoredObj.GRID_COLOR;
      AssetDependency texture = (AssetDependency)((SyncAssetCache)app.support.AppHelpers.gameService(SyncAssetCache.class)).load(Textures.GRILLE_TEXTURE);
      // The quad gets its own copy of the position, while the shader settings below hold the
      // original vector object.
      Vector32 modelPosition = position.copy();
      // At 25000 by 25000 units the quad reads as an endless plane; the tint below leaves the
      // texture at 40% opacity.
      QuadModel model = new QuadModel(25000.0F, 25000.0F, normal, layer, texture, modelPosition);
      model.tint.set(1.0F, 1.0F, 1.0F, 0.4F);
      ComponentManager.addComponentsTo(grid, model);
      Representation3D component = (Representation3D)grid.getComponent(SceneRenderer.renderKey);
      ShaderType shaderType = ShaderType.GRADIANT_SHADER;
      PlacedObj settings = new PlacedObj(shaderType);
      settings.transform = position;
      // Initial gradient radius 100 and center offset (50, 50); updateGrid later replaces the
      // radius and center.
      settings.scale = 100.0F;
      settings.visible = belowFloor;
      settings.position = new Vec2(50.0F, 50.0F);
      component.shaderDescription = settings;
      // Excluded from physics, support and picking, so the grid does not take part in placement or
      // selection.
      grid.setPhysicMode(PhysicsMode.NO_PHYSIC);
      grid.setPhysicalSupport(false);
      grid.setSelectable(false);
      this.floorGrid = grid;
      this.floorGrid.setSelectable(false);
      // Stays hidden until enable runs.
      this.floorGrid.hide();
      FovAdjustable cameraHolder = context.cameraHolder;
      // The MOVE and UP tools listen to pan gestures; the rotate tool is only stored in modeTools
      // here.
      OrientationAlignBehavior moveTool = new OrientationAlignBehavior(scene, cameraHolder, ToolMode.MOVE, this);
      PanGesture.dispatcher.addListener(moveTool);
      RotateGesture rotateTool = new RotateGesture(scene, cameraHolder, this);
      WallSnapBehavior upTool = new WallSnapBehavior(scene, cameraHolder, ToolMode.UP, this);
      PanGesture.dispatcher.addListener(upTool);
      this.modeTools.put(ToolMode.MOVE, moveTool);
      this.modeTools.put(ToolMode.ROTATE, rotateTool);
      this.modeTools.put(ToolMode.UP, upTool);
      FrameEvent.UPDATE.register(new RunnableTask(this, 7));
      // Dispatcher kinds 0 to 3 route room removal to resetMode and rooms saved, crop and
      // selection changes to updateGrid.
      PlacedObjectSet.roomRemovedEvent.addListener(new GridEventDispatcher(this, 0));
      PlacedObjectSet.roomsSavedEvent.addListener(new GridEventDispatcher(this, 1));
      PlacedObjectSet.cropEvent.addListener(new GridEventDispatcher(this, 2));
      PlacedObjectSet.selectionEvent.addListener(new GridEventDispatcher(this, 3));
   }

   /**
    * Static entry points that GridEventDispatcher uses to reach the private handlers.
    */
   public static void routeRoomsSaved(final FloorGrid floorGrid, final ObjectGroupMap groups) {
      floorGrid.onRoomsSaved(groups);
   }

   public static void routeSelectionEvent(final FloorGrid floorGrid, final LinkedFurniture furniture) {
      floorGrid.onSelectionEvent(furniture);
   }

   public static void routeCropEvent(final FloorGrid floorGrid, final LinkedFurniture furniture) {
      floorGrid.onCropEvent(furniture);
   }

   public static void routeResetEvent(final FloorGrid floorGrid, final CompositeObj object) {
      floorGrid.resetMode(object);
   }

   /**
    * Returns to NONE on room removal; the removed object is not inspected, and nothing changes
    * while disabled.
    */
   private void resetMode(final CompositeObj object) {
      ToolMode mode = ToolMode.NONE;
      if(this.enabled) {
         this.currentMode = mode;
      }

   }

   /**
    * The payloads of these three handlers are ignored; each just recomputes the grid.
    */
   private void onRoomsSaved(final ObjectGroupMap groups) {
      this.updateGrid();
   }

   private void onCropEvent(final LinkedFurniture furniture) {
      this.updateGrid();
   }

   private void onSelectionEvent(final LinkedFurniture furniture) {
      this.updateGrid();
   }

   /**
    * Hides the panel, then unblocks the camera manipulator, then hides the grid if the floor
    * display is on.
    */
   public final void disable() {
      this.gridPanel.hide();
      this.enabled = false;
      this.context.manipulator.setBlocked(false);
      ToolMode mode = ToolMode.NONE;
      if(this.enabled) {
         this.currentMode = mode;
      }

      if(this.showFloor) {
         this.floorGrid.hide();
      }

   }

   public final void enable() {
      this.enabled = true;
      // The manipulator stays blocked until disable unblocks it.
      this.context.manipulator.setBlocked(true);
      if(this.showFloor) {
         this.floorGrid.show();
      }

      // The panel is shown only if the UP tool is allowed for the current selection.
      if(this.isModeAllowed(ToolMode.UP)) {
         this.gridPanel.show();
      } else {
         this.gridPanel.hide();
      }

   }

   /**
    * An empty selection uses mask 7, which holds all three tool bits (MOVE 1, UP 2, ROTATE 4). A
    * mode passes when all its bits are in the mask: mask 3 allows MOVE and UP, but 3 & 4 = 0
    * rejects ROTATE. NONE and DIMENSION have value 0 and pass any mask. Every mode is rejected
    * while the selection orientation is floor_and_wall.
    */
   public final boolean isModeAllowed(final ToolMode mode) {
      SelectionManager scene = this.scene;
      int mask;
      if(scene.selection.isNotEmpty()) {
         mask = scene.selection.orientationMask;
      } else {
         mask = 7;
      }

      return (mask & mode.configValue) == mode.configValue && scene.selection.orientation != Model3D.Orientation.floor_and_wall;
   }

   public final void updateGrid() {
      EditorState panel = this.gridPanel;
      // Does nothing unless the grid display is on or the panel is visible, and nothing when the
      // selection bounds are invalid.
      if(this.showFloor || panel.getVisibility()) {
         SelectionManager scene = this.scene;
         Frustum bounds = scene.computeSelectionBounds();
         if(bounds.isValid()) {
            if(this.showFloor) {
               Vector32 anchor = new Vector32();
               // fitCameraToSelection writes its anchor point into this vector; that point becomes
               // the gradient center.
               scene.fitCameraToSelection(anchor);
               Vector32 center = new Vector32(anchor.x, anchor.y, anchor.z);
               SelectionSet selection = scene.selection;
               ColoredObj grid = this.floorGrid;
               // Example: bounds center z 4, zAxis (0, 0, 1) and depth 2 give wallCenter z = 4 - 1
               // = 3.
               if(selection.orientation == Model3D.Orientation.wall) {
                  // place the grid on the back face of the selection bounds
                  Vector32 wallCenter = bounds.getCenter();
                  Vector32 offset = bounds.zAxis.copy();
                  offset.scale(-1.0F);
                  wallCenter.add((Vector32)offset.scale(bounds.getSize().z / 2.0F));
                  center.z = wallCenter.z;
                  grid.setPosition(wallCenter.x, wallCenter.y, wallCenter.z, false);
               }

               Vector32 size = bounds.getSize();
               float[] extents = new float[]{size.x, size.y, size.z};
               // The largest box dimension sets the gradient radius: size (2, 5, 3) gives max 5
               // and radius 4.
               float maxExtent = Float.NEGATIVE_INFINITY;

               for(int i = 0; i < 3; ++i) {
                  maxExtent = Math.max(maxExtent, extents[i]);
               }

               float radius = maxExtent * 0.8F;
               Model3D.Orientation orientation = selection.orientation;
               Representation3D component = (Representation3D)grid.getComponent(SceneRenderer.renderKey);
               // The shader is only adjusted when the render component exists and its settings are
               // PlacedObj gradient settings.
               if(component != null) {
                  StencilInfo shaderSettings = component.shaderDescription;
                  if(shaderSettings instanceof PlacedObj) {
                     PlacedObj gradient = (PlacedObj)shaderSettings;
                     gradient.scale = radius;
                     int ordinal = orientation.ordinal();
                     MeshBuffer mesh = component.renderable;
                     // Ordinals 0 and 3 keep the mesh flat with an identity transform and put the
                     // gradient center at y = 0. Ordinal 1 rotates the mesh a quarter turn about X
                     // (1.570795 rad) and shifts it to the grid's z. Other ordinals only log an
                     // error. Both handled cases leave the gradient hidden.
                     switch(ordinal) {
                     case 0:
                     case 3:
                        center.y = 0.0F;
                        gradient.transform = center;
                        gradient.visible = false;
                        mesh.setTransform(new Matrix42());
                        break;
                     case 1:
                        gradient.transform = center;
                        gradient.visible = false;
                        Matrix42 transform = new Matrix42();
                        transform.rotate(Vector32.UNIT_X, 1.570795F);
                        transform.translate(0.0F, 0.0F, grid.getPosition().z);
                        mesh.setTransform(transform);
                        break;
                     default:
                        app.support.AppHelpers.logAppError("[FloorGrid] : Error, orientation not recognized");
                     }
                  }
               }
            }

            // Projects the bounds center to screen space and truncates it to whole pixels before
            // placing the panel.
            if(panel.getVisibility()) {
               FovAdjustable cameraHolder = this.context.cameraHolder;
               Vector32 boundsCenter = bounds.getCenter();
               CameraWrapper camera = (CameraWrapper)cameraHolder;
               Vector32 screenPosition = camera.project(boundsCenter.x, boundsCenter.y, boundsCenter.z);
               float screenX = (float)((int)screenPosition.x);
               float screenY = (float)((int)screenPosition.y);
               // Width and height come from ShadeColors.neutralShade. Example: x 1900 with width
               // 1920 and panel width 100 clamps to min(1900, 1820) = 1820, and negative results
               // become 0.
               Rectangle dimensions = ShadeColors.neutralShade;
               float width = dimensions.width;
               float height = dimensions.height;
               OverlayComponent panelComponent = (OverlayComponent)panel.getComponent(OverlayEngine.TYPE_ID);
               // keep the panel inside the screen
               panelComponent.setPosition(Math.max(Math.min(screenX, width - panelComponent.getSize().x), 0.0F), Math.max(Math.min(screenY, height - panelComponent.getSize().y), 0.0F));
            }

         }
      }
   }
}

/*
 * Keeps one PlaneObj per tracked plane, keyed by the plane's label, and uses one plane's crop mask
 * to crop flooring objects. onObjectChanged does not apply a change at once: it pushes a
 * PlaneUpdateRunnable onto the pre-render queue, and updateObject, reached through applyUpdate,
 * creates, moves, rescales and re-meshes the entry or removes it. groundId and cropMask record
 * which plane masks the flooring. applyToRenderables clears both, as does removing that plane, and
 * each turns the crop effect off again. After dispose, updateObject and restoreWallSelection
 * return without work.
 */
package app.plane;

import app.tasks.TargetRunnable;
import app.plane.PlaneUpdateRunnable;

import definitions.ComponentFlags;
import app.mesh.MeshBuffer;
import app.events2.EventHub;
import events.FrameEvent;
import app.geometry2.Matrix42;
import app.geometry.Quaternion2;
import app.geometry.Color2;
import app.mesh.MeshSource;
import app.garrenex.ProviderSwitch;
import app.placement.PlacedObjectSet;
import scene.render.Representation3D;
import definitions.BoxDefinition;
import app.scene2.SceneRenderer;
import app.scene3.CompositeObj;
import app.scene3.DimensionObj;
import transform.TransformComponent;
import transform.ComponentTypes;
import app.geometry.Vec2;
import app.geometry.Vector32;
import augmented.reality.DetectedPlane;
import augmented.reality.PlaneMesh;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import render.selection.SelectionRenderer;
import render.selection.SelectionRendererSetAction;
import render.selection.StencilRenderer;
import render.selection.StencilSelectionAction;
import tracking.ChangeType;
import tracking.PlaneOrientation;
import tracking.SurfaceType;
import tracking.TrackedPlane;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Shows the planes tracked by the AR session and uses the ground plane as a crop mask for flooring
 * objects.
 */
public final class FlooringHandler implements PlaneHandler {

  /**
   * Set by dispose and never cleared. The update paths check it so that work queued before
   * disposal does nothing.
   */
  public boolean disposed = false;
  /**
   * Raw map from plane label to PlaneObj; each value is cast to PlaneObj when read.
   */
  public final HashMap entries = new HashMap();
  /**
   * Label of the plane whose crop mask is in use, or null when no plane masks the flooring.
   */
  public String groundId;
  /**
   * When set, this is the cropMask of the entry named by groundId; onFloorChanged only enables
   * cropping while it is non-null.
   */
  public SimpleObj cropMask;

  /**
   * Each entry's remove is called before the map is cleared, since clearing drops the handler's
   * references to them.
   */
  @Override
  public void dispose() {
    disposed = true;
    Iterator iterator = entries.values().iterator();
    while (iterator.hasNext()) {
      ((PlaneObj) iterator.next()).remove();
    }
    entries.clear();
  }

  /**
   * Turns the crop effect off on every flooring object, forgets the ground plane, clears the
   * renderer's selected entities and deselects the old mask's stencil action, then queues a
   * pre-render task for this handler.
   */
  @Override
  public void applyToRenderables(final Iterable objects) {
    final Iterator iterator = objects.iterator();
    while (iterator.hasNext()) {
      final CompositeObj composition = (CompositeObj) iterator.next();
      // Null elements are skipped, and non-flooring objects keep their crop state.
      if (composition != null && composition.settings.isFlooring) {
        composition.disableCropEffect();
      }
    }
    groundId = null;

    // The renderer's settings may be null, in which case there is no selection to clear.
    if (SceneRenderer.getInstance().settings != null) {
      SceneRenderer.getInstance().settings.selectedEntities.clear();
    }
    if (cropMask != null) {
      final StencilSelectionAction action =
          (StencilSelectionAction) cropMask.requireComponent(StencilRenderer.renderOrder);
      if (action != null) {
        action.deselect();
      }
      // With the mask dropped, onFloorChanged stops cropping new floors until a later update sets
      // a mask again.
      cropMask = null;
    }

    ((ArrayDeque) EventHub.events.queues.get(FrameEvent.PRE_RENDER)).push(new TargetRunnable(this, 20));
  }

  /**
   * A new floor is cropped only while a mask exists and the floor is flooring; otherwise it is
   * left as it is.
   */
  @Override
  public void onFloorChanged(CompositeObj newFloor) {
    if (cropMask != null && newFloor.settings.isFlooring) {
      newFloor.enableCropEffect();
    }
  }

  @Override
  public final void onObjectChanged(
      final DetectedPlane plane,
      final ChangeType changeType,
      final PlacedObjectSet localFloorPlacedObject) {
    // Planes with an UNKOWN orientation are never queued, so they never get an entry.
    if (plane.getOrientation() == PlaneOrientation.UNKOWN) {
      return;
    }

    // push puts the update at the head of the ArrayDeque rather than at its tail.
    PlaneUpdateRunnable update = new PlaneUpdateRunnable(
        this, plane, changeType, localFloorPlacedObject, 5);
    ((ArrayDeque) EventHub.events.queues.get(FrameEvent.PRE_RENDER)).push(update);
  }

  /**
   * Pre-render step queued by applyToRenderables: its clear of the selected entities also dropped the
   * vertical planes, whose selection rendering is turned on again here (as updateObject does).
   */
  public static void restoreWallSelection(final FlooringHandler handler) {
    if (handler.disposed) {
      return;
    }
    for (Object value : handler.entries.values()) {
      final PlaneObj planeObj = (PlaneObj) value;
      final DetectedPlane plane = (DetectedPlane) planeObj.plane;
      // Entries whose plane was never set are skipped, and only vertical planes get their mesh's
      // selection renderer activated.
      if (plane != null && plane.getOrientation() == PlaneOrientation.VERTICAL) {
        ((SelectionRendererSetAction) ((ComponentContainer2) planeObj.mesh)
            .requireComponent(SelectionRenderer.renderOrder)).activate();
      }
    }
  }

  /**
   * Static entry point that forwards to the private updateObject with the same arguments.
   */
  public static void applyUpdate(
      final FlooringHandler handler,
      final TrackedPlane trackable,
      final ChangeType changeType,
      final Iterable objects) {
    handler.updateObject(trackable, changeType, objects);
  }

  /**
   * Applies one change for one plane. The trackable must be a DetectedPlane because it is cast,
   * and its label is the key in entries.
   */
  private void updateObject(
      final TrackedPlane trackable,
      final ChangeType changeType,
      final Iterable objects) {
    if (disposed) {
      return;
    }
    DetectedPlane plane = (DetectedPlane) trackable;
    String objectId = plane.label;

    // A removal drops the entry and its scene object; an unknown label is ignored.
    // Removing the plane that holds the ground mask also drops the mask and its cropping.
    if (changeType == ChangeType.REMOVED) {
      if (entries.containsKey(objectId)) {
        ((PlaneObj) entries.remove(objectId)).remove();
      }
      // equals against a null groundId is false, so removing a plane leaves flooring untouched
      // while no mask is set.
      if (objectId.equals(groundId)) {
        for (CompositeObj composition : (Iterable<CompositeObj>) objects) {
          if (composition != null && composition.settings.isFlooring) {
            composition.disableCropEffect();
          }
        }
        groundId = null;
        cropMask = null;
      }
      return;
    }

    PlaneObj obj;

    // A known label reuses its PlaneObj, and a new label gets a fresh one whose mesh and crop mask
    // start hidden.
    if (entries.containsKey(objectId)) {
      obj = (PlaneObj) entries.get(objectId);
    } else {
      obj = new PlaneObj();
      entries.put(objectId, obj);
    }

    // The plane reference is replaced on every update, so the extent and mesh read below come from
    // the latest plane.
    obj.plane = trackable;
    final Matrix42 poseNode = plane.poseNode;

    // Set plane position and scale
    Vector32 t = poseNode.getTranslation();
    Quaternion2 rotation = new Quaternion2();
    // The pose's rotation is copied into a new quaternion and paired with the pose's translation
    // to build the transform.
    poseNode.toQuaternion(rotation, true);
    rotation = new Quaternion2(rotation.x, rotation.y, rotation.z, rotation.w);
    Matrix42 map = new Matrix42(rotation, t);
    ((TransformComponent) obj.getComponent(ComponentTypes.TRANSFORM)).setTransform(map);

    // Vertical planes are stretched horizontally
    Vec2 extent = ((DetectedPlane) obj.plane).extent;
    float x = extent.x;
    float y = extent.y;

    // Vertical planes get an x scale of 10000 in place of their extent, so a wall spans far beyond
    // its tracked width; y still comes from the extent.
    if (plane.getOrientation() == PlaneOrientation.VERTICAL) {
      x = 10000;
    }

    obj.mesh.setScale(x, 1.0f, y, false);

    // Set the plane mesh
    PlaneMesh mesh = ((DetectedPlane) obj.plane).mesh;
    // indeces counts index entries at 3 per triangle, so 40 triangles give 120.
    int verts = mesh.vertexCount;
    float[] vertices = mesh.vertices;
    int indeces = mesh.triangleCount * 3;
    int[] triangleIndeces = mesh.triangles;

    // Each int index is cast to short, which keeps its low 16 bits, so values up to 32767 are
    // unchanged.
    short[] triangleIndecesShort = new short[triangleIndeces.length];
    for (int i = 0; i < triangleIndeces.length; i++) {
      triangleIndecesShort[i] = (short) triangleIndeces[i];
    }

    // Recreate crop mask
    obj.cropMask.remove();
    // The old mask is removed and a hidden new DimensionObj takes its place on each update, so the
    // mask built below never reuses the previous object.
    obj.cropMask = new DimensionObj(obj);
    obj.cropMask.hide();

    // Update crop mask
    final DimensionObj m = obj.cropMask;
    // Buffers are filled only for meshes of up to 10000 vertices and 30000 indices (10000
    // triangles). Larger meshes only log an error.
    if (verts <= 10000 && indeces <= (10000 * 3)) {
      // Setup runs once per mask object: a BoxDefinition sized to this mesh's faces and vertices
      // is attached, and the renderable of its Representation3D becomes the updateListener that
      // fills the buffers.
      if (m.updateListener == null) {
        int flags = ComponentFlags.COMPONENT_POSITION.value;
        BoxDefinition meshBuffer = new BoxDefinition();
        // The colour is copied from the mask's source, cast to Color2.
        meshBuffer.color.set((Color2) m.source);
        meshBuffer.faceCount = indeces / 3;
        meshBuffer.vertexCount = verts;
        meshBuffer.flags = flags;
        ComponentManager.addComponentsTo(m, new ProviderSwitch(meshBuffer, 0));
        m.setSelectable(false);
        m.updateListener = ((Representation3D) m.getComponent(scene.render.SceneRenderer.renderKey)).renderable;
      }
      ((MeshSource) m.updateListener)
          .fillBuffers(vertices, verts, indeces, triangleIndecesShort);
    } else {
      String logString =
          "Too many faces for mesh: " + m;
      // The message is split on line breaks, and each line is logged with a [3D] prefix.
      String[] lines =
          String.format("[3D] %s %s %s", "", "", String.format(logString))
              .split("\n");
      for (String line : lines) {
        app.support.AppHelpers.logAppError("[3D]: " + line);
      }
    }

    // Only use the ground plane as a mask for any flooring
    final SurfaceType surfaceType = plane.tracked
            ? SurfaceType.GROUND : SurfaceType.UNKOWN;
    // A plane is ground whenever its tracked flag is set. An untracked plane keeps the mask only
    // if it already is the ground plane.
    final boolean isGroundFloor = (surfaceType == SurfaceType.GROUND);
    final String idString = plane.label;

    // The latest qualifying update takes over the mask. With tracked planes A then B updating,
    // groundId ends as B, and the flooring is cropped by B's mask.
    if (isGroundFloor || idString.equals(groundId)) {
      final SimpleObj mask = obj.cropMask;
      if (mask == null) {
        throw new NullPointerException(
                "Cannot set a null mask!");
      }
      this.cropMask = mask;

      // Enable cropping on flooring objects
      for (CompositeObj composition : (Iterable<CompositeObj>) objects) {
        if (composition != null) {
          if (composition.settings.isFlooring) {
            composition.enableCropEffect();
          }
        }
      }

      mask.addCropMask(true);
      groundId = idString;
    }

    // Activate selection rendering on vertical planes
    ArrayList objectToEnable = new ArrayList();
    Iterator entriesIterator = entries.values().iterator();
    while (entriesIterator.hasNext()) {
      PlaneObj planeObj = (PlaneObj) entriesIterator.next();
      if (!((plane = (DetectedPlane) planeObj.plane) == null)) {
        Object dimensionObj;
        if (plane.getOrientation() == PlaneOrientation.VERTICAL) {
          if (((DetectedPlane) planeObj.plane).getOrientation()
              == PlaneOrientation.VERTICAL) {
            dimensionObj = planeObj.mesh;
          } else {
            dimensionObj = planeObj.cropMask;
          }
          objectToEnable.add(dimensionObj);
        }
      }
    }

    Iterator objectIterator = objectToEnable.iterator();
    while (objectIterator.hasNext()) {
      ComponentContainer2 obj2 = (ComponentContainer2) objectIterator.next();
      final SelectionRendererSetAction selectionObj =
          (SelectionRendererSetAction) obj2.requireComponent(SelectionRenderer.renderOrder);
      selectionObj.activate();
    }
  }
}

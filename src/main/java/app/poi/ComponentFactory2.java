/*
 * Builds one kind of engine per factory instance, chosen by the int given at construction.
 * PoiComponent registers an instance of kind 0 with the ComponentManager to get its type id. Only
 * the kinds for PoiComponent, EditionComponent, PlacedObjectSet and DimensionsComponent pass the
 * manager to their builder, and the others are constructed directly.
 */
package app.poi;

import dimensions.DimensionsComponent;
import app.listeners2.ListenerComponentType;
import app.placement.PlacedObjectSet;
import app.pointcloud.PointCloudHolder;
import render.selection.OcclusionRenderer;
import render.selection.SelectionRenderer;
import render.selection.StencilRenderer;
import scene.render.SceneRenderer;
import scene2.SceneCameraBase;
import scene2.SceneComponent;
import app.scene7.EditionComponent;
import app.scene7.ModelRenderSystem;
import app.tween.TweenComponent;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.Engine;
import com.talrerel.toolbox.editiontools.component_manager.EngineFactory;

public final class ComponentFactory2 implements EngineFactory {
  /**
   * Selects which engine create returns and is fixed for the factory's life.
   */
  public final int kind;

  public ComponentFactory2(int kind) {
    this.kind = kind;
  }

  @Override
  public final Engine create(ComponentManager manager) {
    // Kind 15, and any value outside 0 to 17, falls through to the default ComponentUpdateSystem.
    switch (this.kind) {
      case 0:
        return PoiComponent.create(manager);
      case 1:
        return EditionComponent.create(manager);
      case 2:
        return new ModelRenderSystem();
      case 3:
        return new TweenComponent();
      case 4:
        return PlacedObjectSet.newInstance(manager);
      case 5:
        // The camera is reset each time a scene component is built, after construction and before
        // the component is returned.
        SceneComponent c = new SceneComponent();
        SceneCameraBase.resetCamera();
        return c;
      case 6:
        // Kinds 6 and 9, and kinds 12 and 14, build classes with the same simple name from
        // different packages.
        return new rendering.SceneRenderer();
      case 7:
        return DimensionsComponent.create(manager);
      case 8:
        return new ListenerComponentType();
      case 9:
        return new SceneRenderer();
      case 10:
        return new PointCloudHolder();
      case 11:
        return new StencilRenderer();
      case 12:
        return new SelectionRenderer();
      case 13:
        return new OcclusionRenderer();
      case 14:
        return new app.render.selection.SelectionRenderer();
      case 16:
        return new transform.TransformSystem();
      case 17:
        return new objects.ObjectSystem();
      default:
        return new app.components.ComponentUpdateSystem();
    }
  }
}

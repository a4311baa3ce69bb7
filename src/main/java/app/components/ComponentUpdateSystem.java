/*
 * Engine that owns the mesh and object asset caches shared by every ComponentCache it builds, and
 * drives them each frame. The constructor looks up both caches as game services and registers a
 * BEGIN_UPDATE task. tick updates both managers, mesh first, and disposeAll disposes them after
 * the base engine's own teardown.
 */
package app.components;

import app.assets2.AsyncAssetCache;
import app.assets2.SyncAssetCache;
import app.poi.ComponentFactory2;
import app.scene7.RunnableTask;
import app.support.AppHelpers;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.Engine;
import events.FrameEvent;

public final class ComponentUpdateSystem extends Engine
{
  private void updateComponents() {
    this.meshUpdater.manager.update();
    objectUpdater.manager.update();
  }

 @Override
 public final void disposeAll()
  {
    super.disposeAll();
    this.meshUpdater.manager.dispose();
    objectUpdater.manager.dispose();
  }
  @Override
  public Component buildComponent(ComponentContainer2 container, ComponentKey key)
  {
    // Each component gets a new cache bound to this engine, so all of them share its asset caches
    // and its definitions map.
    return new ComponentCache(this);
  }
  @Override
  public final int[] getDependencies() {
    return DEPENDENCIES;
  }

  @Override
  public final int getEngineId()
  {
    return TYPE_ID;
  }

  /** The accessory definitions of the loaded furniture, by accessory key (CompositeObj). */
  public final java.util.HashMap<String, Object> definitions = new java.util.HashMap<>();
  public final SyncAssetCache meshUpdater;
  public final AsyncAssetCache objectUpdater;

  /**
   * Registered once, when the class loads; ComponentCache reports this same id as its type.
   */
  public static final int TYPE_ID = ComponentManager.registerFactory(new ComponentFactory2(15));

  public static final int[] DEPENDENCIES = new int[0];

  public static void tick(ComponentUpdateSystem system)
  {
    system.updateComponents();
  }

  public ComponentUpdateSystem()
  {
    this.meshUpdater = (SyncAssetCache)AppHelpers.gameService(SyncAssetCache.class);
    this.objectUpdater = ((AsyncAssetCache)AppHelpers.gameService(AsyncAssetCache.class));
    // Each instance adds its own BEGIN_UPDATE task when it is constructed.
    FrameEvent.BEGIN_UPDATE.register(new RunnableTask(this, 9));
  }
}

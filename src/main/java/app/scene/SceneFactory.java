/*
 * Builds the screen or behavior for a fixed id on each apply call; the three scene classes
 * register instances of this factory for ids 0 to 2.
 */
package app.scene;

import app.behavior.FurnitureFilter;
import app.behavior.PlacementBehavior;
import app.events.Mapper;
import app.placement.TrackingController;
import app.scenes.GridScreen;
import app.scenes.IdleScreen;
import app.scenes.LockedScreen;
import scene.ViewerScene;

public final class SceneFactory implements Mapper {

  public final int sceneId;

  public SceneFactory(int sceneId) {
    this.sceneId = sceneId;
  }

  @Override
  public final Object apply(Object manager) {
    int i = this.sceneId;
    // The cast runs before the switch, so any argument other than a TrackingController or null
    // fails even for ids 0 to 2, which ignore it.
    TrackingController trackingController = (TrackingController) manager;
    switch (i) {
      case 0:
        return new TousalonScene();
      case 1:
        return new ProjectScene();
      case 2:
        return new CatalogScene();
      case 3:
        return new FurnitureFilter(trackingController);
      case 4:
        return new PlacementBehavior(trackingController);
      case 5:
        return IdleScreen.create(trackingController);
      case 6:
        return new LockedScreen();
      case 7:
        return new GridScreen(trackingController);
      // Any id outside 0 to 7, negative ids included, yields a ViewerScene.
      default:
        return new ViewerScene(trackingController);
    }
  }
}

/*
 * Draws a caption overlay for one shown pose and captures the rendered result into a texture.
 * setState is the entry point: it swaps in a ScenePose, replaces the capture target, notifies the
 * listeners and rebuilds the overlay entity from the pose's captions. Each frame, begin2 prepares
 * the target and end2 draws the overlay in a scene pass and then a sprite pass. When pendingSwap
 * is set, end2 emits the captured texture on capturedFrame and hides the pose, and any change in
 * visibility is announced on stateSignal.
 */
package rendering;

import com.badlogic.gdx.graphics.g3d.utils.RenderContext;

import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentHolder;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import app.observable.PublishSubject;
import app.poi.ComponentFactory2;
import app.events.ListenerRegistry;
import app.events.UpdateListener;

import captions.CaptionStore;

import collection.InnerArray;

import app.geometry.Color2;

import app.render.SpriteRenderer;

import java.util.Iterator;

import overlay.CaptionComponent;
import overlay.CaptionFonts;

import camera.FovAdjustable;

import systems.ComponentKeys;
import overlay.OverlayComponent;
import scene.render.RenderableComponent;

import textures.Texture2D;

public final class SceneRenderer extends RenderableComponent implements ListenerRegistry {
  /**
   * Registered with ComponentManager when the class loads; getEngineId reports this value.
   */
  public static final int componentId = ComponentManager.registerFactory(new ComponentFactory2(6));
  public final PublishSubject stateSignal = new PublishSubject();
  public boolean disposed = false;
  public final PublishSubject capturedFrame;
  public final CaptionFonts sizes;
  public final SpriteDrawer renderer = (SpriteDrawer) app.support.AppHelpers.gameService(SpriteDrawer.class);
  /**
   * Read and cleared only by end2, which captures one frame and hides the pose when the flag is
   * true.
   */
  public boolean pendingSwap;
  /**
   * Non-null only while the current pose is visible; setState swaps it, and end2 and disposeAll
   * null it after disposing it.
   */
  public RenderTarget captureTarget;
  public ScenePose state;
  public final InnerArray updateListeners = new InnerArray();
  public final ComponentHolder entity = new ComponentHolder(null);
  public boolean wasVisible;

  @Override
  public final void end2(FovAdjustable fovAdjustable) {
    if (this.state.visible) {
      OverlayComponent component = (OverlayComponent) this.entity.getComponent(ComponentKeys.OVERLAY);
      if (component != null) {
        SpriteDrawer renderer = this.renderer;
        SpriteRenderer gdxRenderer = (SpriteRenderer) renderer;
        gdxRenderer.beginPass(fovAdjustable);
        gdxRenderer.enableBlending();
        component.renderScene(renderer);
        gdxRenderer.endPass();
        gdxRenderer.spriteBatch.begin();
        ((RenderContext) gdxRenderer.context).begin();
        gdxRenderer.enableBlending();
        component.renderSprites(renderer);
        gdxRenderer.spriteBatch.end();
        ((RenderContext) gdxRenderer.context).end();
      }
      if (this.pendingSwap) {
        Texture2D texture = this.captureTarget.resolveToTexture();
        this.capturedFrame.emitNext(texture);
        this.captureTarget.dispose();
        // Nulling the field before setState matters: setState disposes any non-null target, so
        // leaving it set would dispose this one a second time.
        this.captureTarget = null;
        this.pendingSwap = false;
        ScenePose scenePose = this.state;
        scenePose.visible = false;
        setState(scenePose);
      }
    }
    // Runs even when the pose is hidden, so a pose hidden by the capture above is reported on the
    // same frame, as a single emission of false.
    if (this.wasVisible != this.state.visible) {
      this.stateSignal.emitNext(Boolean.valueOf(this.state.visible));
      this.wasVisible = this.state.visible;
    }
  }

  @Override
  public final void addListener(UpdateListener updateListener) {
    this.updateListeners.add(updateListener);
  }

  @Override
  public final void begin2(FovAdjustable fovAdjustable) {
    if (this.state.visible) {
      // Relies on setState having fetched a target whenever visible is true, so visibility should
      // only become true through setState.
      this.captureTarget.prepare();
    }
  }

  @Override
  public final void disposeAll() {
    // The flag makes repeated calls no-ops, so the fonts and the frame subject are released only
    // once.
    if (!this.disposed) {
      this.disposed = true;
      this.capturedFrame.dispose();
      ComponentManager.removeAllEngines(this.entity);
      CaptionFonts sizes = this.sizes;
      sizes.titleFont.release();
      sizes.subtitleFont.release();
      sizes.descriptionFont.release();
      sizes.detailsFont.release();
      sizes.labelFont.release();
      RenderTarget renderTarget = this.captureTarget;
      if (renderTarget != null) {
        renderTarget.dispose();
        this.captureTarget = null;
      }
    }
  }

  public final void setState(ScenePose scenePose) {
    boolean visible;
    this.state = scenePose;
    app.support.AppHelpers.capturedPoseShown = scenePose.visible;
    RenderTarget renderTarget = this.captureTarget;
    // The old target is disposed on every state change, visible or not; a new one is fetched from
    // the game service only for a visible pose.
    if (renderTarget != null) {
      renderTarget.dispose();
    }
    if (this.state.visible) {
      visible = true;
    } else {
      visible = false;
    }
    RenderTarget renderTarget2 = null;
    if (visible) {
      renderTarget2 = (RenderTarget) app.support.AppHelpers.gameService(RenderTarget.class);
    }
    this.captureTarget = renderTarget2;
    // Listeners receive the new pose after the capture target is in place but before the overlay
    // entity is rebuilt.
    Iterator iterator = this.updateListeners.iterator();
    while (iterator.hasNext()) {
      ((UpdateListener) iterator.next()).onUpdate(scenePose);
    }
    if (scenePose.visible) {
      ComponentContainer2 componentContainer2 = this.entity;
      // Old components are cleared first, so a visible pose with no captions leaves no overlay
      // component and end2 draws nothing.
      ComponentManager.removeAllEngines(componentContainer2);
      CaptionStore info = scenePose.info;
      if (info != null) {
        ComponentManager.addComponentsTo(componentContainer2, new CaptionComponent(this.sizes.buildCaption(info)));
        ((OverlayComponent) componentContainer2.getComponent(ComponentKeys.OVERLAY)).enabled = false;
      }
    }
  }

  public SceneRenderer() {
    Color2 defaultColor = CaptionFonts.defaultColor;
    CaptionFonts fonts;
    // Caption font sizes depend on the screen density
    switch (app.support.AppHelpers.currentDevice().getDensityBucket()) {
      // On a DENSITY_2 device the six sizes are 32, 26, 24, 22, 20 and 15; DENSITY_3 and DENSITY_4
      // share the largest set, and any other bucket gets the smallest.
      case DENSITY_1_5:
        fonts = new CaptionFonts(22, 18, 15, 14, 15, 15);
        break;
      case DENSITY_2:
        fonts = new CaptionFonts(32, 26, 24, 22, 20, 15);
        break;
      case DENSITY_3:
      case DENSITY_4:
        fonts = new CaptionFonts(42, 36, 34, 30, 25, 15);
        break;
      default:
        fonts = new CaptionFonts(15, 13, 12, 11, 15, 12);
        break;
    }
    this.sizes = fonts;
    // Starting from the hidden default pose means begin2 and end2 do nothing until setState
    // receives a visible pose.
    this.state = new ScenePose();
    this.capturedFrame = new PublishSubject();
    this.wasVisible = false;
  }

  @Override
  public final int getEngineId() {
    return componentId;
  }

  @Override
  public Component buildComponent(ComponentContainer2 componentContainer2, ComponentKey componentKey) {
    return null;
  }
}

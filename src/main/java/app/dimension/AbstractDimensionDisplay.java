/*
 * Base for displays that show dimensions as axis labels in the 3D scene. The constructor adds a
 * component under ModelRenderSystem.TYPE_ID and picks a label style from the layout's kind. It
 * also registers two AnimationCallback instances with InnerAnimator, so the labels fade out when
 * an animation begins and fade back in when it ends. Subclasses supply the shape, displayable,
 * owner and event handling, while updateDimensions formats each axis and hands the text to the
 * labels. clear undoes the registrations; until it runs, the animator keeps calling back into this
 * display.
 */
package app.dimension;

import app.scene3.CompositeObj;
import app.scene3.FurnitureDispatcher;
import app.scene3.LinkedFurniture;
import app.scene7.ModelRenderSystem;
import app.scene7.TextStyle;
import app.tween.TweenComponent;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.animator.InnerAnimator;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentHolder;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import collection.InnerArray;

import frustum.Frustum;

import labels.AbstractLabelsObj;

import layout.ComponentType;

import app.geometry.Vector32;

import scene.render.SceneRenderer;

import camera.FovAdjustable;

import java.util.Map;

public abstract class AbstractDimensionDisplay extends ComponentHolder {
  public final AnimationCallback beginCallback;
  public final AbstractLabelsObj labels;
  public final AnimationCallback endCallback;

  public AbstractDimensionDisplay(TextStyle service) {
    super(null);
    ComponentManager.addComponentsTo(this, new ComponentKey(ModelRenderSystem.TYPE_ID));
    AbstractLabelsObj asLabels;
    // Kind 23 selects the secondary label style, 24 the primary, and any other kind the plain one.
    switch (((FurnitureDispatcher) service.layout).kind) {
      case 23:
        asLabels = TextStyle.asSecondaryLabel(service);
        break;
      case 24:
        asLabels = TextStyle.asPrimaryLabel(service);
        break;
      default:
        asLabels = TextStyle.asPlainLabel(service);
    }
    this.labels = asLabels;
    // Kind 0 fades out and is hooked to animation begin. Kind 1 fades in and is hooked to
    // animation end.
    this.beginCallback = new AnimationCallback(this, 0);
    this.endCallback = new AnimationCallback(this, 1);
    InnerAnimator.onBeginAnimation.register(beginCallback);
    InnerAnimator.onEndAnimation.register(endCallback);
  }

  public static void fadeInFrom(AbstractDimensionDisplay context) {
    context.fadeIn();
  }

  public static void fadeOutFrom(AbstractDimensionDisplay context) {
    context.fadeOut();
  }

  private void fadeOut() {
    // Tweens the labels towards 0 over 0.2. fadeIn uses the same duration towards 1.
    float[] values = { 0.0f };
    TweenComponent.startTween(labels, 0.2f, values);
  }

  private void fadeIn() {
    float[] values = { 1.0f };
    TweenComponent.startTween(labels, 0.2f, values);
  }

  /**
   * Scales by 1000 and rounds to keep three decimals, then cuts the text one digit after the
   * point, which truncates rather than rounds. For example, 2.56 becomes 2560, then "2.56", then
   * "2.5", and 3.0 gives "3.0".
   */
  public static String formatFloat(float value) {
    float v = value * 1000.0f;
    float v2 = Math.round(v);

    boolean b = 0.5f + v2 > v;
    if (!b)
      v2 += 1.0f;
    String text = Float.toString(v2 / 1000.0f);
    if (text.indexOf('.') != -1)
      text = text.substring(0, text.indexOf('.') + 2);
    return text;
  }

  public final void updateDimensions(Vector32 dimensions, String unit) {
    String x = formatFloat(dimensions.x);
    String y = formatFloat(dimensions.y);
    String z = formatFloat(dimensions.z);
    labels.setAxisLabels(x, y, z, unit);
  }

  @Override
  public final void addNewComponent(Component comp) {
    super.addNewComponent(comp);
    // Components of the renderer or layout type are released immediately after the superclass adds
    // them.
    if (comp.getTypeId() == SceneRenderer.renderKey || comp.getTypeId() == ComponentType.LAYOUT) {
      comp.release();
    }
  }

  /**
   * Removes the renderer engine and the labels. It then unregisters both callbacks by deleting
   * them from the animator's item lists, so they stop firing. Subclasses extend this and call
   * super first.
   */
  public void clear() {
    ComponentManager.removeEngineFrom(this, SceneRenderer.renderKey);
    if (labels != null) {
      labels.remove();
    }
    InnerAnimator.onBeginAnimation.items.remove(beginCallback);
    InnerAnimator.onEndAnimation.items.remove(endCallback);

  }

  public abstract void onObjectChanged(CompositeObj displayable);

  public abstract void setProperties(Map properties);

  public abstract Frustum getShape();

  public abstract InnerArray createDisplayable(FovAdjustable sceneContext);

  /**
   * Repositions the labels for the given camera context. RoomDimensionDisplay calls this once from
   * its constructor, after its shape is known.
   */
  public void update(FovAdjustable sceneContext) {
    labels.placeLabels(sceneContext, this);
  }

  public abstract CompositeObj getOwner();

  /** The composite whose dimensions are shown (the root of the selection), or null. */
  public final CompositeObj getComposite() {
    return getOwner();
  }

  public abstract void applyEvent(LinkedFurniture event);
}

/*
 * Render system whose components pair a DrawingComponent with a Representation3D. Each frame, end2
 * runs only while the EditionComponent engine is enabled. It gathers those components from every
 * registered ComponentSupport, then draws in three passes. The first pass draws directly with
 * blending under the stencil, the second draws inside the sprite batch and render context, and the
 * third renders the 3D representations with depth test, culling and stencil. begin2 does nothing.
 * The constructor takes the DrawingSystem's renderer and the EditionComponent engine from
 * ComponentManager.
 */
package app.scene7;

import app.poi.ComponentFactory2;
import app.render.SceneRenderer;
import app.render.SpriteRenderer;
import collection.InnerArray;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import drawing.DrawingComponent;
import drawing.DrawingSystem;
import scene.render.RenderableComponent;
import scene.render.Representation3D;

import camera.FovAdjustable;
import rendering.SpriteDrawer;

public final class ModelRenderSystem extends RenderableComponent {
	public static final int TYPE_ID;
	/**
	 * Returned by getDependencies: the scene render key and DrawingSystem's type id.
	 */
	public static final int[] REQUIRED_TYPES;
	public final SpriteDrawer renderer;
	public final EditionComponent config;

	@Override
	public final int[] getDependencies() {
		return REQUIRED_TYPES;
	}

	@Override
	public final int getEngineId() {
		return TYPE_ID;
	}

	@Override
	public Component buildComponent(ComponentContainer2 container, ComponentKey context) {
		return new ComponentSupport(this, container);
	}

	@Override
	public final void end2(final FovAdjustable camera) {
		if (this.config.enabled) {
			final InnerArray components = new InnerArray();
			final InnerArray shapes = new InnerArray();

			// A support may add to either list or to both; missing components are skipped.
			for (final ComponentSupport support : (Iterable<ComponentSupport>) this.components) {

				final DrawingComponent component = (DrawingComponent) ComponentSupport.getComponent(support)
						.getComponent(DrawingSystem.TYPE_ID);
				final Representation3D representation = (Representation3D) ComponentSupport.getComponent(support)
						.getComponent(scene.render.SceneRenderer.renderKey);

				if (component != null)
					components.add(component);
				if (representation != null)
					shapes.add(representation);

			}

			// The first two passes cast this renderer to SpriteRenderer, so it must be one.
			final SpriteDrawer renderer = this.renderer;

			{
				/* First pass: components drawn straight through the renderer, inside the stencil */
				final SpriteRenderer spriteRenderer = (SpriteRenderer) renderer;
				spriteRenderer.beginPass(camera);
				spriteRenderer.enableBlending();

				final SceneRenderer sceneRenderer = (SceneRenderer) this.environmentCache;
				// Each pass enables the stencil and disables it at its end, so stencil state does
				// not carry into the next pass.
				sceneRenderer.enableStencil();
				sceneRenderer.setStencilFunc(0, 1);

				for (DrawingComponent it : (Iterable<DrawingComponent>) components) {
					it.draw(renderer);
				}

				spriteRenderer.endPass();
				sceneRenderer.disableStencil();

			}

			{
				/* Second pass: the same components inside the sprite batch */
				final SpriteRenderer spriteRenderer = (SpriteRenderer) renderer;
				// The sprite batch and render context are begun before drawBatched runs and ended
				// after it.
				spriteRenderer.spriteBatch.begin();
				((RenderContext) spriteRenderer.context).begin();
				spriteRenderer.enableBlending();

				final SceneRenderer sceneRenderer = (SceneRenderer) this.environmentCache;
				sceneRenderer.enableStencil();
				sceneRenderer.setStencilFunc(0, 1);

				for (DrawingComponent it : (Iterable<DrawingComponent>) components) {
					it.drawBatched(renderer);
				}

				spriteRenderer.spriteBatch.end();
				((RenderContext) spriteRenderer.context).end();

				sceneRenderer.disableStencil();

			}

			{
				/* Third pass: 3D representations with depth test and culling */
				final SceneRenderer sceneRenderer = (SceneRenderer) this.environmentCache;
				// Depth test, culling and stencil are turned off again after endScene.
				sceneRenderer.beginCamera(camera);
				sceneRenderer.enableDepthTest();
				sceneRenderer.enableCulling();
				sceneRenderer.enableStencil();

				for (final Representation3D shape : (Iterable<Representation3D>) shapes) {
					sceneRenderer.render2(shape.renderable, shape.shaderDescription);
				}

				sceneRenderer.endScene();
				sceneRenderer.disableDepthTest();
				sceneRenderer.disableCulling();
				sceneRenderer.disableStencil();
			}

		}
	}

	static {
		// Runs once at class initialization, so TYPE_ID is fixed before any instance is built.
		TYPE_ID = ComponentManager.registerFactory(new ComponentFactory2(2));
		REQUIRED_TYPES = new int[] { scene.render.SceneRenderer.renderKey, DrawingSystem.TYPE_ID };
	}

	@Override
	public final void begin2(final FovAdjustable fovAdjustableCamera) {
	}

	public ModelRenderSystem() {
		final SpriteDrawer renderer;
		// The DrawingSystem and EditionComponent engines must be registered before construction,
		// since both are looked up here.
		renderer = ((DrawingSystem) ComponentManager.findEngine(DrawingSystem.TYPE_ID)).renderer;

		this.renderer = renderer;
		this.config = (EditionComponent) ComponentManager.findEngine(EditionComponent.TYPE_ID);
	}

}

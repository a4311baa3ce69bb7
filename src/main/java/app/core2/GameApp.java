/*
 * Sets up the application: the constructor registers a factory for each service type in the
 * inherited container, and each libGDX lifecycle callback just fires its EventChannels event.
 * ProviderFactory calls back into the static provide methods with this instance. The three drawer
 * providers read renderContext, which stays null until create runs, so drawers built before create
 * get a null context. ServiceFactory builds the remaining services from a numeric kind. The scene
 * graph and renderable providers return fields that are fixed in the constructor.
 */
package app.core2;

import app.ar.scene.EventChannels;
import app.ar.scene.Point2F;
import app.assets2.AsyncAssetCache;
import app.assets2.SyncAssetCache;
import app.render.BackgroundRenderer;
import app.render.SceneRenderer;
import app.render.SpriteRenderer;
import app.render.TextureSlotBinder;
import app.render.ZoomCamera;
import app.render.mesh.MeshMerger;
import app.stub.Placeholder;
import app.util.forwarding.FactoryAdapter;
import app.util.forwarding.IdentityForwarder;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;

import graph.SceneGraph;

import listeners.Listener;
import merging.ModelMerger;

import pipeline.BackgroundDrawer;
import pipeline.SceneDrawer;

import platform.ServiceContainer;

import renderables.Renderable;

import camera.FovAdjustable;
import rendering.RenderTarget;
import rendering.SpriteDrawer;

public final class GameApp extends ServiceContainer implements ApplicationListener {
    /**
     * Each call builds a new renderer around the current context; the scene graph and renderable
     * providers below return the same object every time.
     */
    public static SceneDrawer provideStyles(GameApp game) {
        return new SceneRenderer(game.renderContext);
    }

    public static BackgroundDrawer provideCameraSystem(GameApp game) {
        return new BackgroundRenderer(game.renderContext);
    }

    public static SpriteDrawer provideShaderSystem(GameApp game) {
        return new SpriteRenderer(game.renderContext);
    }

    public static SceneGraph provideSceneGraph(GameApp game) {
        return game.services;
    }

    public static Renderable provideRenderable(GameApp game) {
        return game.sceneRegistry;
    }

    @Override
    public final void create() {
        // The context is built here, not in the constructor; drawer providers take whatever
        // context exists when they run.
        renderContext = new RenderContext(new TextureSlotBinder());
        EventChannels.cameraEvents.fire();
    }

    @Override
    public final void dispose() {
        EventChannels.resetEvents.fire();
    }

    @Override
    public final void pause() {
        EventChannels.selectionEvents.fire();
    }

    @Override
    public final void render() {
        EventChannels.updateEvents.fire();
    }

    @Override
    public final void resize(int width, int height) {
        // Resizes are dropped while AppHelpers.capturedPoseShown is set, so scene listeners keep
        // the old size until a later resize arrives with the flag clear.
        if (!app.support.AppHelpers.capturedPoseShown) {
            EventChannels.sceneEvents.dispatch(new Point2F(width, height));
        }
    }

    @Override
    public final void resume() {
        EventChannels.lifecycleEvents.fire();
    }

    public GameApp() {
        // The forwarder maps ModelMerger to an adapter around a MeshMerger and Listener to one
        // around a Placeholder, with adapter kinds 0 and 1. The same forwarder is then served as
        // the SceneGraph service.
        Object composite = new IdentityForwarder();
        MeshMerger merger = new MeshMerger();
        Placeholder placeholder = new Placeholder();
        ((IdentityForwarder) composite).factories.put(ModelMerger.class, new FactoryAdapter(merger, 0));
        ((IdentityForwarder) composite).factories.put(Listener.class, new FactoryAdapter(placeholder, 1));
        services = (IdentityForwarder) composite;
        sceneRegistry = new EmptyHandler();
        deviceInfo = new DeviceInfo2();
        // The integer given to each factory picks what it builds; for example, ServiceFactory kind
        // 3 yields the RenderTarget and ProviderFactory kind 4 yields the Renderable. See those
        // classes for the full mapping.
        register(FovAdjustable.class, new ServiceFactory(1));
        register(ZoomCamera.class, new ServiceFactory(2));
        register(SceneDrawer.class, new ProviderFactory(this, 0));
        register(BackgroundDrawer.class, new ProviderFactory(this, 1));
        register(SpriteDrawer.class, new ProviderFactory(this, 2));
        register(SceneGraph.class, new ProviderFactory(this, 3));
        register(RenderTarget.class, new ServiceFactory(3));
        register(Renderable.class, new ProviderFactory(this, 4));
        register(SyncAssetCache.class, new ServiceFactory(4));
        register(AsyncAssetCache.class, new ServiceFactory(0));
        // The font registry is registered through its constructor reference instead of a numbered
        // factory.
        register(fonts.FontRegistry.class, fonts.FontRegistry::new);
    }

    /**
     * Null until create runs, and read by the three drawer providers.
     */
    public RenderContext renderContext;
    public final DeviceInfo2 deviceInfo;
    public final EmptyHandler sceneRegistry;
    public final IdentityForwarder services;
}

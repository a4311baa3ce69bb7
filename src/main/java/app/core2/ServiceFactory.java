/*
 * Creates the standalone services GameApp registers, such as asset caches, cameras and a render
 * target, choosing by the kind fixed at construction; each create call returns a new object.
 */
package app.core2;

import app.assets2.AsyncAssetCache;
import app.assets2.SyncAssetCache;
import app.render.FovCamera;
import app.render.FrameBufferTarget;
import app.render.ScreenCapture;
import app.render.ZoomCamera;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.AbsoluteFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;

import platform.Provider;

public final class ServiceFactory implements Provider {
    public ServiceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create() {
        switch (kind) {
            case 0:
                // Kind 0 resolves asset paths as absolute file paths, while the default branch
                // builds a cache that reads internal files.
                return new AsyncAssetCache(new AbsoluteFileHandleResolver());
            case 1:
                return new FovCamera(new PerspectiveCamera());
            case 2:
                return new ZoomCamera(new OrthographicCamera());
            case 3:
                // Checked when create runs, so the result follows the current context: a
                // FrameBufferTarget when GL 3.0 is available, otherwise a ScreenCapture.
                return Gdx.graphics.isGL30Available() ? new FrameBufferTarget() : new ScreenCapture();
            default:
                // Reached by kind 4 and by any other value not listed above.
                return new SyncAssetCache(new InternalFileHandleResolver());
        }
    }

    public final int kind;
}

package app.assets2;

import app.descriptors.ProviderDescriptor;
import app.mesh.MeshSource;
import app.scene3d.ModelAsset;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.AbsoluteFileHandleResolver;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGL;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Model files loaded as the 3D view loads them, for the model format tests: LibGDX on its headless
 * backend with the mock GL, the app's asset cache over absolute paths, and a temporary folder that
 * holds the files.
 */
final class ModelFolder {
    final File dir;
    final SyncAssetCache cache;

    ModelFolder() throws IOException {
        GdxNativesLoader.load();
        MockGL.install();
        Gdx.graphics = new MockGraphics();
        Gdx.files = new HeadlessFiles();
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getType": return Application.ApplicationType.HeadlessDesktop;
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        default: return null;
                    }
                });
        dir = Files.createTempDirectory("models").toFile();
        cache = new SyncAssetCache(new AbsoluteFileHandleResolver());
    }

    /** Writes the file into the folder; returns its absolute path. */
    String write(String name, byte[] bytes) throws IOException {
        File file = new File(dir, name);
        Files.write(file.toPath(), bytes);
        return file.getAbsolutePath();
    }

    String write(String name, String text) throws IOException {
        return write(name, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Loads the model file through the asset cache, as a mesh source. */
    Object load(String path) {
        return cache.load(new ProviderDescriptor(path, null, MeshSource.class, false));
    }

    /** The bounds of the loaded model. */
    BoundingBox bounds(String path) {
        return ((ModelAsset) load(path)).model.calculateBoundingBox(new BoundingBox());
    }
}

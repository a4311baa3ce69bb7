package app.assets2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.assets.api.AssetLoadException;
import static org.junit.Assert.assertThrows;

import app.assets.api.AssetLoadException;
import app.descriptors.ProviderDescriptor;
import app.mesh.MeshSource;
import app.scene3d.ModelAsset;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import java.lang.reflect.Proxy;
import com.badlogic.gdx.assets.loaders.resolvers.AbsoluteFileHandleResolver;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGL;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A .g3dj model loads its meshes and nodes through the asset cache into a LibGDX model with its bounds. */
@RunWith(RobolectricTestRunner.class)
public class G3djModelTest {
    private File dir;
    private SyncAssetCache cache;

    @Before
    public void setUp() throws Exception {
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

    private String write(String name, String text) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.getAbsolutePath();
    }

    private BoundingBox bounds(String path) {
        ModelAsset asset = (ModelAsset) cache.load(new ProviderDescriptor(path, null, MeshSource.class, false));
        return asset.model.calculateBoundingBox(new BoundingBox());
    }

    private static final String BOX_G3DJ = "{\"version\": [0, 1], \"id\": \"\","
            + "\"meshes\": [{\"attributes\": [\"POSITION\", \"NORMAL\"],"
            + "\"vertices\": [0,0,0, 0,0,1,  2,0,0, 0,0,1,  2,1,0, 0,0,1,  0,1,3, 0,0,1],"
            + "\"parts\": [{\"id\": \"part\", \"type\": \"TRIANGLES\", \"indices\": [0,1,2, 0,2,3]}]}],"
            + "\"materials\": [{\"id\": \"mat\", \"diffuse\": [0.8, 0.8, 0.8]}],"
            + "\"nodes\": [{\"id\": \"node\", \"translation\": [1, 0, 0],"
            + "\"parts\": [{\"meshpartid\": \"part\", \"materialid\": \"mat\"}]}]}";

    @Test
    public void g3djMeshModelLoadsWithItsBounds() throws Exception {
        BoundingBox box = bounds(write("box.g3dj", BOX_G3DJ));
        assertEquals(1f, box.min.x, 1e-4f);
        assertEquals(3f, box.max.x, 1e-4f);
        assertEquals(1f, box.max.y, 1e-4f);
        assertEquals(3f, box.max.z, 1e-4f);
    }

    /** A texture is looked for, lower-cased, in the model's folder; a missing one fails the model's load. */
    @Test
    public void aModelWhoseTextureFileIsMissingIsALoadError() throws Exception {
        String path = write("textured.g3dj", BOX_G3DJ.replace("\"diffuse\": [0.8, 0.8, 0.8]",
                "\"diffuse\": [0.8, 0.8, 0.8], \"textures\": [{\"id\": \"wood\", \"filename\": \"Wood.png\", \"type\": \"DIFFUSE\"}]"));
        Throwable cause = assertThrows(AssetLoadException.class,
                () -> cache.load(new ProviderDescriptor(path, null, MeshSource.class, false)));
        StringBuilder messages = new StringBuilder();
        for (; cause != null; cause = cause.getCause()) messages.append(cause.getMessage()).append('\n');
        assertTrue(messages.toString(), messages.toString().contains(new File(dir, "wood.png").getAbsolutePath()));
    }
}

/*
 * Reads a glTF file as text, walks its "buffers" array to the first entry whose uri is not a data:
 * URI, and reads that file's bytes into the BinaryBuffer parameter. It then returns the JSON text
 * as the asset. The buffer path is built from the glTF file's parent directory plus the lowercased
 * uri. isInsideDirectory must confirm that the path lies below that directory before any bytes are
 * read. At most one external buffer is loaded. The constructor gives the DependentAssetLoader base
 * MeshSource as the asset type and a GlbExtraLoader over a ModelBuilder2 as the parser.
 */
package evnetro;

import app.assets.loaders.DependentAssetLoader;
import params.AssetParameters;
import params.BinaryBuffer;
import app.mesh.MeshSource;
import app.model.loader.GlbExtraLoader;
import app.modelloader.ModelBuilder2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

/**
 * Reads a glTF JSON file and loads the first external (non data:) buffer into the load parameters.
 */
public final class GltfBufferLoader extends DependentAssetLoader {
    /**
     * One reader is created per loader and reused by every readAsset call.
     */
    public final JsonReader jsonReader;

    public GltfBufferLoader(FileHandleResolver resolver, boolean injectGlbDependencies) {
        super(resolver, MeshSource.class, new GlbExtraLoader(new ModelBuilder2()), new BinaryBuffer(), injectGlbDependencies);
        this.jsonReader = new JsonReader();
    }

    @Override
    public Object readAsset(FileHandle file, AssetParameters parameter) {
        BinaryBuffer bufferLoadParameters = (BinaryBuffer)parameter;
        String json = file.readString();
        JsonValue root = this.jsonReader.parse(new ByteArrayInputStream(json.getBytes()));
        JsonValue buffers = root.get("buffers");
        JsonValue buffer = buffers.child;
        while (buffer != null) {
            String uri = buffer.getString("uri");
            // Embedded data: buffers need no file read, so the loop moves on to the next sibling
            // without touching the parameter.
            if (uri.startsWith("data:")) {
                buffer = buffer.next;
                continue;
            }
            // Example: for file "models/car.gltf" with uri "Body.bin", baseDir is "models/" and
            // bufferPath is "models/body.bin", because the uri is lowercased.
            String baseDir = file.parent().path().concat("/");
            String bufferPath = baseDir.concat(uri.toLowerCase());
            // The check runs before the read, so a uri such as "../x.bin" that resolves outside
            // baseDir throws instead of loading bytes.
            if (!isInsideDirectory(baseDir, bufferPath)) {
                throw new GdxRuntimeException("Buffer uri outside of asset folder: " + uri);
            }
            // The break ends the scan after the first external buffer, so any later buffers are
            // ignored.
            bufferLoadParameters.bytes = Gdx.files.absolute(bufferPath).readBytes();
            break;
        }
        // The JSON text is returned even when no external buffer was found; in that case the
        // parameter's bytes are left as they were.
        Object result = json;
        return result;
    }

    /**
     * Canonicalizes both paths and climbs the target's ancestors, returning true only if one
     * equals the directory. A target equal to the directory itself, or any IOException, yields
     * false. Example: "models/a/../b.bin" canonicalizes to "models/b.bin", whose parent is
     * "models", so the result is true.
     */
    private static boolean isInsideDirectory(String baseDir, String path) {
        try {
            File dir = new File(baseDir).getCanonicalFile();
            File target = new File(path).getCanonicalFile();
            for (File parent = target.getParentFile(); parent != null; parent = parent.getParentFile()) {
                if (parent.equals(dir)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }
}

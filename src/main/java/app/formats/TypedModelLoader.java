package app.formats;

import app.assets.loaders.DependentAssetLoader;
import app.materials.ModelBundle;
import app.mesh.MeshSource;
import app.model.loader.DefaultModelLoader;
import app.model.loader.GlbVersionedLoader;
import app.model.loader.JsonVersionedLoader;
import app.modelloader.MaterialLoader;
import app.modelloader.ModelBuilder2;
import asset.AssetDescriptor2;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import params.AssetParameters;
import params.BinaryBuffer;
import params.ObjParameters;
import params.ValueProvider;

/**
 * Loads a model from a text file. The variant picks what is read and what it becomes: 0 a .g3dj
 * model into a mesh source, 1 the materials of a .g3dj file into a material bundle, 2 the
 * materials of a .gltf file into a material bundle, 3 an .obj model into a mesh source.
 */
public final class TypedModelLoader extends DependentAssetLoader {
    public final int variant;

    public TypedModelLoader(FileHandleResolver resolver, boolean cacheable, int variant) {
        super(resolver, variant == 1 || variant == 2 ? ModelBundle.class : MeshSource.class, createReader(variant), createParameters(variant), cacheable);
        this.variant = variant;
    }

    private static AssetDescriptor2 createReader(int variant) {
        switch (variant) {
            case 0:
                return new JsonVersionedLoader(new ModelBuilder2());
            case 1:
                return new JsonVersionedLoader(new MaterialLoader());
            case 2:
                return new GlbVersionedLoader(new MaterialLoader());
            case 3:
                return new DefaultModelLoader(new ModelBuilder2());
            default:
                throw new IllegalArgumentException("Unknown model loader variant " + variant);
        }
    }

    private static AssetParameters createParameters(int variant) {
        switch (variant) {
            case 0:
            case 1:
                return new ValueProvider(null);
            case 2:
                return new BinaryBuffer();
            default:
                return new ObjParameters();
        }
    }

    @Override
    public Object readAsset(FileHandle handle, AssetParameters params) {
        return handle.readString();
    }
}

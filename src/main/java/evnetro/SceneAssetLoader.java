/*
 * Configures a BinaryAssetLoader by glbVersion: version 1 loads ModelBundle assets with a
 * GlbFeatureLoader over a MaterialLoader, and every other value loads MeshSource assets with a
 * GlbExtraVersionLoader over a ModelBuilder2.
 */
package evnetro;

import app.assets.loaders.BinaryAssetLoader;
import params.BinaryBuffer;
import app.materials.ModelBundle;
import app.mesh.MeshSource;
import app.model.loader.GlbExtraVersionLoader;
import app.model.loader.GlbFeatureLoader;
import app.modelloader.MaterialLoader;
import app.modelloader.ModelBuilder2;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;

/**
 * Picks the asset type and parser by variant: 1 loads ModelBundle, anything else MeshSource.
 */
public final class SceneAssetLoader extends BinaryAssetLoader {
    public SceneAssetLoader(FileHandleResolver resolver, boolean injectGlbDependencies, int glbVersion) {
        // Both ternaries test the same condition, so the asset type and its parser always stay
        // paired. For example, glbVersion 2 or 0 gives MeshSource.
        super(resolver, glbVersion != 1 ? MeshSource.class : ModelBundle.class, glbVersion != 1 ? new GlbExtraVersionLoader(new ModelBuilder2()) : new GlbFeatureLoader(new MaterialLoader()), new BinaryBuffer(), injectGlbDependencies);
    }
}

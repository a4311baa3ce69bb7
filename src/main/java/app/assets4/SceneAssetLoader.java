/*
 * Loads a scene model and turns each texture its materials reference into a dependency descriptor.
 * readAsset returns the model already held in the BinaryBuffers parameters. extractDependencies
 * casts it to InnerModel and passes it to collectDependencies. There, a texture with an embedded
 * binary reference loads from that binary, and the default reflection image becomes an internal
 * file with a path that depends on the platform. Every other texture gets a standard descriptor
 * from AssetLoaderBase.
 */
package app.assets4;

import params.AssetParameters;
import params.BinaryBuffers;
import asset.BinaryRef;
import params.TextureParameters;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import assets.AssetDependency;

import app.innermodel.InnerModel;

import java.util.Collection;

import app.assets.loaders.AssetLoaderBase;
import app.assets.loaders.DependentAssetLoader;
import app.assets.loaders.LoaderParameters;

import shading.Material2;
import shading.MaterialAttribute;
import shading.TextureAttribute2;

import app.mesh.MeshSource;

import app.modelloader.ModelBuilder2;

import app.model.loader.ModelVersionDispatcher;

import textures.TextureDescriptor2;

/**
 * Scene assets loader.
 */
public final class SceneAssetLoader extends DependentAssetLoader {

    public SceneAssetLoader(final FileHandleResolver resolver, boolean cacheDeps) {
        // The superclass receives MeshSource as the asset type, a version dispatcher wrapping a
        // new ModelBuilder2, and an empty BinaryBuffers as default parameters; cacheDeps is passed
        // through unchanged.
        super(resolver, MeshSource.class, new ModelVersionDispatcher(new ModelBuilder2()), new BinaryBuffers(), cacheDeps);
    }

    @Override
    public Object readAsset(FileHandle fileHandle, AssetParameters params) {
        // No file is read and the fileHandle is ignored; the parameters must be a BinaryBuffers or
        // the cast throws ClassCastException.
        return ((BinaryBuffers) params).asset;
    }

    @Override
    public Array<AssetDescriptor> extractDependencies(Object asset, boolean cacheDeps) {
        return collectDependencies((InnerModel) asset, cacheDeps);
    }

    @Override
    public final Array<AssetDescriptor> collectDependencies(final InnerModel innermodel, boolean cacheDeps) {
        final Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();

        // Nothing removes duplicates, so a texture used by two attributes yields two descriptors.
        for (final Material2 mat: innermodel.materials) {
            for (final MaterialAttribute att: (Collection<MaterialAttribute>) mat.attributes.values()) {
                if (att instanceof TextureAttribute2) {
                    final TextureAttribute2 texAtt = (TextureAttribute2) att;
                    BinaryRef assetParams = ((TextureDescriptor2) texAtt.descriptor).binary;
                    // assetParams is already declared as BinaryRef, so this test only separates
                    // non-null references from null ones.
                    if (assetParams instanceof BinaryRef) {
                        final String fileName = ((TextureDescriptor2) texAtt.descriptor).fileName;
                        TextureParameters binaryParams = new TextureParameters();
                        binaryParams.source = assetParams;
                        dependencies.add(new AssetDescriptor(fileName, AssetDependency.class, new LoaderParameters(binaryParams)));
                    } else {
                        final String texName = ((TextureDescriptor2) texAtt.descriptor).fileName;
                        // Matched by exact file name: its parameters are marked internal, and the
                        // path gains a 3d/textures/ prefix on every platform except desktop.
                        if ("defaultReflection.jpg".equals(texName)) {
                            TextureParameters binaryParams = new TextureParameters();
                            binaryParams.internal = true;
                            dependencies.add(new AssetDescriptor(Gdx.app.getType() != Application.ApplicationType.Desktop ? "3d/textures/defaultReflection.jpg" : "defaultReflection.jpg", AssetDependency.class, new LoaderParameters(binaryParams)));
                        } else {
                            dependencies.add(AssetLoaderBase.createDescriptor(((TextureDescriptor2) texAtt.descriptor).fileName, cacheDeps));
                        }
                    }
                }
            }
        }

        return dependencies;
    }

}

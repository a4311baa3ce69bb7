package app.assets.api;

import app.descriptors.Descriptor;
import com.badlogic.gdx.utils.Disposable;

/**
 * What an asset loader gives back (a mesh source, a material bundle, a texture, a light...): it
 * knows the descriptor it was loaded for and frees its resources when disposed.
 */
public interface LoadResult extends Disposable {
    Descriptor getDescriptor();
}

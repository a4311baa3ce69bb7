/*
 * Loaded model result that holds its descriptor, the disposables it owns and its meshes. Disposing
 * it disposes each owned disposable, and its string form is the descriptor's name.
 */
package app.materials;

import app.descriptors.Descriptor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import app.assets.api.LoadResult;

import java.util.Iterator;

public final class ModelBundle implements Disposable, LoadResult {

    public final Descriptor descriptor;

    public final Array disposables = new Array();
    public final Array meshes = new Array();

    public ModelBundle(Descriptor d) {
        // Keeps a new Descriptor built from d, not d itself.
        descriptor = new Descriptor(d);
    }

    @Override
    public final Descriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final void dispose() {
        Iterator disposables = this.disposables.iterator();
        // Only entries in disposables are freed; meshes are not touched here.
        while (disposables.hasNext()) {
            ((Disposable)disposables.next()).dispose();
        }
    }
    @Override
    public final String toString() {
        return this.descriptor.name;
    }
}

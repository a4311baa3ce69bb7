/*
 * Supplies the square model descriptor and does no other scene setup; create2 ignores its
 * container and returns the same static descriptor on every call.
 */
package app.finder;

import app.descriptors.Descriptor;
import app.descriptors.TypedDescriptor;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import scene.render.SceneModifierFactory;

public final class SquareSceneProvider extends SceneModifierFactory {

    public static final TypedDescriptor squareModel = TypedDescriptor.withProvider("3d/finder/square.g3dj", null, true);

    @Override public final Descriptor create2(final ComponentContainer2 reflector) {
        return squareModel;
    }

}

package app.garrenex;

import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import definitions.BoxDefinition;
import app.descriptors.CountingDescriptor;
import app.descriptors.Descriptor;
import naming.NameGenerator;
import scene.render.SceneModifierFactory;

/**
 * Kind 0 wraps the payload in a dynamic mesh descriptor; any other kind
 * returns the payload itself as the descriptor.
 */
public final class ProviderSwitch extends SceneModifierFactory {
    /**
     * Read only by provide: a box definition when kind is 0, otherwise already a descriptor; a
     * payload of the wrong type fails with ClassCastException there.
     */
    public final Object payload;
    public final int kind;

    public ProviderSwitch(final Object payload, final int kind) {
        super();
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Descriptor create2(final ComponentContainer2 container) {
        // Each call for kind 0 builds a new descriptor under a freshly generated name, so repeated
        // calls never return the same one.
        switch (kind) {
            case 0: return new CountingDescriptor(NameGenerator.generate("DynamicMesh"), (BoxDefinition) payload);
            default: return (Descriptor) payload;
        }
    }

}

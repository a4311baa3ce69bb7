/*
 * Layout variant that behaves exactly like its parent RouletteLayout unless tag is 3. In that case
 * it snaps the floor width before building parts and stamps an entity id onto the border and back
 * panel assemblies.
 */
package app.pipeline;

import app.support.MergedListHolder;

import collection.InnerArray;
import cupboard.RailAssembly;
import app.cupboard.DoorModel;
import app.cupboard.RouletteLayout;
import app.scene3.CompositeObj;
import app.geometry.Vector32;

public final class TaggedStep extends RouletteLayout {
    /**
     * Set at construction and never changed. Only the value 3 alters behaviour in the overrides
     * below.
     */
    public final int tag;

    public TaggedStep(final int tag) {
        this.tag = tag;
    }

    @Override
    public final void buildParts(final CompositeObj composite, final DoorModel model, final MergedListHolder prim) {
        switch (tag) {
            case 3: // snap à 600 ou 900
                final float width = model.doorWidth;
                final Vector32 bounds = model.floorBounds;
                // delta is how far the floor width sits above its snap target, which is 600 below
                // a door width of 750 and 900 otherwise. Example: doorWidth 800 with bounds.x 1000
                // gives delta 100, so bounds.x becomes 900 and doorWidth 700.
                final float delta = width < 750f ? bounds.x - 600f : bounds.x - 900f;
                if (width < 750f) {
                    bounds.x = 600f;
                } else {
                    bounds.x = 900f;
                }
                // Taking the same delta off doorWidth keeps the floor-to-door gap unchanged
                // (1000-800 and 900-700 are both 200). The model is changed in place before the
                // parent builds from it.
                model.doorWidth = width - delta;
                super.buildParts(composite, model, prim);
                break;
            default:
                super.buildParts(composite, model, prim);
                break;
        }
    }

    @Override
    public final RailAssembly createBorder(final CompositeObj composite, final DoorModel model, final MergedListHolder prim) {
        switch (tag) {
            case 3: {
                final RailAssembly assembly = super.createBorder(composite, model, prim);
                // Requires prim.heldItems to be an InnerArray whose first entry is a String; anything else
                // fails the cast.
                assembly.setEntityId((String) ((InnerArray) prim.heldItems).get(0));
                return assembly;
            }
            default:
                return super.createBorder(composite, model, prim);
        }
    }

    @Override
    public final RailAssembly createBackPanel(final CompositeObj composite, final DoorModel model, final MergedListHolder prim) {
        switch (tag) {
            case 3: {
                final RailAssembly assembly = super.createBackPanel(composite, model, prim);
                // Uses the same entity id as createBorder, so the border and back panel share one
                // id.
                assembly.setEntityId((String) ((InnerArray) prim.heldItems).get(0));
                return assembly;
            }
            default:
                return super.createBackPanel(composite, model, prim);
        }
    }
}

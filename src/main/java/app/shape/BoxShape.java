/*
 * Describes a box by two corners and a name. On create2 it copies them into a new BoxInfo wrapped
 * in a CountingDescriptor.
 */
package app.shape;

import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;

import app.descriptors.CountingDescriptor;
import app.descriptors.Descriptor;

import geometry.BoxInfo;

import naming.NameGenerator;

import app.geometry.Vector32;

import scene.render.SceneModifierFactory;

/**
 * Axis-aligned box from the origin to (w, h, l); the name is its material's (the zone a shade applies to).
 */
public final class BoxShape extends SceneModifierFactory {
    public final Vector32 minCorner;
    public final Vector32 maxCorner;
    public final String name;

    public BoxShape(float w, float h, float l, String name) {
        // minCorner keeps whatever a new Vector32 holds; only maxCorner is set, from w, h and l in
        // that order.
        this.minCorner = new Vector32();
        this.maxCorner = new Vector32();
        this.maxCorner.set(w, h, l);
        this.name = name;
    }

    @Override
    public final Descriptor create2(ComponentContainer2 controller) {
        BoxInfo info = new BoxInfo();
        info.min.set(this.minCorner);
        info.max.set(this.maxCorner);
        info.name = this.name;
        // Each call builds a fresh BoxInfo and asks for a freshly generated name, so repeated
        // calls share no mutable state.
        return new CountingDescriptor(NameGenerator.generate("Box"), info);
    }
}

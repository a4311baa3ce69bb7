/*
 * Builds sticky MeshSource descriptors whose names combine the given name with a class-wide
 * counter, then fills the options array from an iterable or from rules.
 */
package app.descriptors;

import app.core.ValueUtils;
import app.mesh.MeshSource;
import definitions.Rule;
import collection.InnerArray;

public final class CountingDescriptor extends Descriptor {
    public static int counter = 0;
    public final InnerArray options = new InnerArray();

    public CountingDescriptor(InnerArray initial, String name) {
        // Post-increment, so the first instance gets 0, the next 1, and so on.
        super(MeshSource.class, ValueUtils.newBuilderPair(name, "_").append(counter++).toString(), true);
        this.options.addIterable(initial);
    }

    public CountingDescriptor(String name, Rule... rules) {
        super(MeshSource.class, ValueUtils.newBuilderPair(name, "_").append(counter++).toString(), true);
        this.options.appendArray(rules);
    }
}

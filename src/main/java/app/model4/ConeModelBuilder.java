/*
 * Hands the definition to ValueUtils.requireNull, opens a new node on the builder, then throws
 * NullPointerException, so no part is added.
 */
package app.model4;

import app.assets2.FormModelAdder;
import app.core.ValueUtils;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import definitions.Rule;

public final class ConeModelBuilder implements FormModelAdder {

    @Override
    public void addToBuilder(Rule rawDefinition, ModelBuilder modelBuilder) {
        ValueUtils.requireNull(rawDefinition);

        modelBuilder.node();
        throw new NullPointerException();
    }
}

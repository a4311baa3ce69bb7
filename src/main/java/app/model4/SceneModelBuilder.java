/*
 * Builds a whole model from an InnerModel through ModelBuilder2 and a fresh AssetLoader2. It
 * switches face culling off on every material of that model, then adds the result to the model
 * builder as one node named after the inner model.
 */
package app.model4;

import app.assets.AssetLoader2;
import app.assets2.FormModelAdder;
import app.material2.IntUsageAttribute;
import app.modelloader.ModelBuilder2;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import app.innermodel.InnerModel;
import definitions.Rule;

public final class SceneModelBuilder implements FormModelAdder {

    @Override
    public void addToBuilder(Rule rawDefinition, ModelBuilder modelBuilder) {
        InnerModel inner = (InnerModel)rawDefinition;
        var builder = new ModelBuilder2();
        Model model = builder.buildModel(inner, new AssetLoader2(0)).model;

        // Remove culling
        for (final var material : model.materials) {
            material.set(new IntUsageAttribute(IntAttribute.CullFace, 0));
        }

        modelBuilder.node(inner.model.name, model);
    }
}

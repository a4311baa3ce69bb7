/*
 * Collects a model's renderables into the batch, but keeps only those whose material id is in a
 * given collection. Each kept renderable is given a shader by the batch's shader provider and
 * appended to the batch's renderables list. Both methods clear and refill the shared collected
 * array first, so each call overwrites what the previous call gathered.
 */
package app.render;

import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.RenderableProvider;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.g3d.utils.RenderableSorter;
import com.badlogic.gdx.utils.Array;

import java.util.Collection;
import java.util.Iterator;

public final class FilteredModelBatch extends ModelBatch {
    /**
     * This is a public scratch list that getRenderables refills on every call, so its contents
     * last only until the next renderInstance or renderProvider call.
     */
    public final Array<Renderable> collected = new Array<>();

    public FilteredModelBatch(RenderContext renderContext, ShaderResolver shaderProvider, RenderableSorter renderableSorter) {
        super(renderContext, shaderProvider, renderableSorter);
    }

    public final void renderInstance(ModelInstance modelInstance, Collection collection) {
        this.collected.clear();
        modelInstance.getRenderables(this.collected, this.renderablesPool);
        Iterator it = this.collected.iterator();
        while (it.hasNext()) {
            Renderable renderable = (Renderable) it.next();
            // Only material ids are tested, so an empty collection keeps nothing.
            if (collection.contains(renderable.material.id)) {
                this.renderables.add(renderable);
                renderable.shader = this.shaderProvider.getShader(renderable);
            }
        }
    }

    public final void renderProvider(RenderableProvider instances, Shader shader, Collection collection) {
        this.collected.clear();
        instances.getRenderables(this.collected, this.renderablesPool);
        Iterator it = this.collected.iterator();
        while (it.hasNext()) {
            Renderable renderable = (Renderable) it.next();
            if (collection.contains(renderable.material.id)) {
                this.renderables.add(renderable);
                // the given shader is offered to the provider as a suggestion
                renderable.shader = shader;
                // The provider sees the suggested shader in renderable.shader and returns either
                // that shader or another one.
                renderable.shader = this.shaderProvider.getShader(renderable);
            }
        }
    }
}

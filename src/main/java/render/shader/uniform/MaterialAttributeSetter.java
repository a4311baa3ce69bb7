/*
 * Uploads material data for one uniform per call: the instance's kind selects an attribute type to
 * look up in the combined attributes, then sends its color, shininess, bound texture unit or UV
 * offset and scale to the given location. Texture and UV branches do nothing when the attribute is
 * missing, while the color and shininess branches read the lookup result without a check.
 * Instances are built in MaterialUniforms and WorldUniforms and paired with labels by
 * UniformRegistrar.
 */
package render.shader.uniform;

import app.material2.TextureUsageAttribute;
import app.render4.RenderStep;
import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.talrerel.osmose.visualization.gdxengine.render.shader.innerLibGDX.InnerBaseShader;

public final class MaterialAttributeSetter extends RenderStep {

    /**
     * Branch selector for render. Kinds 0 to 28 each have a case; any other value takes the
     * default branch, which binds the alpha-mask texture just as kind 11 does.
     */
    public final int kind;

    public MaterialAttributeSetter(int ordinal) {
        super(1);
        kind = ordinal;
    }

    @Override
    public final void render(InnerBaseShader shader, int location, Renderable renderable, Attributes combined) {
        // Texture branches bind through the shader context's texture binder and store the returned
        // unit in the sampler uniform. UV branches send offsetU, offsetV, scaleU, scaleV as one
        // four-component value, e.g. offset (0.5, 0) with scale (0.5, 1) for the right half of a
        // texture.
        switch (kind) {
        case 0:
            TextureAttribute texAttr = (TextureAttribute) combined.get(TextureAttribute.Emissive);
            if (texAttr != null)
                shader.set(location, texAttr.offsetU, texAttr.offsetV, texAttr.scaleU, texAttr.scaleV);
            break;
        case 1:
            // No null check: if the material has no reflection color, get returns null and reading
            // color throws NullPointerException, so any shader using this uniform needs materials
            // that carry the attribute.
            shader.set(location, ((ColorAttribute) combined.get(ColorAttribute.Reflection)).color);
            break;
        case 2:
            texAttr = (TextureAttribute) combined.get(TextureAttribute.Reflection);
            if (texAttr != null)
                shader.set(location, shader.context.textureBinder.bind(texAttr.textureDescription));
            break;
        case 3:
            texAttr = (TextureAttribute) combined.get(TextureAttribute.Reflection);
            if (texAttr != null)
                shader.set(location, texAttr.offsetU, texAttr.offsetV, texAttr.scaleU, texAttr.scaleV);
            break;
        case 4:
            texAttr = (TextureAttribute) combined.get(TextureAttribute.Normal);
            if (texAttr != null)
                shader.set(location, shader.context.textureBinder.bind(texAttr.textureDescription));
            break;
        case 5:
            texAttr = (TextureAttribute) combined.get(TextureAttribute.Normal);
            if (texAttr != null)
                shader.set(location, texAttr.offsetU, texAttr.offsetV, texAttr.scaleU, texAttr.scaleV);
            break;
        case 6:
            // The cast requires the Bump entry to be a TextureUsageAttribute; a plain
            // TextureAttribute there throws ClassCastException before the null check. Assigning it
            // to texAttr compiles because TextureUsageAttribute is a TextureAttribute subtype.
            texAttr = (TextureUsageAttribute) combined.get(TextureAttribute.Bump);
            if (texAttr != null)
                shader.set(location, shader.context.textureBinder.bind(texAttr.textureDescription));
            break;
        case 7:
            texAttr = (TextureUsageAttribute) combined.get(TextureAttribute.Bump);
            if (texAttr != null)
                shader.set(location, texAttr.offsetU, texAttr.offsetV, texAttr.scaleU, texAttr.scaleV);
            break;
        case 8:
            texAttr = (TextureAttribute) combined.get(TextureAttribute.Ambient);
            if (texAttr != null)
                shader.set(location, shader.context.textureBinder.bind(texAttr.textureDescription));
            break;
        case 9:
            texAttr = (TextureAttribute) combined.get(TextureAttribute.Ambient);
            if (texAttr != null)
                shader.set(location, texAttr.offsetU, texAttr.offsetV, texAttr.scaleU, texAttr.scaleV);
            break;
        case 10:
            // Shininess must be present as a FloatAttribute, otherwise this throws; its float is
            // sent as a single value.
            shader.set(location, ((FloatAttribute) combined.get(FloatAttribute.Shininess)).value);
            break;
        case 11:
            // Looked up by the project's alpha-mask attribute type rather than a libGDX one, and
            // the entry must be a TextureUsageAttribute.
            texAttr = (TextureUsageAttribute) combined.get(TextureUsageAttribute.ALPHA_MASK_TYPE);
            if (texAttr != null)
                shader.set(location, shader.context.textureBinder.bind(texAttr.textureDescription));
            break;
        case 12:
            texAttr = (TextureUsageAttribute) combined.get(TextureUsageAttribute.ALPHA_MASK_TYPE);
            if (texAttr != null)
                shader.set(location, texAttr.offsetU, texAttr.offsetV, texAttr.scaleU, texAttr.scaleV);
            break;
        case 13:
            // Diffuse color, like the other color branches, assumes the attribute exists.
            shader.set(location, ((ColorAttribute) combined.get(ColorAttribute.Diffuse)).color);
            break;
        case 14:
            texAttr = (TextureAttribute) combined.get(TextureAttribute.Diffuse);
            if (texAttr != null)
                shader.set(location, shader.context.textureBinder.bind(texAttr.textureDescription));
            break;
        case 15:
            texAttr = (TextureAttribute) combined.get(TextureAttribute.Diffuse);
            if (texAttr != null)
                shader.set(location, texAttr.offsetU, texAttr.offsetV, texAttr.scaleU, texAttr.scaleV);
            break;
        case 16:
            shader.set(location, ((ColorAttribute) combined.get(ColorAttribute.Specular)).color);
            break;
        case 17:
            texAttr = (TextureAttribute) combined.get(TextureAttribute.Specular);
            if (texAttr != null)
                shader.set(location, shader.context.textureBinder.bind(texAttr.textureDescription));
            break;
        case 18:
            texAttr = (TextureAttribute) combined.get(TextureAttribute.Specular);
            if (texAttr != null)
                shader.set(location, texAttr.offsetU, texAttr.offsetV, texAttr.scaleU, texAttr.scaleV);
            break;
        case 19:
            shader.set(location, ((ColorAttribute) combined.get(ColorAttribute.Emissive)).color);
            break;
        case 20:
            texAttr = (TextureAttribute) combined.get(TextureAttribute.Emissive);
            if (texAttr != null)
                shader.set(location, shader.context.textureBinder.bind(texAttr.textureDescription));
            break;
        case 21:
            // Kind 21 ignores the attributes and sends the renderable's world matrix;
            // WorldUniforms uses it for u_worldTrans.
            shader.set(location, renderable.worldTransform);
            break;
        case 22:
            // Kinds 22 and 23 perform the same normal-map texture and UV uploads as kinds 4 and 5.
            texAttr = (TextureAttribute) combined.get(TextureAttribute.Normal);
            if (texAttr != null)
                shader.set(location, shader.context.textureBinder.bind(texAttr.textureDescription));
            break;
        case 23:
            texAttr = (TextureAttribute) combined.get(TextureAttribute.Normal);
            if (texAttr != null)
                shader.set(location, texAttr.offsetU, texAttr.offsetV, texAttr.scaleU, texAttr.scaleV);
            break;
        case 24:
            // Unlike the other UV branches this reads the local offset and scale fields, which
            // only TextureUsageAttribute has, so the Normal entry must be of that type.
            TextureUsageAttribute texAttr2 = (TextureUsageAttribute) combined.get(TextureAttribute.Normal);
            if (texAttr2 != null)
                shader.set(location, texAttr2.localOffsetU, texAttr2.localOffsetV, texAttr2.localScaleU, texAttr2.localScaleV);
            break;
        case 25:
            // Kinds 25 to 28 perform the same bump and ambient uploads as kinds 6 to 9.
            texAttr = (TextureUsageAttribute) combined.get(TextureAttribute.Bump);
            if (texAttr != null)
                shader.set(location, shader.context.textureBinder.bind(texAttr.textureDescription));
            break;
        case 26:
            texAttr = (TextureUsageAttribute) combined.get(TextureAttribute.Bump);
            if (texAttr != null)
                shader.set(location, texAttr.offsetU, texAttr.offsetV, texAttr.scaleU, texAttr.scaleV);
            break;
        case 27:
            texAttr = (TextureAttribute) combined.get(TextureAttribute.Ambient);
            if (texAttr != null)
                shader.set(location, shader.context.textureBinder.bind(texAttr.textureDescription));
            break;
        case 28:
            texAttr = (TextureAttribute) combined.get(TextureAttribute.Ambient);
            if (texAttr != null)
                shader.set(location, texAttr.offsetU, texAttr.offsetV, texAttr.scaleU, texAttr.scaleV);
            break;
        default:
            // Same alpha-mask texture bind as kind 11, reached by kind 29 or any number outside 0
            // to 28.
            texAttr = (TextureUsageAttribute) combined.get(TextureUsageAttribute.ALPHA_MASK_TYPE);
            if (texAttr != null)
                shader.set(location, shader.context.textureBinder.bind(texAttr.textureDescription));
        }
    }

}

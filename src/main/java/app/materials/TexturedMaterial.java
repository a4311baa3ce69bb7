/*
 * Named material that also owns textures and keeps the descriptor it was created for; it starts
 * with no attributes.
 */
package app.materials;

import app.descriptors.Descriptor;
import collection.InnerArray;
import com.badlogic.gdx.graphics.g3d.Attribute;
import textures.TextureOwner;

public final class TexturedMaterial extends NamedMaterial implements TextureOwner {

    public InnerArray texture;

    public final Descriptor key;

    public TexturedMaterial(Descriptor d) {
        super(new Attribute[0]);
        this.key = d;
    }

}

/*
 * Material that carries a name. copy sets the name by hand because the Material copy constructor
 * alone leaves this subclass field unset.
 */
package app.materials;

import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.Material;

public class NamedMaterial extends Material {
	public String name;

	@Override
	public final Material copy() {
		NamedMaterial copy = new NamedMaterial(this);
		copy.name = this.name;
		return copy;
	}

	public NamedMaterial(Material material) {
		super(material);
	}

	public NamedMaterial(String id) {
		super(id);
	}

	public NamedMaterial(Attribute... attributes) {
		super(attributes);
	}
}

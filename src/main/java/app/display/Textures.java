/*
 * Holds shared asset descriptors; GRILLE_TEXTURE names the grille.png texture, which loads as an
 * AssetDependency.
 */
package app.display;

import app.descriptors.ProviderDescriptor;
import assets.AssetDependency;

public abstract class Textures {

	public final static ProviderDescriptor GRILLE_TEXTURE = new ProviderDescriptor("3d/textures/grille.png", null,
			AssetDependency.class, true);
	
}

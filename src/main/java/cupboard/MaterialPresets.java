/*
 * Holds the floor and niche material descriptors shared by every cupboard. Both are built once in
 * the static block from model files under the profiles materials folder through one value
 * provider, and an instance carries only a name.
 */
package cupboard;

import app.descriptors.TypedDescriptor;
import app.materials.ModelBundle;
import params.ValueProvider;

/**
 * Contains the globally loaded presets for cupboard materials.
 */
public final class MaterialPresets {
  public String name;

  static {
    final ValueProvider modelProvider = new ValueProvider("3d/profiles/materials");

    floorMaterial = new TypedDescriptor(
        "3d/profiles/materials/floor_material.g3dj",
        modelProvider,
        null,
        ModelBundle.class,
        true
    );

    nicheMaterial = new TypedDescriptor(
        "3d/profiles/materials/niche_material.g3dj", modelProvider, null, ModelBundle.class, true);
  }

  public static final TypedDescriptor floorMaterial;
  public static final TypedDescriptor nicheMaterial;
}

package textures;

/**
 * A material that keeps the list of texture ids it was built from.
 */
public interface TextureOwner {
}

package extensions;

/**
 * A glTF extension that the model loader supports (GltfLoader.supportedExtensions).
 */
public interface Extension {
}

package params;

/**
 * Options of a texture that is a cube map: the extension of its face images (taken from the file
 * name when missing, e.g. "png" for "sky.png").
 */
public class CubemapOptions {
    public String suffix;
}

package fonts;

/**
 * A font that text in the 3D view is drawn with (GeneratedFont).
 */
public interface FontProvider {
}

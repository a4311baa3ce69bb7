package saved;

/**
 * A datasheet screen that can show the furniture album over its content; the datasheet state
 * closes those albums when the shown furniture changes.
 */
public interface AlbumDisplayListener {
}

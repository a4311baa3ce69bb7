package frustum;

/**
 * A volume that bounds an object: an axis-aligned box, an oriented box or a union of them.
 */
public interface Bounds {
}

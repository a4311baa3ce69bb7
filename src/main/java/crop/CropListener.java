/*
 * An empty interface with no members; implementing it adds no behaviour.
 */
package crop;

public interface CropListener {
}

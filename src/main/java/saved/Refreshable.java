/*
 * Anything that can be refreshed through one method with no arguments.
 */
package saved;

public interface Refreshable {
    void refresh();
}

/*
 * Tree node contract: report the top node and refresh from there.
 */
package app.scene6;

public interface HierarchyNode {
    HierarchyNode root();

    void refresh();
}

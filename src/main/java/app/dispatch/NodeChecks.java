package app.dispatch;

import app.innermodel.ModelNode;

/**
 * The node tests of FunctionAdapter's kinds 26, 27 and its default test, on the nodes of an inner
 * model: a kind node draws geometry (it has parts), a group node gathers others (it has children),
 * a layer node has neither and only places what is attached to it.
 */
public final class NodeChecks {
    private NodeChecks() {
    }

    public static boolean matchesKind(final ModelNode node) {
        return !node.parts.isEmpty();
    }

    public static boolean matchesGroup(final ModelNode node) {
        return !node.children.isEmpty();
    }

    public static boolean matchesLayer(final ModelNode node) {
        return node.parts.isEmpty() && node.children.isEmpty();
    }
}

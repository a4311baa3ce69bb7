/*
 * Walks a RenderNode tree from its root: next removes a node from the deque's head and, for a
 * NodeGroup, appends that group's children at the tail, so nodes come out breadth-first with the
 * root first.
 */
package app.mesh2;

import model.RenderNode;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class RenderableTreeIterator implements Iterator {
	public final ArrayDeque<RenderNode> stack;

	public RenderableTreeIterator(RenderNode top) {
		this.stack = new ArrayDeque<>();
		this.stack.add(top);
	}

	@Override public final boolean hasNext() { return !this.stack.isEmpty(); }

	@Override
	public Object next() {
		final ArrayDeque stack;
		final RenderNode item;
		stack = this.stack;
		item = (RenderNode) stack.pop();

		if (item instanceof NodeGroup) {
			stack.addAll(NodeGroup.childrenOf((NodeGroup) item));
		}
		return item;
	}

}

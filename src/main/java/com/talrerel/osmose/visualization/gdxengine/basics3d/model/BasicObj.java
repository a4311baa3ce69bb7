/*
 * Gives every scene node a root fixed at construction, a visibility flag and Traversable queries
 * (all, any, first, filter, map, min, max, reduce) that walk the node and its descendants through
 * InnerIterator. The iterator returns the node itself first and, at each step, queues the
 * ComposedObj children of the node it hands out, so each query reaches the whole subtree
 * breadth-first. Shading, selection, cropping, shadow height and precision are left abstract for
 * subclasses such as ComposedObj.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model;

import collection.InnerArray;

import app.descriptors.Descriptor;
import app.descriptors.ProviderDescriptor;

import picking.PrecisionMode;

import iteration.BodyFilter;
import iteration.Callback;
import iteration.FloatReducer;
import iteration.IntReducer;
import iteration.Queries;
import iteration.MappedIterable;
import iteration.Reducer;
import iteration.Condition;
import iteration.Reductions;
import iteration.Traversable;
import app.events.Mapper;

import app.render.selection.SelectionGroup;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Iterator;

public abstract class BasicObj extends PhysicBody implements Traversable {
    protected boolean isVisible = false;
    private final BasicObj root;

    public BasicObj(final BasicObj parent) {
        super(parent);
        // With a null parent the node is its own root; otherwise it takes the parent's root, so
        // every node of a tree built top-down shares one root.
        this.root = parent == null ? this : parent.getRootParent();
    }

    public boolean all(final Condition that) {
        return Queries.all(this, that);
    }

    @Override
    public boolean any(final Condition that) {
        // first returns null when nothing matches, so this tests for a non-null match.
        return first(that) != null;
    }

    @Override
    public boolean contains(final Object obj) {
        return Queries.contains(this, obj);
    }

    @Override
    public Traversable filter(final Condition condition) {
        return new BodyFilter(condition, this);
    }

    @Override
    public Object first(final Condition condition) {
        return Queries.first(condition, this);
    }

    public void forAll(final Callback callback) {
        // Goes through this node's own iterator, so the callback receives the node itself first
        // and then every descendant.
        for (final Object body : this) callback.call(body);
    }

    @Override
    public BasicObj getParent() {
        return (BasicObj) super.getParent();
    }

    @Override
    public boolean isARoom() {
        if (super.isARoom()) {
            return true;
        }
        // A node also counts as a room when its root is flagged as one; the root != this test
        // keeps a root from asking itself again.
        return this.root != this && this.root.isARoom();
    }

    @Override  // java.lang.Iterable
    public Iterator<BasicObj> iterator() {
        // Each call makes a fresh iterator, so repeated or nested walks share no state.
        return new InnerIterator(this);
    }

    @Override
    public Traversable map(final Mapper transform) {
        return new MappedIterable(transform, this);
    }

    public Object max(final Comparator that) {
        return Reductions.max(this, that);
    }

    public Object min(final Comparator that) {
        return Reductions.min(this, that);
    }

    public float reduce(final FloatReducer reducer, float total) {
        return Reductions.reduceFloats(this, reducer, total);
    }

    public Traversable resolve() {
        return new InnerArray(this);
    }

    public abstract boolean applyShade(Descriptor descriptor, InnerArray innerArray);

    public abstract boolean applyShade(ProviderDescriptor providerDescriptor);

    public abstract void backupMaterials();

    /**
     * Folds the node and its descendants into total with the reducer.
     */
    public int reduce(IntReducer reducer, int total) {
        Reductions.applyInt(this, total);
        total = Reductions.reduceInts(this, reducer, total);
        return total;
    }

    @Override
    public Object reduce(Reducer reducer, Object output) {
        return Reductions.reduce(this, reducer, output);
    }

    public Object reduce(Reducer that) {
        return Reductions.reduce(this, that);
    }

    public abstract boolean restoreDefaultMaterials();

    public abstract void select(SelectionGroup selectionGroup, String... strArr);

    public abstract void deselect(SelectionGroup selectionGroup);

    public abstract void addCropMask(boolean z);

    public abstract void enableCropEffect();

    public abstract void disableCropEffect();

    public abstract boolean isCropped();

    public abstract void setShadowHeight(float f);

    public abstract void setPrecision(PrecisionMode precision);

    public BasicObj getRootParent() {
        return this.root;
    }

    @Override
    public boolean getVisibility() {
        return this.isVisible;
    }

    @Override
    public void hide() {
        this.isVisible = false;
    }

    @Override
    public void show() {
        this.isVisible = true;
    }

    public void switchVisiblity() {
        if (this.isVisible) {
            hide();
        } else {
            show();
        }
    }

    /**
     * Uses the ArrayDeque as a FIFO queue: pop takes from the head and add appends to the tail, so
     * siblings come out before their children. For a root A with children B and C, where B has
     * child D, the order is A, B, C, D.
     */
    public static class InnerIterator implements Iterator<BasicObj> {
        private final ArrayDeque<BasicObj> stack = new ArrayDeque<>();

        public InnerIterator(BasicObj body) {
            this.stack.add(body);
        }

        @Override  // java.util.Iterator
        public boolean hasNext() {
            return !this.stack.isEmpty();
        }

        @Override  // java.util.Iterator
        public BasicObj next() {
            // pop throws NoSuchElementException once the queue is empty, so callers must check
            // hasNext first.
            BasicObj res = this.stack.pop();
            // Only ComposedObj nodes add children to the queue; any other BasicObj is treated as a
            // leaf.
            if (res instanceof ComposedObj) {
                for (BasicObj child : (Iterable<BasicObj>) ((ComposedObj) res).getComposedChildren()) {
                    this.stack.add(child);
                }
            }
            return res;
        }
    }
}

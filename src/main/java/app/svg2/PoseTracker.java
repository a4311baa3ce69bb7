/*
 * Holds four untyped fields whose meaning depends on the constructor used. With the four-argument
 * form and bindLoadingViews they hold a root view and the check box, button and waiting view found
 * in it. The int form 4 supplies the QueryState that placeAgainstWalls needs: that method finds
 * objects near a group's bounds, works out a snapped offset from the group to each, links every
 * object the query does not find through a new single-object ConstraintGroup and a ConstraintEdge,
 * then repeats from each new group.
 */
package app.svg2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.constraint.ConstraintEdge;
import app.constraint.ConstraintGroup;

import collection.InnerArray;
import collection.InnerArrayIterator;

import com.talrerel.osmose.android.monsieurmeuble.R;

import app.stub.Placeholder;

import frustum.Frustum;


import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import app.observable.BehaviorSubject;

import app.placement.ObjectIterator;
import app.placement.PlacedObjectSet;

import app.constraint.ConstraintNode;
import query.QueryState;
import query.QueryType;

import app.scene3.CompositeObj;

import tracking.OrientationState;
import tracking.TrackingState2;

import app.geometry.Vector32;

public final class PoseTracker {
    public Object urlRoot;
    public Object textView;
    public Object jsEnablePageLoadTime;
    public Object jsEnablePageLoadButtonPlug;

    /**
     * Arguments land out of declaration order: obj is the root view, obj2 goes to
     * jsEnablePageLoadTime, obj3 to jsEnablePageLoadButtonPlug and obj4 to urlRoot.
     */
    public PoseTracker(Object obj, Object obj2, Object obj3, Object obj4) {
        this.textView = obj;
        this.jsEnablePageLoadTime = obj2;
        this.jsEnablePageLoadButtonPlug = obj3;
        this.urlRoot = obj4;
    }

    /**
     * Needs the QueryState of int form 4 in jsEnablePageLoadTime; collection holds group's
     * members, and objects is the whole set scanned for neighbours.
     */
    public final void placeAgainstWalls(ConstraintGroup group, Collection collection, PlacedObjectSet objects) {
        // Bounds are reset, then grow to cover each member's world box; an empty collection leaves
        // them in the reset state.
        Frustum groupBounds = new Frustum();
        groupBounds.reset();
        for (CompositeObj member : (Collection<CompositeObj>) collection) {
            groupBounds.mergeWith(member.getWorldBoundingBox());
        }
        // One box reused for every candidate through copyFrom.
        Frustum otherBounds = new Frustum();
        InnerArray newGroups = new InnerArray();
        Iterator iterator = objects.iterator();
        while (((ObjectIterator) iterator).delegate.hasNext()) {
            CompositeObj object = (CompositeObj) iterator.next();
            // Rooms and the group's own members are never linked.
            if (!object.isARoom() && !collection.contains(object)) {
                otherBounds.copyFrom(object.getWorldBoundingBox());
                // Only objects whose closest-point gap to the group box has length 50 or less go
                // on.
                if (groupBounds.getClosestPoint(otherBounds).length() <= 50.0f) {
                    // The offset runs from the group centre to the object centre.
                    Vector32 offset = object.getWorldBoundingBox().getCenter();
                    Vector32 groupCenter = groupBounds.getCenter();
                    offset.sub(groupCenter.x, groupCenter.y, groupCenter.z);
                    int orientation = object.getOrientation().ordinal();
                    Vector32 xAxis = groupBounds.xAxis;
                    // The offset is snapped by the object's orientation ordinal: 0 drops y and 1
                    // drops z, then each keeps only the component along one group axis when it is
                    // more than twice the other in-plane component; 3 keeps only x; any other
                    // ordinal leaves it unchanged.
                    switch (orientation) {
                        case 0: {
                            // With aligned axes, (10, y, 3) becomes (10, 0, 0) since 10 > 6, while
                            // (4, y, 3) stays (4, 0, 3) because neither 4 > 6 nor 3 > 8 holds.
                            offset.y = 0.0f;
                            Vector32 xNormal = xAxis.copy().normalize();
                            float xDot = Math.abs(offset.dot(xNormal.x, xNormal.y, xNormal.z));
                            Vector32 zAxis = groupBounds.zAxis;
                            Vector32 zNormal = zAxis.copy().normalize();
                            if (xDot > Math.abs(offset.dot(zNormal.x, zNormal.y, zNormal.z)) * 2.0f) {
                                // The projection is the unit axis scaled by its dot product with
                                // the offset.
                                Vector32 projected = xAxis.copy().normalize();
                                projected.scale(offset.dot(projected));
                                offset.set(projected);
                                break;
                            }
                            Vector32 zNormal2 = zAxis.copy().normalize();
                            float zDot = Math.abs(offset.dot(zNormal2.x, zNormal2.y, zNormal2.z));
                            Vector32 xNormal2 = xAxis.copy().normalize();
                            if (zDot > Math.abs(offset.dot(xNormal2.x, xNormal2.y, xNormal2.z)) * 2.0f) {
                                Vector32 projected = zAxis.copy().normalize();
                                projected.scale(offset.dot(projected));
                                offset.set(projected);
                            }
                            break;
                        }
                        case 1: {
                            offset.z = 0.0f;
                            Vector32 xNormal = xAxis.copy().normalize();
                            float xDot = Math.abs(offset.dot(xNormal.x, xNormal.y, xNormal.z));
                            Vector32 yAxis = groupBounds.yAxis;
                            Vector32 yNormal = yAxis.copy().normalize();
                            if (xDot > Math.abs(offset.dot(yNormal.x, yNormal.y, yNormal.z)) * 2.0f) {
                                Vector32 projected = xAxis.copy().normalize();
                                projected.scale(offset.dot(projected));
                                offset.set(projected);
                                break;
                            }
                            Vector32 yNormal2 = yAxis.copy().normalize();
                            float yDot = Math.abs(offset.dot(yNormal2.x, yNormal2.y, yNormal2.z));
                            Vector32 xNormal2 = xAxis.copy().normalize();
                            if (yDot > Math.abs(offset.dot(xNormal2.x, xNormal2.y, xNormal2.z)) * 2.0f) {
                                Vector32 projected = yAxis.copy().normalize();
                                projected.scale(offset.dot(projected));
                                offset.set(projected);
                            }
                            break;
                        }
                        case 3:
                            offset.z = 0.0f;
                            offset.y = 0.0f;
                            break;
                        default:
                            break;
                    }
                    // The shared QueryState and the group are both reset before evaluate, so no
                    // result carries over from the previous candidate.
                    QueryState query = (QueryState) this.jsEnablePageLoadTime;
                    query.reset();
                    query.mode = QueryType.CONTAIN;
                    query.target = object;
                    group.reset();
                    group.evaluate(query);
                    // When the object is not found, it gets a group holding only itself, joined to
                    // group by an edge carrying the snapped offset.
                    if (!query.found) {
                        ConstraintNode newGroup = new ConstraintGroup();
                        newGroup.members = new InnerArray((Object) object);
                        ConstraintEdge edge = new ConstraintEdge();
                        edge.start = group;
                        edge.end = newGroup;
                        edge.offset = offset;
                        // The edge goes into both groups' edge lists, each skipped if an equal
                        // edge is already listed.
                        if (!((InnerArray) group.edges).contains(edge)) {
                            ((InnerArray) group.edges).add(edge);
                        }
                        if (!((InnerArray) newGroup.edges).contains(edge)) {
                            ((InnerArray) newGroup.edges).add(edge);
                        }
                        newGroups.add(newGroup);
                    }
                }
            }
        }
        // Recursion waits until the scan ends, so every group at this level exists first; each new
        // group then looks for neighbours of its single object with a fresh iterator over objects.
        InnerArrayIterator groupIterator = newGroups.iterator();
        while (groupIterator.hasNext()) {
            ConstraintGroup next = (ConstraintGroup) groupIterator.next();
            placeAgainstWalls(next, (Collection) next.members, objects);
        }
    }

    /**
     * Does nothing without a root view; otherwise finds the three loading views by id and stores
     * them, the check box cast to CheckBox.
     */
    public final void bindLoadingViews() {
        if (((ViewGroup) this.textView) != null) {
            View view = (ViewGroup) this.textView;
            java.util.Objects.requireNonNull(view);
            this.urlRoot = (CheckBox) view.findViewById(R.id.fragment_visualization_help_ar_loading_checkbox);
            View view2 = (ViewGroup) this.textView;
            java.util.Objects.requireNonNull(view2);
            this.jsEnablePageLoadButtonPlug = view2.findViewById(R.id.fragment_visualization_help_ar_loading_button);
            View view3 = (ViewGroup) this.textView;
            java.util.Objects.requireNonNull(view3);
            this.jsEnablePageLoadTime = view3.findViewById(R.id.fragment_visualization_help_ar_loading_waiting);
        }
    }

    /**
     * 3 seeds two BehaviorSubjects with ORIENTATION_ENOUGH and SEARCHING and also keeps those
     * values in urlRoot and jsEnablePageLoadButtonPlug; 4 creates a ConstraintGroup, a QueryState
     * and a Vector32; 5 creates an ordered set, an ordered map and Placeholder.instance; any other
     * value leaves all fields null.
     */
    public PoseTracker(int i) {
        if (i != 3) {
            if (i != 4) {
                if (i == 5) {
                    this.textView = new LinkedHashSet();
                    this.jsEnablePageLoadTime = new LinkedHashMap();
                    this.urlRoot = Placeholder.instance;
                    return;
                }
                return;
            }
            this.textView = new ConstraintGroup();
            this.jsEnablePageLoadTime = new QueryState();
            this.jsEnablePageLoadButtonPlug = new Vector32();
            return;
        }
        OrientationState orientationState = OrientationState.ORIENTATION_ENOUGH;
        this.textView = new BehaviorSubject(orientationState, true);
        TrackingState2 trackingState = TrackingState2.SEARCHING;
        this.jsEnablePageLoadTime = new BehaviorSubject(trackingState, true);
        this.jsEnablePageLoadButtonPlug = trackingState;
        this.urlRoot = orientationState;
    }

    /**
     * All fields stay null.
     */
    public PoseTracker() {
    }

    /** In the loading-views form: the container the loading content is put in (the root view). */
    public final Object getContainer() {
        return this.textView;
    }

    /** In the loading-views form: the root view. */
    public final Object getView() {
        return this.textView;
    }

    /** In the loading-views form: the "close the big loading" check box. */
    public final Object getCheckBox() {
        return this.urlRoot;
    }

    /** In the loading-views form: the close button. */
    public final Object getCloseView() {
        return this.jsEnablePageLoadButtonPlug;
    }

    /** In the loading-views form: forgets the views read before and reads those of the content now in the container. */
    public final void clear() {
        bindLoadingViews();
    }
}

/*
 * Holds a node in a graph of linked constraints and walks every node reachable from it, applying
 * one query mode to each. The walk sets marked on each visited node, so a cycle is entered only
 * once. The marks stay set afterwards, so reset must run before another evaluate over the same
 * nodes, or the marked nodes are skipped. Subclasses supply the value that queries compare with
 * their target.
 */
package app.constraint;

import app.export.CameraState;
import app.export.JobRegistry;
import app.scene3.CompositeObj;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import collection.InnerArray;
import collection.InnerArrayIterator;


import java.util.Collection;

import query.QueryState;

public abstract class ConstraintNode {
   public boolean marked;
   public Object members;
   public Object edges;

   // Kind 1 leaves both fields unset; any other kind gets its own state and job registry.
   public ConstraintNode(int kind) {
      if (kind != 1) {
         members = new CameraState();
         edges = new JobRegistry(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()));
      }
   }

   // Applies the query to this node, then visits every unmarked node reachable through the edges.
   public final void evaluate(QueryState state) {
      switch (state.mode) {
         // Once found is set, later nodes skip the check, but the walk itself still goes on.
         case CONTAIN:
            if (!state.found) {
               Object value = this.currentValue();
               CompositeObj target = state.target;
               // A node matches when its own value is the target or, for a group, when its members
               // contain the target. DEGREE and GETTER use the same test.
               if (value != target && (!(this instanceof ConstraintGroup) || !((Collection)((ConstraintGroup)this).members).contains(target))) {
                  break;
               }
               state.found = true;
            }
            break;
         case DEGREE:
            {
               Object value = this.currentValue();
               CompositeObj target = state.target;
               if (value != target && (!(this instanceof ConstraintGroup) || !((Collection)((ConstraintGroup)this).members).contains(target))) {
                  break;
               }
               // Records the matching node's edge count; if several nodes match, the last one
               // visited wins.
               state.count = ((InnerArray)this.edges).size;
               break;
            }
         case GETTER:
            {
               Object value = this.currentValue();
               CompositeObj target = state.target;
               if (value != target && (!(this instanceof ConstraintGroup) || !((Collection)((ConstraintGroup)this).members).contains(target))) {
                  break;
               }
               state.listener = (ConstraintGroup)this;
               break;
            }
         case GATHER:
            {
               // Every visited node contributes: a group adds all its members, and any other node
               // adds its single value.
               boolean isGroup = this instanceof ConstraintGroup;
               InnerArray items = state.items;
               if (isGroup) {
                  items.addIterable((Collection)((ConstraintGroup)this).members);
                  break;
               }
               items.add((CompositeObj)this.currentValue());
               break;
            }
         default:
            break;
      }

      // The node is marked before its neighbours are visited, so a cycle leading back here stops.
      this.marked = true;
      InnerArrayIterator iterator = ((InnerArray)this.edges).iterator();
      while (iterator.hasNext()) {
         ConstraintEdge edge = (ConstraintEdge)iterator.next();
         if (edge != null) {
            ConstraintNode end = edge.end;
            // Each edge leads to one neighbour: the end if it is an unvisited other node,
            // otherwise the start under the same test. Null edges are skipped.
            if (end != this && !end.marked) {
               end.evaluate(state);
               continue;
            }
         }

         if (edge != null) {
            ConstraintNode start = edge.start;
            if (start != this && !start.marked) {
               start.evaluate(state);
            }
         }
      }
   }

   public final void reset() {
      // Undoes one walk: it clears this mark and recurses only into neighbours still marked, so
      // unmarked parts are left alone.
      this.marked = false;
      InnerArrayIterator iterator = ((InnerArray)this.edges).iterator();
      while (iterator.hasNext()) {
         ConstraintEdge edge = (ConstraintEdge)iterator.next();
         ConstraintNode end = edge.end;
         if (end.marked) {
            end.reset();
         }

         ConstraintNode start = edge.start;
         if (start.marked) {
            start.reset();
         }
      }
   }

   public abstract Object currentValue();
}

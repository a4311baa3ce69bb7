package app.dimension2;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;

import collection.InnerArray;
import app.util2.Pair2;

import frustum.Frustum;

import iteration.Reducer;
import iteration.Condition;
import app.events.Mapper;

import labels.Label;

import measure.ComponentBase;

import app.scene3.CompositeObj;

import tree.NodeChecks;
import tree.NodeCollector;
import tree.NodePath;
import tree.TreeNode;

/**
 * Shared implementation of several small functions; {@code variant} selects which one each call
 * runs.
 */
public final class SwitchingFunction
    implements Mapper, Reducer, Condition, MultiOperation {
  public final int variant;

  /**
   * The variant fixes which branch of apply, combine and test runs; numbers not listed in a method
   * fall to its default.
   */
  public SwitchingFunction(int variant) {
    this.variant = variant;
  }

  @Override
  public final Object apply(Object o) {
    switch (variant) {
      case 0:
        return ObjectDimensionDisplay.frustumOfNode((TreeNode) o);
      case 2:
        return ObjectDimensionDisplay.boundsOfNode((TreeNode) o);
      case 4:
        return ObjectDimensionDisplay.nodeOfSimpleObj((SimpleObj) o);
      case 6:
        return ((Label) o).getValue();
      case 9:
        return ((TreeNode) o).value;
      case 10:
        return ObjectDimensionDisplay.nodeOfComponent((ComponentBase) o);
      case 14:
        return ObjectDimensionDisplay.firstOfPair((Pair2) o);
      case 16:
        return ObjectDimensionDisplay.secondOfPair((Pair2) o);
      case 17:
        return ObjectDimensionDisplay.pathOfNode((TreeNode) o);
      default:
        // Every variant not listed above, 1 among them, maps the input as a NodePath.
        return PathDimensions.mapPath((NodePath) o);
    }
  }

  @Override
  public final Object combine(Object o, Object o1) {
    switch (variant) {
      case 1:
        {
          Frustum frustum = (Frustum) o;
          // Merges into the first frustum in place and returns it, so the left operand is mutated.
          frustum.mergeWith((Frustum) o1);
          return frustum;
        }
      case 15:
        {
          Frustum frustum = (Frustum) o;
          frustum.mergeWith((Frustum) o1);
          return frustum;
        }
      default:
        // Variants other than 1 and 15 append the node to the array.
        return NodeCollector.append((InnerArray) o, (TreeNode) o1);
    }
  }

  @Override
  public final boolean matches(Object o) {
    switch (variant) {
      case 3:
        return ObjectDimensionDisplay.isSimpleObjVisible((SimpleObj) o);
      case 5:
        return ObjectDimensionDisplay.isLabelVisible((Label) o);
      case 7:
        return ((Frustum) o).isValid();
      case 11:
        return ((Frustum) o).isValid();
      case 13:
        return ObjectDimensionDisplay.isPairDisplayed((Pair2) o);
      case 18:
        return ObjectDimensionDisplay.isSimpleObjRenderable((SimpleObj) o);
      case 22:
        return BasicObjDimensions.isMeasurable((BasicObj) o);
      case 24:
        return PathDimensions.isPairVisible((Pair2) o);
      case 25:
        return CompositeObj.isComposite((BasicObj) o);
      case 26:
        return TreeNode.isValid((TreeNode) o);
      case 27:
        return NodeChecks.accepts((TreeNode) o);
      default:
        // Unlisted variants, 0 among them, test whether a node is included.
        return NodeCollector.isIncluded((TreeNode) o);
    }
  }
}

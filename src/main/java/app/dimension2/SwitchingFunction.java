/*
 * Packs many small functions into one class, where the variant fixed at construction decides which
 * of apply, combine or matches does real work and what it computes. Each of these three methods
 * covers its own disjoint set of variants (apply 0, 2, 4, 6, 14, 16, 17; combine 1 and 15; matches
 * 3, 5, 7, 11, 18, 22, 25, 26) and throws IllegalStateException for any other. An instance must
 * therefore only be used through the method its variant belongs to; for example, calling matches
 * on variant 0 throws.
 */
package app.dimension2;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;

import collection.InnerArray;
import app.util2.Pair2;

import frustum.Frustum;

import iteration.Reducer;
import iteration.Condition;
import app.events.Mapper;

import labels.AbstractLabelsObj;

import measure.ComponentBase;

import app.scene3.CompositeObj;

import tree.AccessorySlots;

/**
 * Shared implementation of several small functions; {@code variant} selects which one each call
 * runs.
 */
public final class SwitchingFunction
    implements Mapper, Reducer, Condition, DisplayFactory {
  public final int variant;

  public SwitchingFunction(int variant) {
    this.variant = variant;
  }

  @Override
  public final Object apply(Object o) {
    switch (variant) {
      case 0:
        return DimensionDisplay.getObjectBoxOf((AccessorySlots) o);
      case 2:
        return DimensionDisplay.getObjectOf((AccessorySlots) o);
      case 4:
        return DimensionDisplay.getDimensionsOf((SimpleObj) o);
      case 6:
        // Variant 6 calls a method on the input itself rather than a DimensionDisplay helper.
        return ((ComponentBase) o).createFlooring();
      case 14:
        return DimensionDisplay.getBoxOf((Pair2) o);
      case 16:
        return DimensionDisplay.getFirstNodeOf((Pair2) o);
      case 17:
        return DimensionDisplay.getSceneModelOf((AccessorySlots) o);
      default:
        throw new IllegalStateException("No mapping of kind " + variant);
    }
  }

  @Override
  public final Object combine(Object o, Object o1) {
    switch (variant) {
      case 1:
        {
          // The first Frustum is merged in place and returned as the result, not copied, so a
          // reduction keeps growing its first element.
          Frustum frustum = (Frustum) o;
          frustum.mergeWith((Frustum) o1);
          return frustum;
        }
      // Variant 15 performs the same merge as variant 1.
      case 15:
        {
          Frustum frustum = (Frustum) o;
          frustum.mergeWith((Frustum) o1);
          return frustum;
        }
      default:
        throw new IllegalStateException("No reduction of kind " + variant);
    }
  }

  @Override
  public final boolean matches(Object o) {
    switch (variant) {
      case 3:
        return DimensionDisplay.isPresentOf((SimpleObj) o);
      case 5:
        return DimensionDisplay.isEnabledOf((ComponentBase) o);
      case 7:
        // Variants 7 and 11 run the same validity test.
        return ((Frustum) o).isValid();
      case 11:
        return ((Frustum) o).isValid();
      case 18:
        return DimensionDisplay.isBoxVisibleOf((SimpleObj) o);
      case 22:
        return ObjectDimensionDisplay.isExternalModelEmpty((BasicObj) o);
      case 25:
        return AbstractLabelsObj.matchesSimpleObject((BasicObj) o);
      case 26:
        return AccessorySlots.isPresent((AccessorySlots) o);
      default:
        // Variants that belong to apply or combine also land here, so they throw as well.
        throw new IllegalStateException("No condition of kind " + variant);
    }
  }
}

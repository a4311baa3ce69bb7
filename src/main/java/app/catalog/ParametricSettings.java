/*
 * Keeps decimal dimensions and integer item parameters in two enum-keyed maps. isComplete uses the
 * furniture's parametric type, through ParametricTypeSwitchMap, to decide which item parameters
 * must be present besides all three dimensions. setItem adds a value or, given null, removes it,
 * so a null item reads the same as an unset one.
 */
package app.catalog;

import app.decode.LoginError;
import com.google.common.collect.Maps;
import com.talrerel.osmose.core.model.enums.furniture.ParametricType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Helper class implementing a holder for parametric dimensions and parameters. This class focuses
 * on implementing containers interactions and consistency checks.
 */

public final class ParametricSettings implements Serializable {
    /**
     * While this is null, isComplete returns false without looking at either map.
     */
    public ParametricType parametricType;
    /**
     * Both maps are presized to the number of enum constants they can hold.
     */
    public final HashMap<ParametricDimension, BigDecimal >
            bigDecimals = Maps.newHashMapWithExpectedSize(ParametricDimension.values().length);
    public final HashMap<ParametricItemParameter, Integer > integers =
            Maps.newHashMapWithExpectedSize(ParametricItemParameter.values().length);
    public boolean customized = false;

    /**
     * Returns the requested keys that have no entry, judged by key presence rather than by value.
     * For example, holding only WIDTH and asked for DEPTH, HEIGHT and WIDTH, it returns {DEPTH,
     * HEIGHT}. No keys gives an empty set.
     */
    public final HashSet<ParametricDimension> missingDimensions(ParametricDimension... keys) {
        final HashSet<ParametricDimension> missing_ = new HashSet<>();
        for (final ParametricDimension key : keys) {
            if (!this.bigDecimals.containsKey(key)) {
                missing_.add(key);
            }
        }
        return missing_;
    }

    /**
     * Does the same check against the integer map.
     */
    public final HashSet missingItems(ParametricItemParameter... keys) {
        final HashSet missing_ = new HashSet();
        for (final ParametricItemParameter key : keys) {
            if (!this.integers.containsKey(key)) {
                missing_.add(key);
            }
        }
        return missing_;
    }

    public final boolean isComplete() {
        boolean complete = false;

        final ParametricType type = this.parametricType;
        if (type != null) {
            final ParametricDimension[] requiredDimensions = {
                ParametricDimension.DEPTH, ParametricDimension.HEIGHT, ParametricDimension.WIDTH
            };
            ParametricItemParameter[] requiredItemRuleParams = null;
            // Case 1 is OPTIMUM_CLASSIC and needs ITEM_COUNT. Case 2 is OPTIMUM_OPTISSIME and
            // needs ITEM_COUNT and ITEM_WIDTH. Any other type maps to 0 and throws.
            switch (ParametricTypeSwitchMap.$SwitchMap$com$talrerel$osmose$core$model$enums$furniture$ParametricType[type.ordinal()]) {
                case 1:
                    requiredItemRuleParams = new ParametricItemParameter[] {
                        ParametricItemParameter.ITEM_COUNT
                    };
                    break;
                case 2:
                    requiredItemRuleParams = new ParametricItemParameter[] {
                        ParametricItemParameter.ITEM_COUNT,
                        ParametricItemParameter.ITEM_WIDTH
                    };
                    break;
                default:
                    throw new LoginError(17);
            }
            // Dimensions are checked first, and item parameters only when all three dimensions
            // exist. For example, OPTIMUM_CLASSIC with DEPTH, HEIGHT, WIDTH and ITEM_COUNT set is
            // complete even though ITEM_WIDTH is unset.
            complete = this.missingDimensions(Arrays.copyOf(requiredDimensions, 3)).isEmpty();
            if (complete) {
                complete = this.missingItems(
                        Arrays.copyOf(
                                requiredItemRuleParams,
                                requiredItemRuleParams.length
                        )
                ).isEmpty();
            }
        }

        return complete;
    }

    public final void setItem(
            final ParametricItemParameter key,
            final Integer itemValue
    ) {
        final HashMap integers = this.integers;
        // Passing null removes the key, so the integer map never holds a null value through this
        // method.
        if (itemValue != null) {
            integers.put(key, itemValue);
        } else {
            integers.remove(key);
        }
    }

    public final Integer getItem(
            final ParametricItemParameter key
    ) {
        return this.integers.get(key);
    }

    public final BigDecimal getDimension(final ParametricDimension key) {
        return this.bigDecimals.get(key);
    }
}

/*
 * Holds the values a target takes when it is linked to an item, copied from a mutable
 * BaseTargetOverrideTemp holder, with the config-target string also split into a set. valueOf
 * returns one of these values chosen by OverrideType, boxing the primitives.
 */
package com.talrerel.osmose.core.model.objects.server;

import java.io.Serializable;
import java.util.Set;

import app.util2.TextUtils2;

/**
 * Holds the information owerriden when the target is linked to an item.
 */
public class BaseTargetOverride implements Serializable {
    private final String name;
    private final String guidance;
    /**
     * Has no stored counterpart in BaseTarget, so only valueOf can return it.
     */
    private final Float rotationIncrement;
    private final String configTarget;
    private final Set<String> configTargets;
    private final boolean isVisibleInRecap;
    private final boolean isLinkedUsingPriceCategories;
    /**
     * Boxed and may be null, unlike the int position in BaseTarget.
     */
    private final Integer position;

    /**
     * Handles the automatic parsing of the configTarget.
     *
     * @param tempOverride temp formatted object to be parsed.
     */
    public BaseTargetOverride(final BaseTargetOverrideTemp tempOverride) {
        this.name = tempOverride.name;
        this.guidance = tempOverride.guidance;
        this.rotationIncrement = tempOverride.rotationIncrement;
        this.configTarget = tempOverride.configTarget;
        // Derived from the raw string with TextUtils2.splitToSet, as BaseTarget does.
        this.configTargets = TextUtils2.splitToSet(configTarget);
        this.isVisibleInRecap = tempOverride.isVisibleInRecap;
        this.isLinkedUsingPriceCategories =
                tempOverride.isLinkedUsingPriceCategories;
        this.position = tempOverride.position;
    }

    /**
     * Utility class for BaseTargetOverrides Constructor.
     */
    public static class BaseTargetOverrideTemp implements Serializable {
        public String name;
        public String guidance;
        public Float rotationIncrement;
        public String configTarget;
        public boolean isVisibleInRecap;
        public Integer position;
        public boolean isLinkedUsingPriceCategories;
    }

    /**
     * Type of the fields that can be overriden, used to know what value to get.
     */
    public enum OverrideType {
        CONFIG_TARGET,
        CONFIG_TARGETS,
        GUIDANCE,
        IS_LINKED_USING_PRICE_CATEGORIES,
        IS_VISIBLE_IN_RECAP,
        NAME,
        POSITION,
        ROTATION_INCREMENT
    }

    /**
     * Every one of the eight OverrideType constants has a case, so the default is not reached by a
     * constant; a null valueType throws NullPointerException at the switch. POSITION and
     * ROTATION_INCREMENT may return null.
     */
    public final Object valueOf(final OverrideType valueType) {
        switch (valueType) {
            case CONFIG_TARGET:
                return configTarget;
            case CONFIG_TARGETS:
                return configTargets;
            case GUIDANCE:
                return guidance;
            case IS_VISIBLE_IN_RECAP:
                return isVisibleInRecap;
            case IS_LINKED_USING_PRICE_CATEGORIES:
                return isLinkedUsingPriceCategories;
            case NAME:
                return name;
            case POSITION:
                return position;
            case ROTATION_INCREMENT:
                return rotationIncrement;
            default:
                throw new IllegalArgumentException(
                        "Unsupported override type " + valueType
                );
        }
    }
}

package com.talrerel.toolbox.editiontools.component_manager;

/**
 * The Key is an identifier to one Component.
 */
public class ComponentKey {

    public final Integer value;

    /**
     * The boxed value is compared with int engine ids, so a null value fails with an exception on
     * unboxing.
     */
    public ComponentKey(final Integer key) {
        this.value = key;
    }
}

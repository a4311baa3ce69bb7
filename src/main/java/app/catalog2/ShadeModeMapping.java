/*
 * Static lookup table for switch statements that maps each RequirementLevel ordinal to a case
 * number: ALL 1, REQUIRED 2, REQUIRED_WITH_MINIMAL_DATA 3 and REQUIRED_WITH_PHOTOS 4. Any other
 * level keeps 0.
 */
package app.catalog2;

import app.requirements.RequirementLevel;

public abstract class ShadeModeMapping {
    public static final int[] $SwitchMap$modifiables$LoadLevel;

    static {
        int[] mapping = new int[RequirementLevel.values().length];
        // Catching NoSuchFieldError lets the table still build when a constant is absent at
        // runtime. That slot then stays 0.
        try {
            mapping[RequirementLevel.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RequirementLevel.REQUIRED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RequirementLevel.REQUIRED_WITH_MINIMAL_DATA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RequirementLevel.REQUIRED_WITH_PHOTOS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$modifiables$LoadLevel = mapping;
    }
}

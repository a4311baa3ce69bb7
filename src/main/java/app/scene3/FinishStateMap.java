/*
 * Maps each RoomBuildStep ordinal to a case number: FLOOR_CORNERS gives 1, UP_CEILING 2 and
 * FINISHED 3. An unset entry stays 0.
 */
package app.scene3;

public abstract class FinishStateMap {
    public static final int[] $SwitchMap$app$scene3$RoomBuildStep = new int[RoomBuildStep.values().length];

    static {
        // Each assignment is guarded on its own, so one missing constant does not stop the others.
        try {
            $SwitchMap$app$scene3$RoomBuildStep[RoomBuildStep.FLOOR_CORNERS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$scene3$RoomBuildStep[RoomBuildStep.UP_CEILING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$scene3$RoomBuildStep[RoomBuildStep.FINISHED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}

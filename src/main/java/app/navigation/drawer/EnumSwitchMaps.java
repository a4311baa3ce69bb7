/*
 * Builds two tables that map each ContentState or NavigationIcon ordinal to a fixed number
 * counting from 1. A constant missing at run time raises NoSuchFieldError, which is caught, so the
 * table still builds and that slot keeps 0.
 */
package app.navigation.drawer;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$navigation$drawer$ContentState;
    public static final int[] $SwitchMap$app$navigation$drawer$NavigationIcon;

    static {
        int[] iArr = new int[ContentState.values().length];
        try {
            // For example, the OPENED_NOCONTENT slot holds 2 and the CLOSED_WITHCONTENT slot holds
            // 4, whatever their declared order.
            iArr[ContentState.OPENED_WITHCONTENT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ContentState.OPENED_NOCONTENT.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ContentState.CLOSED_NOCONTENT.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ContentState.CLOSED_WITHCONTENT.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$navigation$drawer$ContentState = iArr;
        int[] iArr2 = new int[NavigationIcon.values().length];
        try {
            iArr2[NavigationIcon.BACK.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[NavigationIcon.DRAWER.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$navigation$drawer$NavigationIcon = iArr2;
    }
}

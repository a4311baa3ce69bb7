/*
 * Builds two arrays once in the static initializer, one indexed by ProjectContent ordinal and one
 * by CaptureKind ordinal. Each yields a 1-based case number for a switch, and slots left
 * unassigned read 0.
 */
package app.export;

// Ordinal-to-case tables for switches over ProjectContent and AutomationType.
public abstract class ProjectContentMapping {
    public static final int[] $SwitchMap$app$export$ProjectContent;
    public static final int[] $SwitchMap$app$export$AutomationType;

    static {
        int[] contentMap = new int[ProjectContent.values().length];
        try {
            // Each assignment sits in its own try, so a constant missing at run time leaves only
            // its slot at 0.
            contentMap[ProjectContent.CUSTOMER_PROJECT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            contentMap[ProjectContent.FURNITURES.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            contentMap[ProjectContent.FURNITURE_THEMES.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            // SIMPLE_TEXT (ordinal 5) gets case 4 and SHADE_ORIENTED (ordinal 4) gets case 5, so
            // the swap shows up in the table.
            contentMap[ProjectContent.SIMPLE_TEXT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            contentMap[ProjectContent.SHADE_ORIENTED.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            // NONE is ordinal 0 but is listed last, so contentMap[0] is 6 and the full table is
            // [6, 1, 2, 3, 5, 4].
            contentMap[ProjectContent.NONE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$export$ProjectContent = contentMap;
        // Sized by CaptureKind.values(), so any CaptureKind constant not listed below reads 0.
        int[] automationMap = new int[CaptureKind.values().length];
        try {
            automationMap[CaptureKind.AUTOMATIC_ACCESSORY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            automationMap[CaptureKind.AUTOMATIC_CONFIGURATION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            automationMap[CaptureKind.AUTOMATIC_FURNITURE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            automationMap[CaptureKind.AUTOMATIC_MODULE_PAIRING.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            automationMap[CaptureKind.AUTOMATIC_THEME.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$export$AutomationType = automationMap;
    }
}

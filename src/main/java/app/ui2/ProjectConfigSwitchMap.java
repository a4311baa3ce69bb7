package app.ui2;

import app.export.SourceKind;

public abstract class ProjectConfigSwitchMap {
    public static final int[] $SwitchMap$app$export$SourceKind;

    static {
        // CONFIG maps to 1 and PROJECT to 2; constants missing at run time leave 0.
        int[] is = new int[SourceKind.values().length];
        try {
            is[SourceKind.CONFIG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SourceKind.PROJECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$export$SourceKind = is;
    }
}

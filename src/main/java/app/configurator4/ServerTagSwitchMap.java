/*
 * Maps ServerTagType ordinals to switch case numbers, CATEGORIZED 1 and SIMPLE 2. Any other tag
 * type, or one missing at run time, keeps 0 and so matches no case.
 */
package app.configurator4;

import com.talrerel.osmose.core.model.objects.server.ServerTagBase;

public abstract class ServerTagSwitchMap {
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$objects$server$ServerTagBase$ServerTagType;

    static {
        int[] is = new int[ServerTagBase.ServerTagType.values().length];
        try {
            is[ServerTagBase.ServerTagType.CATEGORIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ServerTagBase.ServerTagType.SIMPLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talrerel$osmose$core$model$objects$server$ServerTagBase$ServerTagType = is;
    }
}

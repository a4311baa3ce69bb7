/*
 * Lists the control layouts, each tied to one layout resource id that getLayoutId returns.
 */
package app.configurator3;

import kotlin.enums.EnumEntriesKt;

import com.talrerel.osmose.android.monsieurmeuble.R;

import kotlin.enums.EnumEntries;
public enum ControlsLayout {
    BASIC(R.layout.fragment_visualization_controls_basic),
    BASIC_COUNT(R.layout.fragment_visualization_controls_count),
    ICON(R.layout.fragment_visualization_controls_icon),
    ICON_EMPHASIS(R.layout.fragment_visualization_controls_icon_emphasis),
    ICON_FOR_TINT(R.layout.fragment_visualization_controls_icon_for_tint),
    ROUND_BIG_ICON(R.layout.fragment_visualization_controls_round),
    ROUND_COUNTER(R.layout.fragment_visualization_controls_round_counter);

    /**
     * Built once when the enum initializes, so getEntries allocates nothing per call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int layoutId;

    ControlsLayout(int layoutId) {
        this.layoutId = layoutId;
    }

    public static final EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getLayoutId() {
        return layoutId;
    }
}

package com.talrerel.osmose.android.adapters;

import com.talrerel.osmose.core.model.enums.home_slides.HomeSlideType;

/** The case number of each home slide type in HomeSlidesAdapter's switch: 1 a trend, 2 a home page. */
public final class HomeSlideTypeMapping {
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$home_slides$HomeSlideType =
            new int[HomeSlideType.values().length];

    static {
        $SwitchMap$com$talrerel$osmose$core$model$enums$home_slides$HomeSlideType[HomeSlideType.TREND.ordinal()] = 1;
        $SwitchMap$com$talrerel$osmose$core$model$enums$home_slides$HomeSlideType[HomeSlideType.HOMEPAGE.ordinal()] = 2;
    }

    private HomeSlideTypeMapping() {
    }
}

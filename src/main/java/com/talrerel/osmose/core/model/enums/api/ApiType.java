package com.talrerel.osmose.core.model.enums.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The API a call belongs to, with the progress steps its calls are worth in the download screen.
 */
public enum ApiType {
    TALREREL(1),
    HBM_CATEGORIES(1),
    HBM_CATEGORIES_TRANSLATIONS(1),
    HBM_FURNITURES(10),
    HBM_FURNITURES_END(1);

    private final int uiSteps;
    /**
     * Steps of each cached call, by the call's index, spread from uiSteps.
     */
    private final Map<Integer, Integer> preCalculatedSteps = new LinkedHashMap<>();

    ApiType(int uiSteps) {
        this.uiSteps = uiSteps;
    }

    public int uiSteps() {
        return uiSteps;
    }

    public Map<Integer, Integer> preCalculatedSteps() {
        return preCalculatedSteps;
    }
}

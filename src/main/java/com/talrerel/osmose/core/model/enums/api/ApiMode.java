package com.talrerel.osmose.core.model.enums.api;

/**
 * Which server the catalog comes from.
 */
public enum ApiMode {
    TALREREL,
    HOME_BY_ME
}

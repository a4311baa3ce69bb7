package com.talrerel.osmose.core.model.enums.api;

/**
 * How a call reaches the server: not at all (FAKE: its data comes with another call), GET or POST.
 */
public enum ApiCallMode {
    FAKE,
    GET,
    POST
}

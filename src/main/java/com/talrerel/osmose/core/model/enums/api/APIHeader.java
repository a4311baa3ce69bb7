package com.talrerel.osmose.core.model.enums.api;

/**
 * Headers a call may need: a JSON body, or the client's current time.
 */
public enum APIHeader {
    APPLICATION_JSON,
    TIMESTAMP_UNIX_GMT
}

package com.talrerel.osmose.core.model.objects.runtime.api;

import com.talrerel.osmose.core.model.enums.api.APIHeader;
import com.talrerel.osmose.core.model.enums.api.ApiCallMode;
import com.talrerel.osmose.core.model.enums.api.ApiType;

import java.util.List;
import java.util.Map;

/**
 * One request to the server: its URL (relative to the API base URL), how it is sent, and the size
 * of what it brings when the server announced it.
 */
public class ApiCall {
    public final ApiType type;
    public final ApiCallMode mode;
    public final String url;
    public final Long fileSize;
    public final Map<String, Object> urlParameters;
    public final String postParameters;
    public final List<APIHeader> headers;
    /**
     * Progress steps this call is worth, set when the download estimate is prepared.
     */
    public int computedSteps;

    public ApiCall(ApiType type, ApiCallMode mode, String url, Long fileSize, Map<String, Object> urlParameters,
                   String postParameters, List<APIHeader> headers) {
        this.type = type;
        this.mode = mode;
        this.url = url;
        this.fileSize = fileSize;
        this.urlParameters = urlParameters;
        this.postParameters = postParameters;
        this.headers = headers;
    }
}

package com.talrerel.osmose.core.model.objects.server;

public class CurrentDBState {
    /** The API part of the download went through every endpoint. */
    public boolean isApiDownloadFinished;
    /** The post-processing that follows the API part has run. */
    public boolean isPostProcessFinished;
    public long lastJsonSize;
    public long lastEstimatedDocumentSize;
}

/*
 * Names three import steps, each carrying mutable progress fields: the next endpoint, a count of
 * documents already downloaded and a saved document size.
 */
package app.api;

import com.talrerel.osmose.core.model.enums.api.APIEndpoint;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImportStep {
    API,
    POST_PROCESS,
    DOCUMENTS;

    private static final EnumEntries<ImportStep> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Each enum constant exists once per class loader, so these fields are shared by all code and
     * keep their values until set again. Each starts as null.
     */
    private Long alreadyDownloadedDocuments;
    private APIEndpoint nextEndpoint;
    private Long savedDocumentSize;

    public static EnumEntries<ImportStep> getEntries() {
        return $ENTRIES;
    }

    public final Long getAlreadyDownloadedDocuments() {
        return this.alreadyDownloadedDocuments;
    }

    public final APIEndpoint getNextEndpoint() {
        return this.nextEndpoint;
    }

    public final Long getSavedDocumentSize() {
        return this.savedDocumentSize;
    }

    public final void setAlreadyDownloadedDocuments(Long alreadyDownloadedDocuments) {
        this.alreadyDownloadedDocuments = alreadyDownloadedDocuments;
    }

    public final void setNextEndpoint(APIEndpoint nextEndpoint) {
        this.nextEndpoint = nextEndpoint;
    }

    public final void setSavedDocumentSize(Long savedDocumentSize) {
        this.savedDocumentSize = savedDocumentSize;
    }
}

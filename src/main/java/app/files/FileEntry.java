package app.files;

import com.talrerel.osmose.core.model.objects.server.Document;

/**
 * One file of a model: its document and, while the file is not on disk yet, the download entry
 * that fetches it (null once it is downloaded).
 */
public final class FileEntry {
    public final Document document;
    public final ModuleEntry moduleEntry;

    public FileEntry(Document document) {
        this.document = document;
        this.moduleEntry = document.isDownloaded() ? null : FileCache.prepareDownload(document);
    }
}

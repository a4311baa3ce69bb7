package app.files;

import com.talrerel.osmose.core.model.objects.server.Document;

/**
 * One document to download (FileCache.prepareDownload), with where and how its file is stored.
 */
public final class ModuleEntry {
    public final Document document;
    /** The key of the document's row in the documents table (a refresh adds rows under new keys). */
    public final long documentId;
    /** Whether the file is stored under its readable name (FileCache.getDownloadedFile's prettyFileName). */
    public final boolean fileName;
    /** The subfolder of the server data directory that the document names. */
    public final String directory;
    /** The file size the server gave for the document. */
    public final long size;

    public ModuleEntry(Document document, boolean fileName) {
        this.document = document;
        this.documentId = document.dbId();
        this.fileName = fileName;
        this.directory = document.directory();
        this.size = document.size();
    }
}

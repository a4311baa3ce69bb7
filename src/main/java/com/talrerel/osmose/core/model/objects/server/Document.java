/*
 * Describes one remote file attached to an item, identified by dbId and serverId and located by
 * URL, and offers static helpers over lists of such files. documentsFor filters by file type, and
 * useCompressedFile decides whether the compressed variant applies. chooseUniqueDocument picks one
 * document out of several using SingleDocumentChooser. Instances never change after construction;
 * copyWithUrl yields a new one with another URL.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.objects.runtime.AbstractDocument;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.util2.CommonUtils;

/**
 * URL d'un document distant.
 */
public class Document implements Serializable, AbstractDocument {

	private static final String CACHE_PATH = "/cache/";
	private static final SingleDocumentChooser SINGLE_DOCUMENT_COMPARATOR = new SingleDocumentChooser();

	/**
	 * Returns null for a null or empty list and the only element of a one-element list. Otherwise
	 * it sorts the caller's list in place and returns the first element, which is the document the
	 * chooser ranks best.
	 */
	public static <TDocument extends AbstractDocument> TDocument chooseUniqueDocument(final List<TDocument> documents) {
		if (documents != null && !documents.isEmpty()) {
			if (documents.size() == 1) {
				return documents.get(0);
			}

			Collections.sort(documents, SINGLE_DOCUMENT_COMPARATOR);

			return documents.get(0);
		}

		return null;
	}

	/**
	 * Returns a new list, in input order, of the documents whose fileType equals the given text
	 * exactly. An empty input gives an empty list.
	 */
	public static List<Document> documentsFor(final List<Document> documents, final String fileType) {
		final List<Document> result = new ArrayList<>();
		for (final Document document : documents) {
			if (document.fileType.equals(fileType)) {
				result.add(document);
			}
		}

		return result;
	}

	/**
	 * True only when the flag is set, the file type is model or bin, and the item type is
	 * structure or accessory. For example, a compressed model of a structure gives true, and a
	 * compressed bin of a collection gives false.
	 */
	public static boolean useCompressedFile(final boolean compressedFile, final String fileType, final String fileableType) {
		return compressedFile && (fileType.equals("model") || fileType.equals("bin")) && (fileableType.equals
				("structure") || fileableType.equals("accessory"));
	}

	private final long dbId;
	private final long serverId;
	private final String url;
	private final long size;
	private final int position;
	private final long modifiedDate;
	private final String fileType;
	private final long fileableId;
	private final String fileableType;
	private final String directory;
	private final boolean isDownloaded;

	public Document(final long dbId, final long serverId, final String url, final long size, final int position,
	                final long modifiedDate, final String fileType, final long fileableId, final String fileableType,
	                final String directory, final boolean isDownloaded) {
		this.dbId = dbId;
		this.serverId = serverId;
		this.url = url;
		this.size = size;
		this.position = position;
		this.modifiedDate = modifiedDate;
		this.fileType = fileType;
		this.fileableId = fileableId;
		this.fileableType = fileableType;
		this.directory = directory;
		this.isDownloaded = isDownloaded;
	}

	/**
	 * Keeps every other field unchanged, including isDownloaded.
	 */
	public final Document copyWithUrl(final String url) {
		return new Document(this.dbId, this.serverId, url, this.size, this.position, this.modifiedDate, this.fileType,
				this.fileableId, this.fileableType, this.directory, this.isDownloaded);
	}

	/** Logs standard. */
	@Override
	public String toString() {
		return "Document{" + "serverId=" + this.serverId + ", url='" + this.url + '\'' + ", fileType='" + this
				.fileType + '\'' + ", fileableType='" + this.fileableType + '\'' + ", fileableId=" + this.fileableId +
				", isDownloaded=" + this.isDownloaded + '}';
	}

	public long dbId() {
		return this.dbId;
	}

	public String directory() {
		return this.directory;
	}

	public String fileType() {
		return this.fileType;
	}

	public long fileableId() {
		return this.fileableId;
	}

	public String fileableType() {
		return this.fileableType;
	}

	public final boolean isDownloaded() {
		return this.isDownloaded;
	}

	@Override
	public long modifiedDate() {
		return this.modifiedDate;
	}

	public int position() {
		return this.position;
	}

	@Override
	public long serverId() {
		return this.serverId;
	}

	public long size() {
		return this.size;
	}

	@Override
	public String url() {
		return this.url;
	}

	public static class SingleDocumentChooser implements Comparator<AbstractDocument> {

		private SingleDocumentChooser() {

		}

		/**
		 * URLs containing /cache/ sort after those without it. When both or neither contain it,
		 * the newer modifiedDate comes first, then the higher serverId, because rhs is compared
		 * against lhs. Dates 200 and 100 put the 200 document first.
		 */
		@Override
		public int compare(final AbstractDocument lhs, final AbstractDocument rhs) {
			if (lhs.url().contains(CACHE_PATH)) {
				if (!rhs.url().contains(CACHE_PATH)) {
					return 1;
				}
			} else if (rhs.url().contains(CACHE_PATH)) {
				return -1;
			}

			int result = CommonUtils.compareNullable(rhs.modifiedDate(), lhs.modifiedDate());

			if (result == 0) {
				result = CommonUtils.compareNullable(rhs.serverId(), lhs.serverId());
			}

			return result;
		}
	}
}

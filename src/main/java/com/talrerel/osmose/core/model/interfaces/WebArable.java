/*
 * Pairs an item's web AR documents with the shared file-info and documents-filled methods of the
 * photo interfaces.
 */
package com.talrerel.osmose.core.model.interfaces;

import app.util2.Pair2;

import com.talrerel.osmose.core.model.objects.server.Document;

import java.util.List;

/** An item with web AR files. */
public interface WebArable {
  List<Document> webArFiles();

  Pair2 getFileableInfo();

  boolean areDocumentsFilled();

  void setDocumentsFilled();
}

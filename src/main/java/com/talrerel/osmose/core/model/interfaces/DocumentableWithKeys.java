package com.talrerel.osmose.core.model.interfaces;

import app.util2.Pair2;

import com.talrerel.osmose.core.model.objects.server.Document;

import java.util.List;

/** An item whose documents are stored under keys. */
public interface DocumentableWithKeys {
  boolean areDocumentsFilled();

  List<String> documentKeys();

  Pair2 getFileableInfo();

  void setDocument(String type, Document document);

  void setDocumentsFilled();
}

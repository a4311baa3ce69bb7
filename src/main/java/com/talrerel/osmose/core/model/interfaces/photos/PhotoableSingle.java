package com.talrerel.osmose.core.model.interfaces.photos;

import app.util2.Pair2;

import com.talrerel.osmose.core.model.objects.server.Photo;

/** An item shown with one photo, filled from its documents. */
public interface PhotoableSingle {
  Photo photo();

  void setPhoto(Photo photo);

  Pair2 getFileableInfo();

  boolean areDocumentsFilled();

  void setDocumentsFilled();
}

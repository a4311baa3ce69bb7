/*
 * Pairs an item's photo list with the same file-info and documents-filled methods that
 * PhotoableSingle declares.
 */
package com.talrerel.osmose.core.model.interfaces.photos;

import app.util2.Pair2;

import com.talrerel.osmose.core.model.objects.server.Photo;

import java.util.List;

/** An item shown with several photos. */
public interface PhotoableMultiple {
  List<Photo> photos();

  Pair2 getFileableInfo();

  boolean areDocumentsFilled();

  void setDocumentsFilled();
}

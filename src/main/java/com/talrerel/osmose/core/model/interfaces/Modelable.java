package com.talrerel.osmose.core.model.interfaces;

import com.talrerel.osmose.core.model.objects.server.Document;

import java.util.List;

/** An item with 3D model documents. */
public interface Modelable {
  List<Document> models();

  List<Document> models(String type);
}

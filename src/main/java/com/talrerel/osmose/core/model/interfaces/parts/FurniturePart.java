package com.talrerel.osmose.core.model.interfaces.parts;

import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType;
import com.talrerel.osmose.core.model.interfaces.Modelable;
import com.talrerel.osmose.core.model.interfaces.photos.PhotoableSingle;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.BaseTarget;
import com.talrerel.osmose.core.model.objects.server.Photo;

import java.util.List;

/**
 * A part of a furniture (accessory or shade), placed through its {@link PartInstance}; its photo and
 * models (a shade's material file) are filled from its documents.
 */
public interface FurniturePart extends Comparable<FurniturePart>, Modelable, PhotoableSingle {
  long id();

  long catalogId();

  PartInstance relationship();

  ConfigurationPartType partType();

  String nameWithCategories();

  String description();

  String subtitle();

  List<String> categories();

  Photo photo();

  void setPhoto(Photo photo);

  /** The target of the parent that the part sits on, or null when unlinked. */
  <TARGET extends BaseTarget> TARGET parentTarget();

  void linkTo(Configuration configuration);
}

package com.talrerel.osmose.core.model.objects.runtime;

/** A downloadable document: its server id, URL and modification date. */
public interface AbstractDocument {
  long serverId();

  String url();

  long modifiedDate();
}

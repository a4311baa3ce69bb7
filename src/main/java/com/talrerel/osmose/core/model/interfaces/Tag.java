package com.talrerel.osmose.core.model.interfaces;

/** A tag, from the server or made by the user. */
public interface Tag {
  long id();

  String name();
}
